/*
 * Holds a serializable shop recommendation whose predicates read string codes: kzsx marks validity
 * and discount, and yhlx marks automatic claiming.
 */
package com.rensarix.street.wallet.bean

import java.io.Serializable

data class StoreRecommendBean(
    val kzsx: String?,
    val zgczje: String?,
    val zsje: String?,
    val zgzk: String?,//折扣折数
    val dpid: String?,
    val dpmc: String?,
    val dptx: String?,
    val jl: String?,
    val flmc: String?,
    val xj: String?,
    val jybs: String?,
    val hbzbtsz: String?,
    val hbfbtsz: String?,
    val yhlx: String?,//优惠类型:0-默认(无意义),1-支付即领取,2-买单锁定优惠,3-浏览免费领取
) : Serializable {

    companion object {
        private const val serialVersionUID = -30415L
    }

    /**
     * Only a kzsx of "2" or "8" is valid, so null or any other code gives false, and "8" also
     * makes isDiscount true.
     */
    fun isValid(): Boolean {
        return kzsx == "2" || kzsx == "8"
    }

    fun isDiscount(): Boolean {
        return kzsx == "8"
    }

    fun isAuto(): Boolean {
        return yhlx == "1"
    }
}
