/*
 * Serializable page of HomeLocalLanzhiStoreInfo items plus a page count, two nullable strings and
 * one standalone entry.
 */
package com.rensarix.street_home.bean

import com.rensarix.street_common.bean.HomeLocalLanzhiStoreInfo
import java.io.Serializable

class HomeRemoteLanzhiStoreInfo : Serializable {
    companion object {
        private val serialVersionUID: Long = 2754921536382896149
    }
    /** 总页数 */
    var zys: Int = 0
    var cxsj: String? = null
    var gzmdbjtlj: String? = null
    /**
     * A val fixed at null, so Kotlin code cannot reassign it.
     */
    val gzmdxq: HomeLocalLanzhiStoreInfo? = null
    var dataList: MutableList<HomeLocalLanzhiStoreInfo>?=null
}
