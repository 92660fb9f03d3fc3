/*
 * Shows a description string in a bottom sheet with a close button. It is built entirely in the
 * constructor. It can be dismissed by the button, back or a touch outside.
 */
package com.rensarix.street_home.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rensarix.street_home.R

class StreetDescDialog(context: Context, desc: String) : BottomSheetDialog(
    context,
    R.style.FullBottomSheet
) {

    init {
        setContentView(R.layout.dialog_street_desc)
        findViewById<TextView>(R.id.tvDesc)?.text = desc
        findViewById<View>(R.id.ivClose)?.setOnClickListener(::onCloseClick)
        // Clears the sheet container's background so the layout's own background shows.
        window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

}
