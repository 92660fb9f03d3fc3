/*
 * Serializable pair of a store photo URL and its zpsx value.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreImage(
    val zpUrl:String?,
    val zpsx:String?
):Serializable {

    companion object {
        private const val serialVersionUID = -4259L
    }
}
