/*
 * Serializable container for a page count, a nullable string and a nullable StoreFindBean list.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

class FindStoreInfo: Serializable {
    companion object {
        private val serialVersionUID: Long = 2754921536382896149
    }
    /** 总页数 */
    var zys: Int = 0
    var cxsj: String? = null
    var dataList: MutableList<StoreFindBean>?=null
}
