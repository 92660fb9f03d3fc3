/*
 * Every parser trims first. parse and parseAmount both delegate to parseDouble, so they behave the
 * same way.
 */
package com.rensarix.street.wallet

import android.content.Context

/**
 * 钱包里的数字解析（空或不合法时为 0）与 dp 换算。
 */
object MoneyParser {

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        // Without a context, the dp value is truncated and returned unscaled. Otherwise it is
        // rounded half up. For example, 10.3 dp at density 2.0 gives 20.6 + 0.5, which truncates
        // to 21.
        val scale = context?.resources?.displayMetrics?.density ?: return dpValue.toInt()
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun parse(value: String?): Double = parseDouble(value)

    @JvmStatic
    fun parseAmount(value: String?): Double = parseDouble(value)

    @JvmStatic
    fun parseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
}
