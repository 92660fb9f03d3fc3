/*
 * Serializable holder for a single nullable aqm string value.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class CodeVerifyInfo(
    val aqm: String?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -4950914
    }
}
