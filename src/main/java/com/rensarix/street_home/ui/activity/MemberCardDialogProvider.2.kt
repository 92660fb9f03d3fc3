/*
 * Builds a new MemberCardDialog each time it is invoked.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.dialog.MemberCardDialog

private object ActivityMemberCardDialogProvider : () -> MemberCardDialog {
    override fun invoke(): MemberCardDialog = MemberCardDialog()
}
