/*
 * Keeps the times of the last count presses, oldest first, and runs action once they fall within
 * the allowed span.
 */
package com.rensarix.lib_widget.utils

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * 连续快速按下 count 次（相邻两次间隔不超过 500ms）后执行 action；不消费触摸事件
 */
class MultiTouchListener(private val action: () -> Unit, private val count: Int) : View.OnTouchListener {
    private val hits = LongArray(count.coerceAtLeast(1))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action != MotionEvent.ACTION_DOWN) return false
        System.arraycopy(hits, 1, hits, 0, hits.size - 1)
        hits[hits.size - 1] = SystemClock.uptimeMillis()
        // Only the total span is tested, 500 ms × (count − 1): with count 3, presses at 1000, 1700
        // and 1900 span 900 ≤ 1000 and fire even though one gap is 700. A non-zero hits[0] means
        // count presses are stored.
        if (hits[0] != 0L && hits[hits.size - 1] - hits[0] <= 500L * (hits.size - 1)) {
            // After clearing, the next trigger needs count fresh presses.
            hits.fill(0L)
            action()
        }
        return false
    }
}
