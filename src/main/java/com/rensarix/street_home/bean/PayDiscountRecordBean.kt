/*
 * Holds a discount payment record and exposes display strings, formatting missing amounts as zero
 * through NumberUtils.
 */
package com.rensarix.street_home.bean

import com.quaravel.libs.common.utils.NumberUtils

class PayDiscountRecordBean {
    var xfje: String? = null //优惠前
    var ddje: String? = null //优惠后
    var ddsj: String? = null
    /**
     * A null or empty ddsj yields an empty string, so callers never receive null.
     */
    val time: String
        get() = if (ddsj.isNullOrEmpty()) "" else ddsj!!

    val orderAmount: String
        get() = ddje.run {
            NumberUtils.formatAmount(ddje ?: "0.00")
        }

    val realAmount: String
        get() = xfje.run {
            NumberUtils.formatAmount(xfje ?: "0.00")
        }

}
