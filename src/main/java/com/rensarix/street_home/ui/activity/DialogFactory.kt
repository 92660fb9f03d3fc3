/*
 * Zero-argument function object that builds a new LookRewardDialog on every call, fit for lazy.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.dialog.LookRewardDialog

internal object DialogFactory : () -> LookRewardDialog {
    override fun invoke(): LookRewardDialog {
        return LookRewardDialog()
    }
}
