/*
 * One static forward to ScreenUtils.dp2px for callers that use this name.
 */
package com.quaravel.libs.common.utils

import android.content.Context

/** dp/px conversion, see ScreenUtils. */
object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int = ScreenUtils.dp2px(context, dpValue)
}
