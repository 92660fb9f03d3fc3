/*
 * A ViewPager page transformer that shrinks and slightly fades pages as they move away from the
 * current one, and can also push them outward and downward by adjustable factors. The two setters
 * store offset factors that transformPage reads each time the pager calls it with a page and that
 * page's position relative to the current page, where 0 means centred and ±1 means one page away.
 */
package com.rensarix.street_home.ui.view

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * 自定义ZoomPage动画
 *
 */
class ZoomPageTransformer : ViewPager.PageTransformer {
    /**
     * Horizontal offset factor; it starts at 0, which adds no horizontal shift until
     * setHorizontalOffset stores a positive value.
     */
    private var hoffset = 0f
    private var voffset = 0f
    /**
     * Alpha reached at a distance of one page or more. The alpha grows linearly toward 1 as the
     * page nears the centre.
     */
    private val minAlpha = 0.9f
    /**
     * Scale reached at a distance of one page or more, applied to both axes.
     */
    private val minScale = 0.8f

    /**
     * 设置水平偏移因子，仅正值生效；偏移量随位置和缩放比例变化，左侧页面向左、右侧页面向右移动。
     *
     * @param hoffset the horizontal sliding offset factor.
     */
    fun setHorizontalOffset(hoffset: Float) {
        this.hoffset = hoffset
    }

    /**
     * 设置垂直向下偏移因子，负值不产生偏移。
     *
     * @param voffset the vertical sliding offset factor.
     */
    fun setVerticalOffset(voffset: Float) {
        this.voffset = voffset
    }

    /**
     * @see androidx.viewpager.widget.ViewPager.PageTransformer.transformPage
     */
    override fun transformPage(page: View, position: Float) {
        val absolutePosition = Math.abs(position)

        when {
            // A page within a tiny tolerance of the centre is reset to its natural size, opacity
            // and place, which undoes earlier transforms.
            absolutePosition < 0.000001f -> {
                page.scaleX = 1.0f
                page.scaleY = 1.0f
                page.alpha = 1.0f
                page.translationX = 0.0f
                page.translationY = 0.0f
            }

            // Pages farther than two positions away are left untouched and keep whatever values
            // they last had.
            absolutePosition <= 2 -> {
                // The distance is capped at 1, so scale runs from 1 down to 0.8; for example,
                // |position| 0.5 gives 0.8 + 0.2 × 0.5 = 0.9, and alpha gives 0.95.
                val scale = minScale + (1 - minScale) * (1 - Math.min(absolutePosition, 1f))
                //计算透明度
                val alpha = minAlpha + (1 - minAlpha) * (1 - Math.min(absolutePosition, 1f))
                page.scaleX = scale
                page.scaleY = scale
                page.alpha = alpha
                if (hoffset > 0.0f) {
                    // Calculate the interval distance after scaled.
                    // Presume X and y has the same scale coefficient (scaleX == scaleY)
                    val loffset = Math.max(hoffset * absolutePosition * scale, 0.0f)

                    // The sign of position picks the direction, so left pages move further left
                    // and right pages further right.
                    if (position < 0.0f) {
                        page.translationX = -loffset
                    } else {
                        page.translationX = loffset
                    }
                }
                // The result is clamped at zero, so a negative voffset gives no shift; for
                // example, voffset 100 at |position| 0.5 with scale 0.9 moves the page down by 45.
                page.translationY = Math.max(voffset * absolutePosition * scale, 0.0f)
            }
        }
    }
}
