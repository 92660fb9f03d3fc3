/*
 * Serializable click extra: fixed codes are constants, device brand, model and OS release come
 * from Build at construction, and bbm and sbbh stay mutable.
 */
package com.rensarix.analytics

import android.os.Build
import java.io.Serializable

data class HyxClickExtraBean(
    val appid: String = "02",
    val fbxt: String = "A",
    var bbm: String = "",
    var sbbh: String = "",
    val sblx: String = "A",
    val sbpp: String = Build.BRAND,
    val sbxh: String = Build.MODEL,
    val sbczxt: String = Build.VERSION.RELEASE
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3563L
    }
}
