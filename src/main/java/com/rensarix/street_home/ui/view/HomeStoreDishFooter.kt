/*
 * Horizontal SmartRefreshLayout footer that only shows the inflated footer_home_store_dish layout
 * and never runs a real load. onInitialized keeps the kernel and turns off auto load more. When
 * the layout starts the footer's animation, onStartAnimator uses that kernel to move straight to
 * None and then to LoadFinish. onFinish then asks for a 100 ms wait before the footer is reset.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.rensarix.street_home.R
import com.scwang.smart.refresh.horizontal.HorizontalFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 自定义主页商家详情推荐菜品的footer
 */
class HomeStoreDishFooter(context: Context): HorizontalFooter(context) {

    /**
     * Assigned only in onInitialized. onStartAnimator before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mRefreshKernel: RefreshKernel

    init {
        LayoutInflater.from(context).inflate(R.layout.footer_home_store_dish, this)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the footer together with the content instead of keeping it fixed behind
        // it.
        return SpinnerStyle.Translate
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        this.mRefreshKernel = kernel
        // Loading can then start only when the user drags the footer out, not merely when the list
        // reaches its end.
        kernel.refreshLayout.setEnableAutoLoadMore(false)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mRefreshKernel.setState(RefreshState.None)
        mRefreshKernel.setState(RefreshState.LoadFinish)
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 100// 等待动画完成
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View {
        return this
    }
}
