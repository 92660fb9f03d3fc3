/*
 * Holds the four per-user request values and flattens them, together with app-wide config and
 * device details, into a string map of request parameters. Each toMap call builds a fresh mutable
 * map, so callers can add their own keys without affecting later calls.
 */
package com.rensarix.street.wallet.bean

import android.os.Build
import androidx.annotation.Keep
import com.rensarix.street.wallet.WalletConfig
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Desc 公共请求参数
 */
@Keep
data class BaseBean(
    val pjid: String?,
    val uid: String?,
    val tk: String?,
    val bdsjh: String?
) : Serializable {

    /**
     * Null fields become empty strings, so every value in the map is non-null. uid is written
     * under two keys, and so is bdsjh. base_qqsj is stamped at call time in the device locale as
     * fourteen digits: year, month, day, hour, minute and second.
     */
    fun toMap(): MutableMap<String, String> {
        return mutableMapOf(
            "pjid" to (pjid ?: ""),
            "uid" to (uid ?: ""),
            "yhid" to (uid ?: ""),
            "tk" to (tk ?: ""),
            "bdsjh" to (bdsjh ?: ""),
            "base_mobile" to (bdsjh ?: ""),
            "appid" to WalletConfig.memberId,
            "sjh" to WalletConfig.mobile,
            "base_jkbb" to "1.0",
            "base_appid" to WalletConfig.memberId,
            "base_sblx" to "A",
            "base_qqsj" to SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date(System.currentTimeMillis())),
            "base_mark" to "U",
            "dt" to "A",
            "container" to "3",
            "base_sbid" to WalletConfig.sbId,
            "base_sbcs" to Build.BRAND,
            "base_sbxh" to Build.MODEL,
            "base_czxtbb" to Build.VERSION.RELEASE,
            "base_version" to "1.22.001",
            "version" to "1.22.001",
            "base_bbm" to "122001"
        )
    }

    companion object {
        private const val serialVersionUID: Long = -2031010
    }
}
