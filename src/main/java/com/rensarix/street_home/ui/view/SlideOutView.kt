/*
 * Splits a bitmap into top and bottom halves and pushes them apart as an animation progresses from
 * 0 to 1. A `ValueAnimator` writes each frame's value into `progress` and triggers a redraw.
 * `draw` then offsets the halves by that fraction of half the view height. `reset` stops the
 * animation and shows the whole bitmap again.
 */
package com.rensarix.street_home.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class SlideOutView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet, 0) {

    var mBitmap: Bitmap? = null
    private var animator: ValueAnimator? = null
    private var progress = 0f

    constructor(context: Context) : this(context, null)

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        mBitmap?.let { bitmap ->
            val halfHeight = height / 2
            // E.g. height 800 and progress 0.5 give denoteY 200, so the top half is drawn at
            // -200..200 and the bottom half at 600..1000; at progress 1 both halves are fully
            // outside the view.
            val denoteY = (progress * halfHeight).toInt()
            var src = Rect(0, 0, bitmap.width, bitmap.height / 2)
            var dest = Rect(0, 0 - denoteY, width, halfHeight - denoteY)
            canvas?.drawBitmap(bitmap, src, dest, null)
            src = Rect(0, bitmap.height / 2, bitmap.width, bitmap.height)
            dest = Rect(0, halfHeight + denoteY, width, height + denoteY)
            canvas?.drawBitmap(bitmap, src, dest, null)
        }
    }

    fun startAnimation(listener: Animator.AnimatorListener, duration: Long) {
        // A call made while an animation is running is ignored, including its listener and
        // duration.
        if (animator == null || !animator!!.isRunning) {
            //值从0到1
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.duration = duration
            animator?.repeatCount = 0
            animator?.addUpdateListener { valueAnimator: ValueAnimator ->
                updateProgress(valueAnimator)
            }
            animator?.addListener(listener)
            //启动
            animator?.start()
        }
    }

    private fun updateProgress(valueAnimator: ValueAnimator) { //获取当前动画的进度值，0到1之间
        progress = valueAnimator.animatedValue as Float
        refreshView()
    }

    fun reset() {
        // Listeners are removed so the cancelled animator no longer updates progress or calls back
        // the old listener.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        // Progress 0 places both halves back together, so the full bitmap shows.
        progress = 0F
        refreshView()
    }

    private fun refreshView() {
        // `invalidate` is only allowed on the UI thread, so other threads go through
        // `postInvalidate`.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

}
