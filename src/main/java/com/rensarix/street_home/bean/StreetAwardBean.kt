/*
 * Serializable pair of a date string and a mutable list of dpids.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StreetAwardBean(
    val date: String,
    val dpids: MutableList<String>
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -64L
    }
}
