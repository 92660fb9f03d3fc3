/*
 * Sets or clears only the light-status-bar flag and keeps all other system UI flags. The set flag
 * requests dark icons on a light bar.
 */
package com.rensarix.mediapicker.utils

import android.app.Activity
import android.view.View

/**
 * 状态栏字体颜色：dark = true 深色字体
 */
object StatusBarHelper {
    @Suppress("DEPRECATION")
    fun setStatusBarDarkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
