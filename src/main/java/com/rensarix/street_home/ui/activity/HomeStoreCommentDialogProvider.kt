/*
 * A factory object that builds a new HomeStoreCommentDialog on each call, so callers never share a
 * dialog instance.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.dialog.HomeStoreCommentDialog

/**
 * 评价弹窗提供器：创建 [HomeStoreCommentDialog] 实例。
 */
object HomeStoreCommentDialogProvider : () -> HomeStoreCommentDialog {
    override fun invoke(): HomeStoreCommentDialog = createDialog()

    /** 创建新的评价弹窗实例 */
    private fun createDialog(): HomeStoreCommentDialog = HomeStoreCommentDialog()
}
