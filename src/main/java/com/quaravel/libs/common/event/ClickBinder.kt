package com.quaravel.libs.common.event

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.click.ClickBinder as Binder

/**
 * 点击/文字变化绑定，见 click.ClickBinder
 */
object ClickBinder {

    /** Delivers each text change of the view. */
    @Suppress("UNCHECKED_CAST")
    fun <T : CharSequence> bind(textView: TextView?, owner: LifecycleOwner, action: (T) -> Unit) =
        Binder.bindTextChange(textView, owner) { action(it as T) }

    fun bindClick(view: View?, owner: LifecycleOwner, action: () -> Unit) = Binder.bindClick(view, owner, action)

    /** Delivers the text once it has stayed unchanged for interval ms. */
    fun bindTextChanges(textView: TextView?, interval: Int, owner: LifecycleOwner, action: (CharSequence) -> Unit) =
        Binder.bindTextChangeWithInterval(textView, owner, interval.toLong(), action)
}
