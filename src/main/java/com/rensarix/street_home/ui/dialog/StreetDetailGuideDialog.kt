/*
 * Lays a full-screen guide image over the given activity, setting everything up in the
 * constructor. The window fills the screen from the top, and the status bar is made transparent
 * and not fitted. Back and outside touches are ignored, so tapping the image is the only way to
 * dismiss it.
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

class StreetDetailGuideDialog(activity: Activity) : Dialog(
    activity,
    R.style.FullScreen_Dialog
) {

    init {
        setContentView(R.layout.dialog_home_street_detail_guide)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP
        }
        ImmersionBar.with(activity, this, true)
            .fitsSystemWindows(false)
            .statusBarAlpha(0f).init()
        findViewById<View>(R.id.ivGuilde)?.apply {
            setOnClickListener(::onCloseClick)
            // The cast requires the image's parent to be a FrameLayout. With a 72px status bar at
            // density 3, topMargin is 72 + 135 = 207px.
            val lp = layoutParams as FrameLayout.LayoutParams
            // The guide image sits 45dp below the status bar.
            lp.topMargin = ImmersionBar.getStatusBarHeight(activity) + DensityUtils.dp2px(activity, 45f)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

}
