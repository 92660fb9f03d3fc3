package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 搜索店铺bean
 */
data class SearchStoreBean(
    val dpid : String?,//dpid 	否 	String 	见备注 	店铺id
    val dptx : String?,//否 	String 	店铺头像
    val dpmc : String?,//否 	String 	店铺名称
    val wzms : String?,//否 	String 	文字描述
    val tpList : String?,//否 	List<String> 	展示图片，逗号分隔
    val jd : String?,//否 	String 	经度
    val wd : String?,//否 	String 	纬度
    val syrflmc : String?,//否 	String 	店铺品类
    val sz : String?//否 	String 	距离

) : Serializable {
    companion object {
        /**
         * Pinned version id keeps previously serialized store results readable; changing it makes
         * their deserialization fail.
         */
        private const val serialVersionUID = -86L
    }
}
