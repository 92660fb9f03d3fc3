/*
 * Serializable value grouping StoreImageBean items under a type string and optional title,
 * compared by value.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class GroupStoreImageEntity(
    var type: String,
    var title:String?,
    var dataList:List<StoreImageBean>
) : Serializable {
    companion object {
        private val serialVersionUID: Long = (-1253342342).toLong()
    }
}
