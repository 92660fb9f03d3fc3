/*
 * Serializable value holding a nullable avatar and nickname; equality compares both fields.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class AliUserInfo(
    val avatar: String?,
    val nickName: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -42041531134_5
    }
}
