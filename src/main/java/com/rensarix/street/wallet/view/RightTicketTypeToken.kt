/*
 * Carries the full generic type WalletResp<RightTicketBean> that DiscountFragment passes to
 * WalletRequest.request.
 */
package com.rensarix.street.wallet.view

import com.google.gson.reflect.TypeToken
import com.rensarix.street.wallet.bean.RightTicketBean
import com.rensarix.street.wallet.network.WalletResp

class RightTicketTypeToken : TypeToken<WalletResp<RightTicketBean>>()
