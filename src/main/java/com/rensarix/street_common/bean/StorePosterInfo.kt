/*
 * Serializable pairing of an id with the store's poster list.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

data class StorePosterInfo(
    var id: String,
    //商家海报列表
    val posterList: MutableList<StreetPosterInfo>?
) : Serializable {
    companion object {
        private const val serialVersionUID = -115L
    }
}
