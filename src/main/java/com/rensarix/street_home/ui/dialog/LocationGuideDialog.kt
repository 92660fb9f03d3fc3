/*
 * Shows a location-permission guide that the user cannot cancel: the open button runs
 * onDismissCallback and then closes the dialog, while the close icon only closes it.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_home.R

class LocationGuideDialog(context: Context) : Dialog(context, R.style.common_dialog_style) {

    /**
     * Set by the caller; only the open button invokes it.
     */
    var onDismissCallback: (() -> Unit)? = null

    init {
        // 填充布局
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_home_location_guide_open, null))
        // The back key and outside touches are ignored, so the dialog closes only through its two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.openBtn).unlockClick {
            onDismissCallback?.invoke()
            dismiss()
        }

        findViewById<AppCompatImageView>(R.id.ivClose).unlockClick {
            dismiss()
        }
    }

}
