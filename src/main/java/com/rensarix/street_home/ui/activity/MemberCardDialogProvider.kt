/*
 * A factory object that returns a newly constructed MemberCardDialog on every invocation, never a
 * cached instance.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.dialog.MemberCardDialog

/**
 * 会员卡弹窗提供器：创建 [MemberCardDialog] 实例。
 */
object MemberCardDialogProvider : () -> MemberCardDialog {
    override fun invoke(): MemberCardDialog = createDialog()

    /** 创建新的会员卡弹窗实例 */
    private fun createDialog(): MemberCardDialog = MemberCardDialog()
}
