/*
 * Immutable holder of nullable string fields, made Serializable so instances can go through Java
 * serialization.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CouponRecommendBean(
    val hxfczbt: String?,
    val hcfcfbt: String?,
    val hxfctb: String?,
    val jd: String?,
    val wd: String?,
    val dpId: String?,
    val syrfl: String?,
    val bt: String?,
    val je: String?,
    val qlx: String?,
    val qfbt: String?,
    val sxq: String?,
    val unsxq: String?,
    val yqzdje: String?,
    val yqgzdy: String?
) : Serializable {
    companion object {
        /**
         * A fixed version ID keeps serialized instances readable after compatible class changes.
         */
        private const val serialVersionUID: Long = -1050340846L
    }
}
