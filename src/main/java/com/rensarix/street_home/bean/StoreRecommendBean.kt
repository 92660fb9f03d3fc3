/*
 * Serializable store record whose derived flags read the kzsx and yhlx codes.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreRecommendBean(
    val kzsx: String?,
    val zgczje: String?,//最高充值金额 充L送L那个
    val zsje: String?,//增送金额
    val zgzk: String?,//最高折扣 充L打n折
    val dpid: String?,
    val dpmc: String?,
    val dptx: String?,
    val jl: String?,
    val flmc: String?,
    val xj: String?,
    val jybs: String?,
    val hbzbtsz: String?,
    val hbfbtsz: String?,
    val jynrjs: String?,
    val yhlx: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -30415L
    }

    /**
     * Only kzsx "2" or "8" is valid; null gives false.
     */
    val isValid get() = kzsx == "2" || kzsx == "8"

    /**
     * So "8" is a valid discount, while "2" is valid without one.
     */
    val isDiscount get() = kzsx == "8"

    val isAuto get() = yhlx == "1"
}
