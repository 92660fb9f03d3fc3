/*
 * Shows a full-screen guide overlay that the back key and outside touches cannot close; only a tap
 * on the guide image closes it. The constructor sets the layout and makes the window fill the
 * screen from the top. It then makes the status bar transparent through ImmersionBar and places
 * the image below the status bar.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.street_home.R

class StoreGuideDialog(activity: Activity) : Dialog(activity, R.style.FullScreen_Dialog) {

    init {
        setContentView(R.layout.dialog_look_store_guide)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP
        }
        ImmersionBar.with(activity, this, true).fitsSystemWindows(false).statusBarAlpha(0f).init()
        // Does nothing if the layout lacks ivGuilde. The cast requires a FrameLayout parent. The
        // top margin is the status bar height plus 36dp.
        findViewById<View>(R.id.ivGuilde)?.apply {
            setOnClickListener(this@StoreGuideDialog::dismissOnClick)
            (layoutParams as FrameLayout.LayoutParams).topMargin =
                ImmersionBar.getStatusBarHeight(activity) + DensityUtils.dp2px(activity, 36f)
        }
    }

    /**
     * Takes a View so that it can be used as the click listener above; the view argument is
     * ignored.
     */
    private fun dismissOnClick(view: View) {
        dismiss()
    }
}
