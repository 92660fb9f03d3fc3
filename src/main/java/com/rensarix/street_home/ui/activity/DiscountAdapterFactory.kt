/*
 * Builds a new WalletDiscountAdapter that starts with an empty ArrayList each time it is invoked.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.adapter.WalletDiscountAdapter

private object DiscountAdapterFactory : () -> WalletDiscountAdapter {
    override fun invoke(): WalletDiscountAdapter = WalletDiscountAdapter(ArrayList())
}
