/*
 * Serializable wrapper for one nullable qlx string.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreCouponGetBean(
    val qlx:String?
):Serializable {
    companion object{
        private const val serialVersionUID = -24284L
    }
}
