/*
 * SmartRefreshLayout footer for switching to the next street: it inflates footer_shopping,
 * rewrites its text on each refresh state change and fades its background in as the footer is
 * pulled out. The last flag overrides every state with the same end-of-list text. Text changes
 * only in onStateChanged, so setLast should be called before the next state change for the flag to
 * show.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rensarix.street_home.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 逛街的活动的footer view
 */
class ShoppingFooter(context: Context) : RelativeLayout(context, null), RefreshFooter {

    // 文本
    private val textView: TextView

    private val backgroundView: ImageView

    private var last = false

    init {
        LayoutInflater.from(context).inflate(R.layout.footer_shopping, this)
        textView = findViewById(R.id.footerText)
        backgroundView = findViewById(R.id.footerBackground)
    }

    /**
     * Takes effect at the next state change; the text already shown is not updated.
     */
    fun setLast(last: Boolean) {
        this.last = last
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Every state shows the end-of-list text when last is true; otherwise LoadReleased and
        // Loading show the switching text, ReleaseToLoad asks to release, and all other states ask
        // to keep pulling.
        when (newState) {
            RefreshState.LoadReleased -> textView.text = if (last) "当前已是最后一条街啦~" else "正在切换下一条街…"
            RefreshState.Loading -> textView.text = if (last) "当前已是最后一条街啦~" else "正在切换下一条街…"
            RefreshState.ReleaseToLoad -> textView.text = if (last) "当前已是最后一条街啦~" else "释放切换下一条街…"
            else -> textView.text = if (last) "当前已是最后一条街啦~" else "继续上滑切换下一条街…"
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Alpha grows linearly from 0.2 at offset 0 to 1.0 at an offset equal to height; half the
        // height gives 0.6.
        backgroundView.alpha = offset.toFloat().div(height) * 0.8f + 0.2f
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 100
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }


    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
