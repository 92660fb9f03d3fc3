/*
 * A PopupWindow created focusable, with a transparent background and outside touches enabled, so a
 * tap outside the content closes it; setOnDissmissListener lets Kotlin callers pass a plain
 * lambda.
 */
package com.rensarix.lib_widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

/**
 * 下拉弹出的 PopupWindow：可获得焦点，点外部关闭
 */
class PopupWindowFactory(context: Context, contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun setOnDissmissListener(listener: () -> Unit) {
        setOnDismissListener { listener() }
    }
}
