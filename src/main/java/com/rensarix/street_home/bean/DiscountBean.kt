/*
 * Serializable record with single-letter type checks; only ffid is non-null.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class DiscountBean(
    val qje: String?,
    val qlx: String?,
    val qbt: String?,
    val zdyqje: String?,
    val mxjz: String?,
    val dpid: String?,
    val ffid: String
) : Serializable {

    /**
     * A null qlx yields false here, as with the == checks.
     */
    fun isDiscount(): Boolean {
        return qlx.equals("D")
    }

    fun isManJian(): Boolean {
        return "Q" == qlx
    }

    fun isAward(): Boolean {
        return "M" == qlx
    }

    /**
     * Reads mxjz, not qlx, so its result is independent of the checks above.
     */
    fun isQuan(): Boolean {
        return "Q" == mxjz
    }

    companion object {
        private const val serialVersionUID: Long = -4251L
    }
}
