/*
 * A Serializable holder for one image URL, which may be null.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StreetImageBean(
    val tpUrl: String?// 图片
) : Serializable {
    companion object {
        private const val serialVersionUID = -27275L
    }
}
