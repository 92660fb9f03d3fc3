/*
 * Serializable welcome data where tpurl and zssc are required strings and only tpid may be null.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class WelcomeBean(val tpurl: String,
                       val tpid: String?,
                       val zssc: String) : Serializable {

    companion object {
        private const val serialVersionUID = -781783L
    }
}
