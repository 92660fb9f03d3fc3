/*
 * Holds summary totals as optional strings, each defaulting to null, with a fixed serialVersionUID
 * for the serialized form.
 */
package com.rensarix.street.wallet.bean

import java.io.Serializable

/**
 * 类说明：我的钱包汇总信息
 */
data class WalletSummaryInfo(
    val xfjje: String? = null,//消费总金额
    val hyksl: String? = null,//会员卡数量
    val qsl: String? = null,//券数量
): Serializable {
    companion object {
        private const val serialVersionUID = -3917744L
    }
}
