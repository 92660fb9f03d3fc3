/*
 * Holds one page-view analytics record: page name, URL and timing strings, fixed app fields, and
 * the device brand, model and OS release read from Build when it is constructed.
 */
package com.rensarix.analytics

import android.os.Build
import java.io.Serializable

data class HyxExtraPageBean(
    val pageTime: String,
    val page: String,
    val url: String,
    val startTime: String,
    val showTime: String,
    val appid: String = "02",
    val fbxt: String = "A",
    var bbm: String = "",
    var sbbh: String = "",
    //设备类型
    val sblx: String = "A",
    //设备品牌
    val sbpp: String = Build.BRAND,
    //品牌型号
    val sbxh: String = Build.MODEL,
    //设备操作系统
    val sbczxt: String = Build.VERSION.RELEASE
) :Serializable {
    companion object {
        /**
         * Fixed so serialized instances stay readable while the fields match.
         */
        private const val serialVersionUID: Long = -881
    }
}
