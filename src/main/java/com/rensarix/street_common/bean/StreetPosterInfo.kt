/*
 * Holds one serializable banner entry; hasPraised reads the dzbs flag.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * @description 首页banner信息
 */
data class StreetPosterInfo(
    val bt: String?,
    val tpid: String?,
    val tpurl: String?,
    val ms:String?,
    var dzl: Int,
    var dzbs: String?,
    val ewmurl: String?,
    val fbsj: String?,
    val bgsj: String?,
    val cjsj: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -11L
    }

    fun hasPraised(): Boolean {
        // Only the exact string "1" counts as true; null, "0" or " 1" all give false.
        return dzbs == "1"
    }
}
