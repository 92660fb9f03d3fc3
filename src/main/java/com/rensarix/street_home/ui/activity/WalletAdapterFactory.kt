/*
 * Zero-argument function that returns a new WalletDiscountAdapter over an empty list on each call.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.adapter.WalletDiscountAdapter

internal object WalletAdapterFactory : () -> WalletDiscountAdapter {
    override fun invoke(): WalletDiscountAdapter {
        return WalletDiscountAdapter(arrayListOf())
    }
}
