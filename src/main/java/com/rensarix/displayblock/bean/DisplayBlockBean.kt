package com.rensarix.displayblock.bean

import java.io.Serializable

/**
 * 推送下发的样式块
 */
data class DisplayBlockBean(
    var zskId: String? = null,
    var jsZdhId: String? = null,
    var jgid: String? = null,
    var xxid: String? = null
) : Serializable
