/*
 * Mutable holder for the cashier, device, merchant, organization and payment method of one
 * member-card payment; every field is a public nullable string that starts as null, so callers set
 * only what they have.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 会员卡支付详情信息
 */
class MemberCardPayDetailsInfo : Serializable {
    /**
     * 收银员id
     */
    var cashierId: String? = null
    /**
     * 收银员
     */
    var cashierName: String? = null
    /**
     * 收银设备id
     */
    var lzdid: String? = null
    /**
     * 商户id
     */
    var merchantId: String? = null
    /**
     * 商户类型
     */
    var merchantType: String? = null
    /**
     * 所属机构
     */
    var organization: String? = null
    /**
     * 支付方式
     */
    var payType: String? = null

    companion object {

        private const val serialVersionUID = -23940L
    }
}
