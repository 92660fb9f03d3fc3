/*
 * Forwards to ClickBinder.bindTextChange, so each edit is delivered at once as a String copy until
 * the owner is destroyed.
 */
package com.quaravel.libs.common.text

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.click.ClickBinder

object TextChangeHelper {
    /** 文字变化监听，页面销毁后解除 */
    fun observeTextChanges(textView: TextView?, owner: LifecycleOwner, action: (CharSequence) -> Unit) =
        ClickBinder.bindTextChange(textView, owner, action)
}
