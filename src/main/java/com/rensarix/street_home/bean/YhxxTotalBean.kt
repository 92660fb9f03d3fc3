/*
 * Turns nullable statistic strings into display text, with each getter showing "- -" when its
 * field is null or empty.
 */
package com.rensarix.street_home.bean

import com.quaravel.libs.common.utils.NumberUtils

/**
 * 统计数据实体，字段为空时显示 "- -"
 */
data class YhxxTotalBean(
    val dpsl: String? = null,
    val qsl: String? = null,
    val jjze: String? = null,
    val zje: String? = null
) {

    //店铺数量
    val storeNumText get() = if (dpsl.isNullOrEmpty()) "- -" else dpsl

    val qslNumText get() = if (qsl.isNullOrEmpty()) "- -" else qsl

    /**
     * Prefixes ¥ to the NumberUtils.formatAmount result, unlike ljjZjeTotal, which uses
     * trimTrailingZeros.
     */
    val qzeTotal
        get() = if (jjze.isNullOrEmpty()) "- -" else "¥" + NumberUtils.formatAmount(
            jjze
        )

    val ljjZjeTotal get() = if (zje.isNullOrEmpty()) "- -" else "¥" + NumberUtils.trimTrailingZeros(zje)

}
