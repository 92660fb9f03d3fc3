/*
 * Receives the forced update dialog's callbacks; dismissing does nothing, and choosing update
 * routes to the forced update screen.
 */
package com.quaravel.libs.common.exception

import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.lib_widget.dialog.ForcedUpdateDialog

internal class ForcedUpdateListener : ForcedUpdateDialog.OnUpdateClickListener {
    override fun onDismiss() {}
    override fun toUpdate() {
        RouterUtils.navigate("/business_common/ForcedUpdateActivity")
    }

}
