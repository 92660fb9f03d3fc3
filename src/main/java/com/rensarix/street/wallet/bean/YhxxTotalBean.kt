/*
 * jjze is shown after ¥ with two decimals, so 12.5 shows ¥12.50. Non-empty text that is not a
 * number shows ¥0.00.
 */
package com.rensarix.street.wallet.bean

import java.text.DecimalFormat

/**
 * 钱包优惠统计：店铺数、券数、减免总额，字段为空时显示 "- -"
 */
data class YhxxTotalBean(
    val dpsl: String? = null,
    val qsl: String? = null,
    val jjze: String? = null
) {

    val storeNumText get() = if (dpsl.isNullOrEmpty()) "- -" else dpsl

    val qslNumText get() = if (qsl.isNullOrEmpty()) "- -" else qsl

    val qzeTotal
        get() = if (jjze.isNullOrEmpty()) "- -" else "¥" + (jjze.toDoubleOrNull()?.let { DecimalFormat("0.00").format(it) } ?: "0.00")
}
