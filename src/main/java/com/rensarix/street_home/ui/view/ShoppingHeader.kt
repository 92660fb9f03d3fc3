/*
 * Pull-down header for a SmartRefreshLayout that shows a text prompt about switching to the
 * previous street. It also fades its background in as the drag grows. `onStateChanged` picks the
 * prompt from the new refresh state and the `top` flag. `onMoving` maps the drag offset to the
 * background's alpha.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.rensarix.street_home.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class ShoppingHeader(context: Context) : RelativeLayout(context, null), RefreshHeader {

    private val headerText: TextView
    private val headerBackground: ImageView

    /**
     * Set to true at construction; while true, every state shows the same "already the first
     * street" text, so the caller must clear it with `setTop(false)`.
     */
    private var top: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.header_shopping, this)
        headerText = findViewById(R.id.headerText)
        headerBackground = findViewById(R.id.headerBackground)
        top = true
    }

    fun setTop(top: Boolean) {
        this.top = top
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.Refreshing -> {
                headerText.text = if (top) "当前已是第一条街啦~" else "正在切换上一条街…"
            }
            RefreshState.ReleaseToRefresh -> {
                headerText.text = if (top) "当前已是第一条街啦~" else "释放切换上一条街…"
            }
            RefreshState.RefreshReleased -> {
                headerText.text = if (top) "当前已是第一条街啦~" else "正在切换上一条街…"
            }
            else -> {
                // Covers every state not matched above, e.g. pull-down before the release point,
                // where the prompt asks to keep dragging.
                headerText.text = if (top) "当前已是第一条街啦~" else "继续下滑切换上一条街…"
            }
        }
    }

    /**
     * Returned to the refresh layout as the finish delay in milliseconds before the header closes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 100

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View = this

    /**
     * Translate makes the header move together with the content as it is dragged.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        kernel.requestNeedTouchEventFor(this, false)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Alpha runs from 0.2 at offset 0 to 1.0 at offset == height; e.g. offset 50 of height 100
        // gives 0.2 + 0.5*0.8 = 0.6.
        headerBackground.alpha = 0.2f + (offset.toFloat() / height) * 0.8f
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
