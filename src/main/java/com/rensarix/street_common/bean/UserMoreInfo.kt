/*
 * Holds a user's extra profile fields as a serializable data class whose fields are all nullable
 * strings.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * @description 用户信息
 */
data class UserMoreInfo(
    val sjh: String?,
    val tx: String?,
    val nc: String?,
    val zcxxwsbs: String?,
    val ywzcqxbs: String?,
    val txzpid: String?
)  : Serializable {
    companion object {
        private const val serialVersionUID = -26L
    }
}
