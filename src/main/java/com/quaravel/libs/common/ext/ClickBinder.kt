/*
 * Forwards to click.ClickBinder: clicks get the default throttle, and both text methods pass
 * interval 0.
 */
package com.quaravel.libs.common.ext

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.click.ClickBinder as Binder

/**
 * 点击/文字变化绑定，见 click.ClickBinder
 */
object ClickBinder {

    fun onClick(view: View?, owner: LifecycleOwner, action: () -> Unit) = Binder.bindClick(view, owner, action)

    fun afterTextChanged(textView: TextView?, owner: LifecycleOwner, action: (CharSequence) -> Unit) =
        Binder.bindTextChange(textView, owner, action)

    /**
     * Behaves exactly like afterTextChanged: every edit is delivered at once from the watcher's
     * afterTextChanged.
     */
    fun onTextChanged(textView: TextView?, owner: LifecycleOwner, action: (CharSequence) -> Unit) =
        Binder.bindTextChange(textView, owner, action)
}
