/*
 * A refresh header that draws nothing of its own and scales a view supplied from outside as the
 * user pulls. onMoving is its only behaviour, and the other callbacks are empty or return fixed
 * values. Until setImageView is called the pull has no visible effect.
 */
package com.rensarix.street_common.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import kotlin.math.min

class ScaleImageHeader @JvmOverloads constructor(context: Context): LinearLayout(context, null), RefreshHeader {
    private var imageView: View? = null

    override fun getView() = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Enlarge the image with the pull distance, at most 1.5x
        val scale = min(1 + offset.toFloat() / height, 1.5F)
        imageView?.scaleX = scale
        imageView?.scaleY = scale
    }

    /**
     * The refresh layout reads the returned value as a delay in milliseconds after the refresh
     * finishes.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean) = 100

    override fun isSupportHorizontalDrag(): Boolean { return false; }

    override fun onInitialized(layout: RefreshKernel, height: Int, maxDragHeight: Int) { }

    override fun onReleased(layout: RefreshLayout, height: Int, maxDragHeight: Int) { }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) { }

    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) { }

    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}

    override fun setPrimaryColors(vararg colors: Int) {}

    /**
     * Returning false declines the automatic open request.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

    fun setImageView(imageView: View) {
        this.imageView = imageView
    }
}
