package com.quaravel.libs.common.listener

import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.click.ClickBinder as Binder

/**
 * 点击/文字变化绑定，见 click.ClickBinder
 */
object ClickBinder {

    /** Text changes of an EditText. */
    fun bind(editText: EditText?, owner: LifecycleOwner, action: (CharSequence) -> Unit) =
        Binder.bindTextChange(editText, owner, action)

    /** Debounced clicks of any other view. */
    fun bind(view: View?, owner: LifecycleOwner, action: () -> Unit) = Binder.bindClick(view, owner, action)
}
