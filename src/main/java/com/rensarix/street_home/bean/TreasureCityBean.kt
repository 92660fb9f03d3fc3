/*
 * Immutable Serializable pair of nullable strings with data-class value equality.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class TreasureCityBean(
    val csbm: String?,
    val csmch: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -55778916057L
    }
}
