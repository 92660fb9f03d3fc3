/*
 * Serializable named group of ShoppingStoreBean entries, where name may be null but storeList may
 * not.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class ShoppingRecommendCategoryBean(
    val name: String?,
    val storeList: List<ShoppingStoreBean>,
) : Serializable {
    companion object {
        private const val serialVersionUID = -2330014L
    }
}
