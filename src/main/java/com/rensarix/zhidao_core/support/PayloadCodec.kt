/*
 * Returns "" for null or empty input without calling the decoder; any other value goes to
 * Base64Util.decodeBase64.
 */
package com.rensarix.zhidao_core.support

import com.quaravel.libs.common.utils.Base64Util

/**
 * 推送负载解码（Base64 → UTF-8）；空值或无法解码时返回 ""
 */
object PayloadCodec {
    fun decode(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return Base64Util.decodeBase64(value)
    }
}
