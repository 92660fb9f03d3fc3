/*
 * Immutable serializable holder of five nullable strings plus a toBeMember flag that is false
 * unless given.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class ShareRightBean(
    val gxzjhburl: String?,
    val gxzjhblj: String?,
    val gxzjbt: String?,
    val qydm: String?,
    val zpid: String?,
    val toBeMember: Boolean = false
) : Serializable {
    companion object {
        private const val serialVersionUID = -12L
    }
}
