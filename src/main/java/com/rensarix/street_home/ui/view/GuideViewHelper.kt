/*
 * Overlays the activity with a dimmed highlight layer that is attached to the window's decor view.
 * `highlight` converts the target view's position into decor-view coordinates and stores the
 * result, with padding, on the `HighlightFrameLayout`. `show` attaches that layer full-screen, and
 * `dismiss` detaches it. `addGuideView` places a tip just under the stored rect, so it must run
 * after `highlight`. Tapping the layer closes it only when `setDismissOnClick(true)` was called,
 * while the tip's close button closes it in every case.
 */
package com.rensarix.street_home.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout

import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_home.R

@SuppressLint("InflateParams")
class GuideViewHelper(activity: Activity) {

    /**
     * Starts false, so taps on the overlay are ignored until `setDismissOnClick(true)` is called.
     */
    private var dismissOnClick = false
    private val highlightLayout = HighlightFrameLayout(activity)
    private val decorView = activity.window.decorView as ViewGroup

    init {
        highlightLayout.setOnClickListener(::onHighlightClick)
    }

    /**
     * 点击遮罩层后，是否关闭遮罩层
     */
    fun setDismissOnClick(dismiss: Boolean) {
        dismissOnClick = dismiss
    }

    private fun onHighlightClick(v: View) {
        if (dismissOnClick) {
            dismiss()
        }
    }

    /**
     * 高亮显示区域
     */
    fun highlight(target: View, shape: Int, padding: Int) {
        // Padding grows every side, e.g. rect (10,20,110,70) with padding 8 becomes (2,12,118,78);
        // zero or negative padding leaves it unchanged.
        val targetComputedRect = computeHighlightRect(target)
        targetComputedRect?.apply {
            if (padding > 0) {
                left -= padding
                top -= padding
                right += padding
                bottom += padding
            }
        }
        LogUtil.verbose("GuideViewHelper", targetComputedRect.toString())
        targetComputedRect?.apply {
            highlightLayout.mHighLightRect = HighlightFrameLayout.HighlightRect(this, shape)
        }
    }

    /**
     * 显示高亮遮罩层
     */
    fun show() {
        val lp: ViewGroup.LayoutParams = if (decorView is FrameLayout) {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The overlay must not already be attached, because `addView` throws for a child that
        // already has a parent; call `dismiss` before showing again.
        decorView.addView(highlightLayout, lp)
    }

    /**
     * 取消遮罩层显示
     */
    fun dismiss() {
        // Checks the child index first so that `dismiss` does nothing when the overlay isn't
        // attached, e.g. after both an overlay tap and a close tap.
        if (decorView.indexOfChild(highlightLayout) >= 0) {
            decorView.removeView(highlightLayout)
        }
    }

    /**
     * `getHitRect` gives a rect in the parent's coordinates, so each ancestor's own left/top is
     * added until the decor view is reached; e.g. a view at (10,20) inside a parent at (0,100)
     * yields (10,120).
     */
    private fun computeHighlightRect(view: View): Rect? {
        val targetRect = Rect()
        view.getHitRect(targetRect)
        if (view.parent == decorView) {
            return targetRect
        } else {
            // 实际高亮区域
            val highlightRect = Rect(targetRect)
            var viewParent: ViewParent? = view.parent
            // 遍历所有父布局累计高亮区域的偏移量
            while (viewParent != null && viewParent != decorView) {
                if (viewParent is ViewGroup) {
                    viewParent.getHitRect(targetRect)
                    highlightRect.left += targetRect.left
                    highlightRect.top += targetRect.top
                }
                viewParent = viewParent.parent
            }
            // Size comes from the measured width and height, so the target must already be
            // measured or the rect collapses to a point.
            highlightRect.right = highlightRect.left + view.measuredWidth
            highlightRect.bottom = highlightRect.top + view.measuredHeight
            return highlightRect
        }
    }


    fun addGuideView(context: Context) {
        // Inflated without a root, so the layout's own root params are dropped and replaced by the
        // params below.
        val addTip = LayoutInflater.from(context).inflate(R.layout.view_add_street_image_guide, null)
        addTip.findViewById<View>(R.id.btnClose).setOnClickListener(::onCloseClick)
        val param = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END
        }
        // Puts the tip 8dp above the highlight's bottom edge; with no highlight set, the margin
        // stays 0 and the tip sits at the top.
        highlightLayout.mHighLightRect?.apply {
            param.topMargin = this.rectF.bottom.toInt() - ScreenUtils.dp2px(context, 8f)
        }
        highlightLayout.addView(addTip, param)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
