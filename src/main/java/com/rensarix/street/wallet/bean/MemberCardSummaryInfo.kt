/*
 * Serializable summary of a user's member-card totals, kept as strings. The four values can be
 * read from anywhere but can only be assigned inside this class.
 */
package com.rensarix.street.wallet.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class MemberCardSummaryInfo : Serializable {
    var dkze: String? = null        //待抵扣总额
        private set
    var dzs: String? = null         //抵支笔数
        private set
    var hykzs: String? = null       //持有卡总数
        private set
    var ljje: String? = null        //累计金额
        private set

    companion object {
        private const val serialVersionUID: Long = -30709
    }
}
