/*
 * Wraps one serializable status code; isSuccess accepts exactly "Y" or "N", nothing else.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class LookSendBean(val qyzt: String?) : Serializable {

    fun isSuccess() = qyzt == "Y" || qyzt == "N"

    companion object {
        private const val serialVersionUID = -15251L
    }
}
