/*
 * Serializable holder for two nullable strings, jg and tsxx.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class UnregisterInfo(
    val jg: String?,
    val tsxx: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -230863075240L
    }
}
