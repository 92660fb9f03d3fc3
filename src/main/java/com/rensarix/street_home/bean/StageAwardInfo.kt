/*
 * Serializable data holder pairing a nullable hjsl string with a nullable list of StageAwardBean
 * items.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StageAwardInfo(val hjsl: String?, val dataList: List<StageAwardBean>?) : Serializable {
    companion object {
        private const val serialVersionUID = -1390195185L
    }
}
