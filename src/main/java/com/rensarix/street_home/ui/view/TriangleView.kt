/*
 * Fills an isosceles triangle inside the view's padded content area. Its apex points left, up,
 * right or down. Color and direction come from XML attributes at construction, and the setters can
 * change them later, each setter triggering a redraw. `draw` rebuilds the path from the current
 * size and padding on every pass, so the triangle follows layout changes.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.rensarix.street_home.R

/*
 * @description 等腰三角形View
 */
class TriangleView : View {

    // 颜色
    @ColorInt
    private var color: Int = Color.WHITE

    // 朝向，默认下
    private var direction = DIRECTION_DOWN

    /**
     * Lazy, so the paint is created on its first use inside `readAttributes` during construction.
     */
    private val paintLazy: Paint by lazy { Paint() }

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        readAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        readAttributes(context, attributeSet)
    }

    // 属性
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        // With a null attribute set, the defaults below apply: white, pointing down. The array
        // must be recycled once it has been read.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.TriangleView)
        color = array.getColor(R.styleable.TriangleView_color, Color.WHITE)
        // Any value other than 0, 1 or 2 falls through to the pointing-down branch in
        // `drawTriangle`.
        direction = array.getInt(R.styleable.TriangleView_angleDirection, DIRECTION_DOWN)
        array.recycle()
        paintLazy.isAntiAlias = true
        paintLazy.isDither = true
        paintLazy.color = color
        paintLazy.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // Skips drawing before the view has a measured size.
        if (measuredWidth > 0 && measuredHeight > 0) {
            // Re-applies the color each frame because `setColor` only updates the field.
            paintLazy.color = color
            drawTriangle(canvas)
        }
    }

    // 绘制三角形
    fun drawTriangle(canvas: Canvas?) {
        val path = Path()
        val availableWidth = measuredWidth - paddingStart - paddingEnd
        val availableHeight = measuredHeight - paddingTop - paddingBottom
        // Up: apex at the top centre, base along the bottom; e.g. 100x50 with no padding gives
        // (50,0), (100,50), (0,50).
        if (direction == DIRECTION_UP) {
            path.moveTo(paddingStart.toFloat() + availableWidth / 2f, paddingTop.toFloat())
            path.lineTo(
                paddingStart.toFloat() + availableWidth,
                paddingTop.toFloat() + availableHeight
            )
            path.lineTo(paddingStart.toFloat(), paddingTop.toFloat() + availableHeight)
        } else if (direction == DIRECTION_LEFT) {
            // Left: apex at the left middle, base along the right edge.
            path.moveTo(paddingStart.toFloat(), paddingTop.toFloat() + availableHeight / 2f)
            path.lineTo(paddingStart.toFloat() + availableWidth, paddingTop.toFloat())
            path.lineTo(
                paddingStart.toFloat() + availableWidth,
                paddingTop.toFloat() + availableHeight
            )
        } else if (direction == DIRECTION_RIGHT) {
            // Right: apex at the right middle, base along the left edge.
            path.moveTo(paddingStart.toFloat(), paddingTop.toFloat())
            path.lineTo(
                paddingStart.toFloat() + availableWidth,
                paddingTop.toFloat() + availableHeight / 2f
            )
            path.lineTo(paddingStart.toFloat(), paddingTop.toFloat() + availableHeight)
        } else {
            // Down: base along the top edge, apex at the bottom centre.
            path.moveTo(paddingStart.toFloat(), paddingTop.toFloat())
            path.lineTo(paddingStart.toFloat() + availableWidth, paddingTop.toFloat())
            path.lineTo(paddingStart.toFloat() + availableWidth / 2f, paddingTop.toFloat() + availableHeight)
        }
        // The FILL style closes the three-point path, so no explicit close is needed.
        canvas?.drawPath(path, paintLazy)
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
        refreshView()
    }

    fun setDirection(direction: Int) {
        this.direction = direction
        refreshView()
    }

    companion object {
        /**
         * 三角朝向，顶角在左侧
         */
        private val DIRECTION_LEFT = 0

        /**
         * 三角朝向，顶角在顶部
         */
        private val DIRECTION_UP = 1

        /**
         * 三角朝向，顶角在右侧
         */
        private val DIRECTION_RIGHT = 2

        /**
         * 三角朝向，顶角在底部
         */
        private val DIRECTION_DOWN = 3
    }

    private fun refreshView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }
}
