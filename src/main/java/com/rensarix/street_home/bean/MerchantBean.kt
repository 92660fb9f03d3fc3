/*
 * Serializable wrapper around a single nullable dptx string.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class MerchantBean(val dptx: String?) : Serializable {

    companion object {
        private const val serialVersionUID = -29176L
    }
}
