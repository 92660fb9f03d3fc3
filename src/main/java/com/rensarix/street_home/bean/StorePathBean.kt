/*
 * Serializable pair of nullable strings, ljfs and ljsc, with a fixed serial id.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StorePathBean(
    val ljfs: String?,
    val ljsc: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -90L
    }
}
