/*
 * Serializable data class of two nullable strings, compared by value.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class IndustryRecommendBean(val syrflId: String?, val syrflName: String?) : Serializable{
    companion object {
        private val serialVersionUID: Long = -57
    }
}
