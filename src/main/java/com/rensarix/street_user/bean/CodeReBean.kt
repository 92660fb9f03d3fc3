/*
 * Serializable holder for errorCount, carried as a nullable string.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class CodeReBean(
    val errorCount: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -8
    }
}
