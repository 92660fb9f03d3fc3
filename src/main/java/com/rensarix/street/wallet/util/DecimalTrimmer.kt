/*
 * Strips trailing fractional zeros from an amount string, splitting at the first dot only.
 */
package com.rensarix.street.wallet.util

/**
 * 去掉金额小数部分末尾的 0（"18.50" -> "18.5"，"20.00" -> "20"）；空时为 ""。
 */
object DecimalTrimmer {

    val instance get() = this

    @JvmStatic
    fun trimTrailingZeros(amount: String?): String {
        if (amount.isNullOrEmpty()) return ""
        if (!amount.contains(".")) return amount
        val intPart = amount.substringBefore(".")
        // For "5." the decimal part is empty and "5" is returned, while "100" has no dot and keeps
        // its zeros.
        val decimalPart = amount.substringAfter(".").trimEnd('0')
        return if (decimalPart.isEmpty()) intPart else "$intPart.$decimalPart"
    }
}
