/*
 * Holds a serializable VIP path result with a state, a QR code URL, a jump path, an app id and a
 * total balance, all nullable.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class VipPathBean(
    val baseState: String?,
    //二维码url
    val qrUrl: String?,
    //跳转路径
    val path: String?,
    val appId: String?,
    val totalBalance: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -56
    }
}
