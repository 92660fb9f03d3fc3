/*
 * Java-callable forwarder to ClickBinder.bindClick and its 500 ms throttle.
 */
package com.quaravel.libs.common.click

import android.view.View
import androidx.lifecycle.LifecycleOwner

object ClickUtils {
    @JvmStatic
    fun setOnClick(view: View?, owner: LifecycleOwner, action: () -> Unit) = ClickBinder.bindClick(view, owner, action)
}
