/*
 * Adds View helpers for visibility, padding, margins and click handling. There are two kinds of
 * click guard. The first keeps a per-view interval in view tags: each click is timed against that
 * view's last click and, when allowed, is reported to analytics. The second is one lock shared by
 * every throttled view: a click sets it, and it clears after a delayed 2-second runnable or an
 * explicit unlock. The unlockClick overloads differ by parameter: a block wraps onClick, a Boolean
 * clears the lock, and an Int enlarges the touch area.
 */
package com.quaravel.libs.common.helper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.analytics.HyxAnalytics

/**
 * 是否禁止点击
 */
private var clicking = false

private val runnable = Runnable {
    unlock()
}

private fun unlock() {
    clicking = false
}

/**
 * 防重复点击的点击事件，点击时上报埋点
 * @param times 两次点击的最小间隔(毫秒)
 */
fun <T : View> T.onClick(times: Long = 800L, block: (T) -> Unit) {
    // Stored per view in a tag, so a later onClick on the same view replaces the interval.
    clickInterval = times
    setOnClickListener {
        if (this.isClickAllowed()) {
            val topActivity = ActivityStack.getInstance().topActivity
            // The analytics label is the top activity's class name plus the text for a TextView or
            // the id otherwise; with no top activity an empty label is sent.
            val hyxViewKeyItem = if (this is TextView) this.text else this.id
            HyxAnalytics.onEvent(
                "click",
                null,
                if (topActivity == null) "" else "${topActivity.localClassName}$hyxViewKeyItem"
            )
            block(it as T)
        }
    }
}

/**
 * The default of -601 lets a view's first click pass, since current time minus it exceeds any
 * ordinary interval.
 */
private var <T : View> T.lastClickTime: Long
    set(value) = setTag(1123460103, value)
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601L

private var <T : View> T.clickInterval: Long
    set(value) = setTag(1123461123, value)
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600L

private fun <T : View> T.isClickAllowed(): Boolean {
    val currentTime = System.currentTimeMillis()
    val allowed = currentTime - lastClickTime >= clickInterval
    // Updated even when a click is rejected, so taps repeated faster than the interval keep being
    // rejected until a pause of at least the interval.
    lastClickTime = currentTime
    return allowed
}

/**
 * 设置控件是否显示，值为true则显示反之亦然(注:控件未显示后,将不再占用控件空间)
 * @receiver View
 * @param isShow Boolean
 **/
fun View.setVisible(isShow: Boolean) {
    visibility = if (isShow) View.VISIBLE else View.GONE
}

/** Same as setVisible. */
fun View.visible(isShow: Boolean) = setVisible(isShow)

fun View.setViewPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

fun View.setPaddingAll(padAll: Int) {
    setPadding(padAll, padAll, padAll, padAll)
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val params = this.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        this.requestLayout()
    }
}

/**
 * 防重复点击：同 onClick
 */
fun <T : View> T.unlockClick(block: (T) -> Unit) = onClick(block = block)

fun <T : View> T.debounceClick(block: (T) -> Unit) = onClick(block = block)

/**
 * 防重复点击，页面销毁后不再响应
 */
fun <T : View> T.unlockClick(owner: LifecycleOwner?, block: (T) -> Unit) {
    onClick(block = block)
    owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) setOnClickListener(null)
    })
}

@JvmName("unlockClickOf")
fun <T : View> unlockClick(view: T, block: (T) -> Unit) = view.unlockClick(block)

/**
 * 加锁点击：点击后所有加锁点击都被禁止，直到 unlockClick(true) 或 2 秒后自动解锁
 */
fun <T : View> T.throttleClick(block: (T) -> Unit) {
    setOnClickListener {
        // Example: tapping throttled button A, then button B within 2 seconds, ignores B.
        if (clicking) return@setOnClickListener
        clicking = true
        // Removing first keeps a single pending unlock, so the 2-second timer restarts from this
        // click.
        removeCallbacks(runnable)
        postDelayed(runnable, 2000L)
        block(it as T)
    }
}

fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = throttleClick(block)

/**
 * 解除加锁点击（数据加载完成后调用）
 */
fun View.unlockClick(unlock: Boolean) {
    if (unlock) {
        removeCallbacks(runnable)
        unlock()
    }
}

/**
 * 扩大点击区域：四边各加 expand 像素（由父布局的 TouchDelegate 转发）
 */
fun View.unlockClick(expand: Int) {
    val parentView = parent as? View ?: return
    // Posted so the hit rect is read after layout; a parent holds only one touch delegate, so
    // enlarging two siblings leaves only the later one enlarged.
    parentView.post {
        val rect = android.graphics.Rect()
        getHitRect(rect)
        rect.inset(-expand, -expand)
        parentView.touchDelegate = android.view.TouchDelegate(rect, this)
    }
}

@JvmName("unlockClickOf")
fun unlockClick(view: View, unlock: Boolean) = view.unlockClick(unlock)
