/*
 * Holds nine nullable string fields as a Serializable data class; czbs and bczfddlx are mutable,
 * and getStateText turns czbs into display text.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StageBillBean(
        val dpid: String?,
        val txUrl: String?,
        val dpmc: String?,
        val ddje: String?,
        val dkje: String?,
        val jylx: String?,
        val yhqsl: String?,
        var czbs: String?,
        var bczfddlx: String?
) : Serializable {

    /**
     * Null or any code besides "1" and "2" yields an empty string, so the result is never null.
     */
    fun getStateText(): String {
        return when (czbs) {
            "1" -> "会员储值 商户确认中…"
            "2" -> "会员储值"
            else -> ""
        }
    }

    companion object {
        private const val serialVersionUID = -63L
    }
}
