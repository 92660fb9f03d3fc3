/*
 * Serializable wrapper around a single nullable tpUrl string, immutable once built.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class TreasurePackUrlBean(
    val tpUrl: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -80L
    }
}
