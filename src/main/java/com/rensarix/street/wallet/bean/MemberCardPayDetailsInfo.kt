/*
 * Mutable, serializable record of the cashier, flow-order, merchant and trade-source details of a
 * member-card payment. Every field stays null until it is set after construction.
 */
package com.rensarix.street.wallet.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class MemberCardPayDetailsInfo : Serializable {
    var cashierId: String? = null       //收银员ID
    var cashierName: String? = null     //收银员姓名
    var lzdid: String? = null           //流转单id
    var merchantId: String? = null      //商户ID
    var merchantType: String? = null    //商户类型
    var organization: String? = null    //商家名称
    var payType: String? = null         //交易来源

    companion object {
        private const val serialVersionUID: Long = -23940
    }
}
