/*
 * Holds one serializable shop record; StreetStoreListConverter stores lists of it as JSON text.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * @description 商家信息
 */
data class StreetStoreInfo(
    var mdid: String?,
    var mdbt: String?,
    var mdtxurl: String?,
    var sccksj: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -126L
    }
}
