/*
 * Immutable Serializable data class of three nullable strings; equality compares all three.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CategoryBean(
    val syrflId: String?,
    val syrflmc: String?,
    val dpsl: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -29176L
    }
}
