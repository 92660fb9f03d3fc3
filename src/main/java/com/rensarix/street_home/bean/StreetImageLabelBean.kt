/*
 * A Serializable pair of an image label's name and its short description, both nullable.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StreetImageLabelBean(
    val tpbq: String?, //	标签名称
    val tpbqms: String?, //	标签简介
) : Serializable {
    companion object {
        private const val serialVersionUID = -27276L
    }
}
