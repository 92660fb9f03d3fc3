/*
 * ViewPager that always installs a ZoomPageTransformer and feeds it offsets derived from the
 * screen width and the pager's own width. Callers run updateTransform when those sizes matter. A
 * non-smooth setCurrentItem then reapplies the transform to every child on the next frame,
 * computing each child's position from its left edge and the scroll.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.quaravel.libs.common.utils.ScreenUtils

class ScaledViewPager : ViewPager {

    companion object {
        private val TAG = "ScaledViewPager"
    }

    constructor(context: Context) : super(context) {
        initTransformer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTransformer()
    }

    private val transformer: ZoomPageTransformer by lazy { ZoomPageTransformer() }

    private fun initTransformer() {
        // true reverses drawing order, so pages are drawn from last to first.
        setPageTransformer(true, transformer)
    }

    /**
     * @param offset 从左右留白中扣除的距离
     */
    fun updateTransform(offset: Int) {
        // 屏幕宽度
        val pageSpacing = ScreenUtils.getScreenWidth()
        // 控件宽度
        val width = measuredWidth.let { width ->
            // 宽度获取为 0
            if (width <= 0) {
                ScreenUtils.dp2px(context, 250f)
            } else {
                width
            }
        }
        // 左右留白
        val scale = (pageSpacing - width).div(2f)
        // Example: screen 1080 and width 700 give a side gap of 190; offset 40 sets a horizontal
        // offset of 150, while an offset of 190 or more leaves the previous value.
        if (scale > offset) {
            transformer.setHorizontalOffset(scale - offset)
        }
        // 纵向偏移 23dp
        transformer.setVerticalOffset(ScreenUtils.dp2px(context, 23f).toFloat())
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        if (!smoothScroll) {
            // 立即切换
            refreshPages()
        }
    }

    /**
     * 刷新子控件
     */
    fun refreshPages() {
        post(Runnable {
            try {
                val count = childCount
                for (i in 0 until count) {
                    val child = getChildAt(i)
                    // Position 0 means the child is centred and 1 one page to the right; for
                    // example left 1400, scrollX 700 and width 700 give 1.0.
                    val position = (child.left - scrollX).toFloat() / measuredWidth
                    transformer.transformPage(child, position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
