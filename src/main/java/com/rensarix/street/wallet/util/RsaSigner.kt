/*
 * Signs request text through the login module's RsaSigner and turns a null signature into an empty
 * string.
 */
package com.rensarix.street.wallet.util

/**
 * 钱包请求签名（SHA256WithRSA，Base64）。
 */
object RsaSigner {

    private const val PRIVATE_KEY = ""

    fun signRsa(content: String): String {
        return com.rensarix.login.utils.RsaSigner.sign(content, PRIVATE_KEY, true) ?: ""
    }
}
