/*
 * Holds one store card offer as nullable strings and builds its display label in showText. The
 * wording is picked by kzsx: "2" for recharge with a gift, "3" for buying a discount card,
 * anything else for a recharge discount.
 */
package com.rensarix.street_home.bean

import com.quaravel.libs.common.helper.NumberParser
import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat

data class StoreVipBean(
    val kcpdm: String?,
    val kmc: String?,
    val kzkl: String?,
    val kbm: String?,
    val kzdm: String?,
    val kzsx: String?,
    val czje: String?,
    val zsje: String?,
    val zssp: String?,
    val czqrfs: String?,
    val kye: String?,
    val ksxf: String?,
    val kyxq: String?,
    //赠送类型 2-赠送商品，其余为赠送金额
    val zslx: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -122L
    }

    fun showText(): String {
        return if (kzsx == "2") {
            if (zslx == "2") {
                "充${czje}元 送${zssp}"
            } else {
                // The gift amount is shown only when zsje parses above zero.
                if (NumberParser.parseDouble(zsje) > 0) "充${czje}元 送${zsje}元" else "充${czje}元"
            }
        } else if (kzsx == "3") {
            "购买${ksxf}元${NumberParser.parseDouble(kzkl) * 10}折卡"
        } else {
            // kzkl times ten gives the 折 value, for example 0.85 becomes 8.5, and the format
            // rounds half up.
            val decimalFormat = DecimalFormat()
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            "${if (czje.isNullOrEmpty()) "充值享" else "充值${czje}元 享"}" +
                    "${decimalFormat.format(NumberParser.parseDouble(kzkl) * 10)}折"
        }
    }
}
