/*
 * Object-style forwarder: show goes to LoadingDialog.show with the activity, and dismiss goes to
 * LoadingDialog.close.
 */
package com.rensarix.commonui.dialog

import android.app.Activity
import com.rensarix.lib_widget.dialog.LoadingDialog

/**
 * 全局加载框，同 lib_widget 的 LoadingDialog（显示默认的“加载中”文字）
 */
object LoadingDialog2 {
    fun show(activity: Activity, msg: String) {
        LoadingDialog.show(activity)
    }

    fun dismiss() {
        LoadingDialog.close()
    }
}
