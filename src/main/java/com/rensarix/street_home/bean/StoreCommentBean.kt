/*
 * Serializable holder of nullable comment fields, with a fixed serialVersionUID for stable
 * serialization.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreCommentBean(
    val yhTx: String?,
    val yhmc: String?,
    val plSj: String?,
    val plNr: String?,
    val yhid: String?,
    val zsl: String?
): Serializable {
    companion object{
        private const val serialVersionUID = -278593501L
    }
}
