/*
 * Serializable banner record whose isDefault flag is false unless supplied.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

data class StreetBannerInfo(
    val hbid: String?,
    val hbbt: String?,
    val hburl: String?,
    var isDefault: Boolean = false,
) : Serializable {
    companion object {
        private const val serialVersionUID = -6125L
    }
}
