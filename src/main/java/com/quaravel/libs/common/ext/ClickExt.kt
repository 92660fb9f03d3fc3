/*
 * Kotlin extension shortcuts for views. click, clickDebounce and singleClick all call
 * helper.onClick with only the block, the owner-taking ones call helper.unlockClick, and
 * textChanged forwards to bindTextChange.
 */
package com.quaravel.libs.common.ext

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.click.ClickBinder as Binder
import com.quaravel.libs.common.helper.onClick
import com.quaravel.libs.common.helper.unlockClick

/** 防重复点击 */
fun <T : View> T.click(block: (T) -> Unit) = onClick(block = block)

/**
 * Makes the same call as click; no separate interval is passed.
 */
fun <T : View> T.clickDebounce(block: (T) -> Unit) = onClick(block = block)

fun <T : View> T.singleClick(block: (T) -> Unit) = onClick(block = block)

/** 防重复点击，页面销毁后不再响应 */
fun <T : View> T.clickNoRepeat(owner: LifecycleOwner, block: (T) -> Unit) = unlockClick(owner, block)

/** 防重复点击; with an owner, clicks stop once it is destroyed. */
fun <T : View> T.clickWithTrigger(owner: LifecycleOwner? = null, block: (T) -> Unit) = unlockClick(owner, block)

/** 文字变化监听，页面销毁后解除 */
fun TextView.textChanged(owner: LifecycleOwner, action: (CharSequence) -> Unit) = Binder.bindTextChange(this, owner, action)
