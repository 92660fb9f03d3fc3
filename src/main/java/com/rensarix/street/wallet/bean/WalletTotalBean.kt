/*
 * Holds wallet totals and flag fields as nullable strings, where qydlqbs is the only var and a
 * fixed serialVersionUID keeps the serialized identity independent of class changes.
 */
package com.rensarix.street.wallet.bean

import java.io.Serializable

class WalletTotalBean(
    val lqbje: String?,
    val yhqje: String?,
    val xfjje: String?,
    val dpsl: String?,
    val qsl: String?,
    val yyhze: String?,
    val klqyhbs: String?,
    val jybs: String?,
    val hbmbs: String?,
    val smdcbs: String?,
    val xzsl: String?,
    var qydlqbs: String?,
    val hyksl: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -77L
    }
}
