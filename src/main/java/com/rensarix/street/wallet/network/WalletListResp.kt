/*
 * A WalletResp whose payload is a WalletListResult holding a list of T.
 */
package com.rensarix.street.wallet.network

class WalletListResp<T> : WalletResp<WalletListResult<T>>() {

    companion object {
        private const val serialVersionUID = -6049023347845786942L
    }
}
