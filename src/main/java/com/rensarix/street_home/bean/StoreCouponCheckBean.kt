/*
 * Serializable wrapper around a single nullable zgzt string, with a fixed serialVersionUID.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreCouponCheckBean(
    val zgzt:String?
):Serializable {
    companion object{
        private const val serialVersionUID = -24284L
    }
}
