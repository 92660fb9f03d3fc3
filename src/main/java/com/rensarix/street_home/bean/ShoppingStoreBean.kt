/*
 * Serializable record for one store, holding text, coordinates as strings, address parts,
 * discounts and images; every field is nullable, and the last three default to empty strings.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

// 逛街购物收藏，推荐，分类下【店铺列表】
data class ShoppingStoreBean(
    val dpid: String?, // 店铺id
    val txUrl: String?, // 图片url
    val dpms: String?, // 描述
    val jd: String?, // 经度
    val wd: String?, // 纬度
    val dpmc: String?, // 店铺名称
    val sheng: String?, // 店铺所在的省
    val shi: String?, // 店铺所在的市
    val qx: String?, // 店铺所在区
    val jddz: String?, // 街道地址
    val syrflmc: String?,
    val gmrs: String?, // 购买人数
    val htkrs: String?,
    val yhxx:MutableList<DiscountBean>?,  //优惠信息
    val picList: List<StoreImage>?,
    val yhje: String? = "",// 该店铺的优惠卷面额
    val hykbs:String? = "",
    val ddylbs:String? = ""
) : Serializable {
    companion object {
        /**
         * Changing this value makes previously serialized instances fail to deserialize.
         */
        private const val serialVersionUID = -5274L
    }
}
