package com.quaravel.libs.common.click

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.helper.onClick
import com.quaravel.libs.common.helper.unlockClick

/** 防重复点击，页面销毁后不再响应 */
fun <T : View> T.clicks(owner: LifecycleOwner, block: (T) -> Unit) = unlockClick(owner, block)

/** 防重复点击 */
fun <T : View> T.onSingleClick(block: (T) -> Unit) = onClick(block = block)
