/*
 * Draws a translucent full-size overlay and punches a rounded, fully transparent hole in it where
 * mHighLightRect points, so the content beneath shows through only there. Callers set
 * mHighLightRect and then trigger a redraw; with no rect the overlay covers everything.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout

/**
 * 高亮 layout，提供打底颜色、镂空矩形
 */
class HighlightFrameLayout(
    context: Context
) : FrameLayout(context, null) {

    /**
     * 蒙层颜色
     */
    private val overlayColor = Color.parseColor("#AC000000")

    /**
     * 镂空挖取使用的 Paint
     */
    private val paint: Paint by lazy { Paint() }

    /**
     * 镂空矩形区域
     */
    var mHighLightRect: HighlightRect? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        paint.isAntiAlias = true
        // CLEAR erases the layer's pixels wherever a shape is drawn, so the round rect removes
        // overlay instead of painting over it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // 必须开启，需要调用 clear 相关内容，需要使用 离屏绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // 必须关闭 ViewGroup 的绘制
        setWillNotDraw(true)
    }

    /**
     * Order matters: the overlay is filled first, then the clear cuts the hole; a radius of 0
     * gives square corners.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制背景色
        canvas?.drawColor(overlayColor)
        // 裁剪背景
        mHighLightRect?.let { highlightRect ->
            canvas?.drawRoundRect(
                highlightRect.rectF,
                highlightRect.radius.toFloat(),
                highlightRect.radius.toFloat(),
                paint
            )
        }
    }

    /**
     * 矩形封装
     */
    class HighlightRect(rect: Rect, val radius: Int) {
        val rectF: RectF = RectF(rect)
    }

}
