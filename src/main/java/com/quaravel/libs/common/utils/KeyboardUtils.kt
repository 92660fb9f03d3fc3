/*
 * Thin wrappers over the ViewUtils keyboard calls; showing first requests focus on the view so the
 * input method has a target.
 */
package com.quaravel.libs.common.utils

import android.app.Activity
import android.view.View

/** Soft keyboard, see ViewUtils. */
object KeyboardUtils {

    @JvmStatic
    fun showSoftInput(activity: Activity, view: View) {
        view.requestFocus()
        ViewUtils.showKeyboard(activity, view)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity, view: View) = ViewUtils.hideKeyboard(activity, view)
}
