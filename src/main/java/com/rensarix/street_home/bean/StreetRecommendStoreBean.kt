/*
 * A Serializable summary of one recommended store: its id, name, avatar URL and deduction amount,
 * all nullable strings.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StreetRecommendStoreBean(
    val dpid: String?,//	店铺dpid
    val dpmc: String?,//    	店铺名称
    val txUrl: String?,//	店铺头像
    val yhje: String?//	抵扣金额
) : Serializable {
    companion object {
        private const val serialVersionUID = -49L
    }
}
