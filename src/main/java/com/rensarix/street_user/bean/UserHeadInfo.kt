/*
 * Serializable pair of avatar and nickname; data-class equality and copy cover both fields.
 */
package com.rensarix.street_user.bean

import java.io.Serializable

data class UserHeadInfo(
    // 用户头像
    val txurl: String?,
    // 用户昵称，可编辑
    var nc: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -42041531134_5
    }
}
