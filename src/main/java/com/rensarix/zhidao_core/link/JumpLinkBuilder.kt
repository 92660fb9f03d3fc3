/*
 * Appends a parameter string to a link, joining with "?" or "&".
 */
package com.rensarix.zhidao_core.link

/**
 * 推送跳转链接：把附加参数拼到链接的查询串上，交给 RouterUtils.handleJumpLink
 */
object JumpLinkBuilder {
    fun build(url: String, params: String): String {
        if (params.isEmpty()) return url
        // For example, "a?x=1" plus "y=2" gives "a?x=1&y=2".
        return if (url.contains("?")) "$url&$params" else "$url?$params"
    }
}
