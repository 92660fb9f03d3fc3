/*
 * Serializable wrapper around one nullable state string.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CouponStateInfo(
    val state: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -21226L
    }
}
