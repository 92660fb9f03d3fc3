/*
 * Serializable store record holding its usable coupons and a selection flag.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * isOpen is declared in the class body, so equals, hashCode and copy ignore it, unlike isSelected.
 */
data class StoreInfo(
    val mdmc: String?,
    val mdid: String?,
    val xfjje: String?,
    val sxje: String?,
    val xfjsxq: String?,
    //商家可用优惠券
    val couponList: List<CouponInfo>?,
    /* *
    * 店铺门店数据是否被选中
    * */
    var isSelected: Boolean = false,
) : Serializable {
    companion object {
        private const val serialVersionUID = -11926L
    }

    ///控制展开收起
    var isOpen = false
}
