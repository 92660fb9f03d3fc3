/*
 * Gathers size, content view and an outside-touch flag in a builder, then create() turns them into
 * a PopupWindow wrapped by CustomPopWindow; the private constructor leaves the builder as the only
 * way to make one.
 */
package com.rensarix.lib_widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 用 PopupWindowBuilder 配置大小、内容和点外部是否关闭
 */
class CustomPopWindow private constructor(private val popupWindow: PopupWindow) {

    fun showAsDropDown(anchor: View) {
        popupWindow.showAsDropDown(anchor)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    class PopupWindowBuilder(private val context: Context?) {
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var view: View? = null
        private var outsideTouchable = true

        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setView(view: View) = apply { this.view = view }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun create(): CustomPopWindow {
            // The fourth argument makes the window focusable, so one flag drives both focus and
            // outside touches; when no view was set, an empty View is shown instead.
            val window = PopupWindow(view ?: View(context), width, height, outsideTouchable)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = outsideTouchable
            return CustomPopWindow(window)
        }
    }
}
