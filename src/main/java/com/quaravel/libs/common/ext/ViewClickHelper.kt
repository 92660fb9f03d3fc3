/*
 * Calls the onClick extension on the given view with only the block, as ext.click does.
 */
package com.quaravel.libs.common.ext

import android.view.View
import com.quaravel.libs.common.helper.onClick

object ViewClickHelper {
    /** 防重复点击 */
    fun <T : View> singleClick(view: T, block: (T) -> Unit) = view.onClick(block = block)
}
