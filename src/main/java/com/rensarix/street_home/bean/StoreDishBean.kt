/*
 * Serializable holder of four nullable strings, including tpUrl, with a fixed serialVersionUID.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreDishBean(
    val tpUrl: String?,
    val cpmch: String?,
    val cpid: String?,
    val xsje: String?
    ): Serializable {
    companion object{
        private const val serialVersionUID = -31725L
    }
}
