/*
 * Serializable wrapper holding one nullable tzUrl string.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class ShareRightUrlInfo(
    val tzUrl: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -59L
    }
}
