/*
 * Builds a new HomeStoreCommentDialog each time it is invoked.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.dialog.HomeStoreCommentDialog

private object ActivityHomeStoreCommentDialogProvider : () -> HomeStoreCommentDialog {
    override fun invoke(): HomeStoreCommentDialog = HomeStoreCommentDialog()
}
