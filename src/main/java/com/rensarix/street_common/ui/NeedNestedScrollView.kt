/*
 * Adds a switch to NestedScrollView that decides whether vertical drags are intercepted.
 * ACTION_DOWN resets the gesture's accumulated distances. Each ACTION_MOVE adds the absolute x and
 * y steps, and the totals decide who handles the drag.
 */
package com.rensarix.street_common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class NeedNestedScrollView(context: Context, attr: AttributeSet): NestedScrollView(context, attr) {
    private var totalDeltaX = 0f
    private var totalDeltaY = 0f
    private var lastX = 0f
    private var lastY = 0f

    private var needScroll = true

    fun setNeedScroll(needScroll: Boolean) {
        this.needScroll = needScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDeltaX = 0f
                totalDeltaY = 0f
                lastX = ev.x
                lastY = ev.y

            }
            MotionEvent.ACTION_MOVE -> {
                // Example: moves of (dx 3, dy 1) and then (dx 0, dy 5) give totals of 3 and 6, so
                // the drag counts as vertical and needScroll is returned.
                totalDeltaX += abs(ev.x - lastX)
                totalDeltaY += abs(ev.y - lastY)
                lastX = ev.x
                lastY = ev.y
                // Mostly horizontal or no vertical movement: default handling; otherwise needScroll decides
                if (totalDeltaX > totalDeltaY || totalDeltaY.toDouble()  == 0.0)  {
                    return super.onInterceptTouchEvent(ev)

                } else {
                    // Returning false leaves a vertical drag to the child views instead of
                    // scrolling this view.
                    return needScroll
                }

            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
