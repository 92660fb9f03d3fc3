/*
 * Lets a ViewPager wrap its content height when the parent doesn't fix it, by sizing itself to its
 * tallest child. The height never shrinks below the largest value measured so far.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class WrappedViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    /**
     * Largest size that fits in the 30 size bits of a MeasureSpec, so children are measured as
     * effectively unbounded.
     */
    private val unboundedSpec = (1 shl 30) - 1

    private var maxHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measure: Int = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measure)
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            var result = 0
            // Uses the width just set by `super.onMeasure`, so every child is measured at the
            // pager's full width.
            val childWidth = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
            val childHeight: Int = MeasureSpec.makeMeasureSpec(unboundedSpec, MeasureSpec.AT_MOST)
            val childCount = childCount
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                childView.measure(childWidth, childHeight)
                val measuredHeight = childView.measuredHeight
                if (measuredHeight > result) {
                    result = measuredHeight
                }
            }
            specSize = result.coerceAtLeast(minimumHeight)
            // Keeps the largest height seen; e.g. a first measure of 300 and a later one of 200
            // both yield 300.
            if (maxHeight > specSize) {
                specSize = maxHeight
            } else {
                maxHeight = specSize
            }
        }
        return specSize
    }
}
