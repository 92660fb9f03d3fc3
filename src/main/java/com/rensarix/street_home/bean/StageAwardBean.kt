/*
 * Carries twelve nullable string fields as a read-only Serializable data class.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StageAwardBean(
        val ffid: String?,
        val dpid: String?,
        val qme: String?,
        val qbt: String?,
        val yqzdje: String?,
        val qlx: String?,
        val sxq: String?,
        val unsxq: String?,
        val hxfc: String?,
        val mxid: String?,
        val tpUrl: String?,
        val spmc: String?
) : Serializable {

    companion object {
        /**
         * Fixed stream version identifier; changing it makes previously serialized instances fail
         * to deserialize with an incompatible-class error.
         */
        private const val serialVersionUID = -1390195186L
    }
}
