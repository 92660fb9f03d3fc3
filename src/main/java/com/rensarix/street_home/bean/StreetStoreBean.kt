/*
 * Immutable record of sixteen nullable string fields; as a data class it gets value equality and
 * copy, and Serializable allows Java serialization.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StreetStoreBean(
    val dpid: String?,
    val dpmc: String?,
    val txUrl: String?,
    val jynr: String?,
    val jl: String?,
    val yhje: String?,
    val hykbs: String?,
    val ddylbs: String?,
    val pics: String?,
    val yxms: String?,
    val syrflmc: String?,
    val dpms: String?,
    val jd: String?,
    val wd: String?,
    val xcid: String?,
    val lzjid: String?
): Serializable {
    companion object {
        /**
         * Fixed version id; changing it breaks deserializing previously serialized instances.
         */
        private const val serialVersionUID = -22772L
    }
}
