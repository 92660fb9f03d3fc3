/*
 * Serializable holder for a list of T; cxsj and dataList may be null.
 */
package com.rensarix.street.wallet.network

import java.io.Serializable

data class WalletListResult<T>(
    val cxsj: String?, val zys: Int,
    val dataList: List<T>?
) : Serializable {

    companion object {
        private const val serialVersionUID = -4718261L
    }

}
