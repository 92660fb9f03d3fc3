package com.rensarix.street_home.ui.dialog

import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo
import com.rensarix.street_home.pay.MemberCardWebOpener

class PayDetailsCallback(
    private val dialog: MemberCardDialog,
    private val info: MemberCardInfo
) : BaseCallback<MemberCardPayDetailsInfo>() {
    /**
     * Nothing is opened if the dialog has detached before the result arrives. A null kcpdm is
     * passed as "".
     */
    override fun onSuccess(result: MemberCardPayDetailsInfo) {
        val context = dialog.context ?: return
        MemberCardWebOpener.openPayDetails(context, result, info.kcpdm ?: "")
    }
}
