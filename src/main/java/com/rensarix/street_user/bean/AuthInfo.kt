/*
 * Serializable data holder for three nullable strings: aqm, pjid and uid.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class AuthInfo(
    val aqm: String?,
    val pjid: String?,
    val uid: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -26081
    }
}
