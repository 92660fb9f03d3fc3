/*
 * Serializable push message carrying eight nullable string fields. replaceEncrptionStr cleans E, F
 * and H in place and leaves any null or empty value untouched.
 */
package com.quaravel.lib_bean.bean.lanzhi

import android.text.TextUtils

import java.io.Serializable

/**
 * 推送消息 带加密
 */
class LzPushEncryptionMessage : Serializable {

    var A: String? = null

    var B: String? = null

    var C: String? = null

    var D: String? = null

    var E: String? = null

    var F: String? = null

    var H: String? = null

    var L: String? = null

    /**
     * 去掉 E、F、H 中的双反斜杠
     */
    fun replaceEncrptionStr() {
        if (!TextUtils.isEmpty(E)) {
            // The Kotlin literal is two backslash characters, so a\\b becomes ab, while a lone
            // backslash is kept.
            E = E!!.replace("\\\\", "")
        }

        if (!TextUtils.isEmpty(F)) {
            F = F!!.replace("\\\\", "")
        }
        if (!TextUtils.isEmpty(H)) {
            H = H!!.replace("\\\\", "")
        }
    }

    companion object {
        private const val serialVersionUID = 5413789623369943455L
    }
}
