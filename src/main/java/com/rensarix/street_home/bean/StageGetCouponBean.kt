/*
 * Holds five nullable string fields as a read-only Serializable data class.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StageGetCouponBean(
        val qlx: String?,
        val qbt: String?,
        val qje: String?,
        val unsxq: String?,
        val yqzdje: String?
) : Serializable {

    /**
     * True only for exactly "D"; null, lowercase "d" or any other value gives false.
     */
    fun isDiscount(): Boolean {
        return qlx == "D"
    }

    companion object {
        private const val serialVersionUID = -626822L
    }
}
