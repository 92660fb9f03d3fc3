/*
 * Holds wallet totals as nullable strings, so any arithmetic needs parsing first.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

class WalletBalanceInfo(
    val lqbje: String? /*零钱包余额*/,
    val yhqje: String? /*优惠券个数*/,
    val xfjje: String? /*消费金总额*/,
): Serializable {
    companion object {
        private const val serialVersionUID = -62L
    }
}
