/*
 * Dialog that shows one message under a fixed title. Its views are filled in onCreate, so text and
 * onConfirm are fixed at construction.
 */
package com.rensarix.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rensarix.commonui.R

/**
 * 说明弹窗（如定位权限用途）：“确定”关闭后执行 onConfirm，“取消”只关闭
 */
open class TipDialog @JvmOverloads constructor(
    context: Context,
    private val text: String,
    private val onConfirm: () -> Unit = {}
) : Dialog(context, R.style.AppTheme_ConfirmDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_layout)
        findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.hint)
        findViewById<TextView>(R.id.tv_content).text = text
        findViewById<TextView>(R.id.btn_negative).apply {
            setText(R.string.common_cancel)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.btn_positive).apply {
            setText(R.string.common_sure)
            setOnClickListener {
                // Dismiss runs before onConfirm, whose default does nothing, so the dialog is
                // closed even when the callback throws.
                dismiss()
                onConfirm()
            }
        }
        // Forced visible here, whatever the layout sets.
        findViewById<View>(R.id.verticalLine).visibility = View.VISIBLE
    }
}
