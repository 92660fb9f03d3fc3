/*
 * Builds a two-button confirmation dialog from a fluent Builder. The setters only record values;
 * build inflates the layout, fills title, message and buttons, and wires each button to dismiss
 * the dialog before running its action. The constructor is private, so dialogs come only from
 * build.
 */
package com.rensarix.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.rensarix.commonui.R

/**
 * 两个按钮的确认弹窗；点任一按钮先关闭弹窗再执行对应动作
 */
class CommonDialog private constructor(context: Context) : Dialog(context, R.style.widget_dialog) {

    /**
     * Each unset value stays null, and build treats null as hidden or default.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var messageColor: String? = null
        private var negativeText: String? = null
        private var negativeAction: (() -> Unit)? = null
        private var positiveText: String? = null
        private var positiveAction: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setMessageColor(color: String) = apply { this.messageColor = color }

        fun setNegativeButton(text: String, action: () -> Unit) = apply {
            negativeText = text
            negativeAction = action
        }

        fun setPositiveButton(text: String, action: () -> Unit) = apply {
            positiveText = text
            positiveAction = action
        }

        fun build(): CommonDialog {
            val dialog = CommonDialog(context)
            // Inflated with no parent, so the root layout params from the XML are not applied.
            val layout = LayoutInflater.from(context).inflate(R.layout.widget_dialog_common, null)
            layout.findViewById<TextView>(R.id.title).apply {
                text = title
                visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            layout.findViewById<TextView>(R.id.message).apply {
                text = message
                // Color.parseColor accepts forms like "#FF0000" and throws
                // IllegalArgumentException for an unknown string, so a bad color makes build fail.
                messageColor?.let { setTextColor(Color.parseColor(it)) }
            }
            bindButton(layout.findViewById(R.id.negativeButton), negativeText, negativeAction, dialog)
            bindButton(layout.findViewById(R.id.positiveButton), positiveText, positiveAction, dialog)
            dialog.setContentView(layout)
            return dialog
        }

        private fun bindButton(button: Button, text: String?, action: (() -> Unit)?, dialog: Dialog) {
            // A button whose setter was never called is hidden; since the setters take text and
            // action together, a shown button always has its action.
            if (text == null) {
                button.visibility = View.GONE
                return
            }
            button.text = text
            button.setOnClickListener {
                // Dismissing before the action leaves the dialog closed even if the action throws.
                dialog.dismiss()
                action?.invoke()
            }
        }
    }
}
