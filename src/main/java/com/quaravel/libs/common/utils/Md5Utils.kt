/*
 * MD5 hex helpers; md5Encode differs from md5 only in mapping null input to an empty string.
 */
package com.quaravel.libs.common.utils

import java.security.MessageDigest

object Md5Utils {

    /**
     * MD5 摘要（UTF-8），32 位小写十六进制；null 输入返回 null
     */
    @JvmStatic
    fun md5(text: String?): String? {
        if (text == null) return null
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff" instead of
        // a sign-extended value.
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    @JvmStatic
    fun md5Encode(text: String?): String = md5(text) ?: ""
}
