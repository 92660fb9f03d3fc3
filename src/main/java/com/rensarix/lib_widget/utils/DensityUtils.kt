/*
 * Converts dp to pixels and reads the screen size from display metrics, using system resources
 * when the context is null.
 */
package com.rensarix.lib_widget.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/px 换算与屏幕尺寸
 */
object DensityUtils {
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * Adds 0.5 before truncating, which rounds: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int = (dpValue * density(context) + 0.5f).toInt()

    /**
     * Keeps the fraction: 10dp at density 2.75 returns 27.5.
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Double): Float = (dpValue * density(context)).toFloat()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
}
