/*
 * Carries card summary totals as read-only nullable strings, with hykzsCount turning the card
 * count into an Int.
 */
package com.rensarix.street_common.bean

import com.quaravel.libs.common.helper.parseInt
import java.io.Serializable

/**
 * 会员卡总数信息
 */
class MemberCardSummaryInfo : Serializable {
    val dzs: String? = null	// 会员总户数
    val ljje: String? = null	// 累计充值消费总金额
    val dkze: String? = null	// 卡余额总额
    val hykzs: String? = null //开卡总数

    /**
     * Returns 0 when hykzs is null; otherwise the text goes through the parseInt helper.
     */
    fun hykzsCount(): Int {
        return if(hykzs != null) hykzs.parseInt() else 0
    }

    companion object {
        private const val serialVersionUID: Long = -30709
    }
}
