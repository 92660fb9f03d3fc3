package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * Pairs a search word with a Long time as a serializable record.
 */
data class SearchBean(val word : String, val time : Long) : Serializable {
    companion object {
        private const val serialVersionUID = -32L
    }
}
