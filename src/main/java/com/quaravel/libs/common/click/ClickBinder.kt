/*
 * Binds click and text-change listeners that are throttled or debounced, and detaches them when
 * the LifecycleOwner reaches ON_DESTROY. Every public method ends in bindClickWithInterval or
 * bindTextChangeWithInterval, and each of those registers its cleanup through onDestroy.
 */
package com.quaravel.libs.common.click

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 绑定点击/文字变化事件：点击防抖，页面销毁后解除绑定
 */
object ClickBinder {

    /** 默认两次点击的最小间隔(毫秒) */
    private const val CLICK_INTERVAL = 500L

    @JvmStatic
    fun bind(view: View?, owner: LifecycleOwner, action: Runnable) {
        // Wraps a Runnable for Java callers; this uses the same 500 ms throttle as bindClick.
        bindClickWithInterval(view, CLICK_INTERVAL, owner) { action.run() }
    }

    @JvmStatic
    fun bindClick(view: View?, owner: LifecycleOwner, action: () -> Unit) {
        bindClickWithInterval(view, CLICK_INTERVAL, owner, action)
    }

    /**
     * Identical to bindClick.
     */
    @JvmStatic
    fun unlockClick(view: View?, owner: LifecycleOwner, action: () -> Unit) {
        bindClickWithInterval(view, CLICK_INTERVAL, owner, action)
    }

    /**
     * An interval of 0 lets every click through.
     */
    @JvmStatic
    fun bindClickWithInterval(view: View?, interval: Long, owner: LifecycleOwner, action: () -> Unit) {
        if (view == null) return
        // Captured separately per bound view, so each view throttles on its own. Starting at 0
        // lets the first click through.
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // lastClickTime moves only when a click fires. With interval 500, clicks at 1000, 1300
            // and 1600 ms fire, drop (300 ms gap) and fire (600 ms since the last fired click).
            if (interval <= 0 || now - lastClickTime >= interval) {
                lastClickTime = now
                action()
            }
        }
        onDestroy(owner) { view.setOnClickListener(null) }
    }

    @JvmStatic
    fun bindTextChange(textView: TextView?, owner: LifecycleOwner, action: (CharSequence) -> Unit) {
        bindTextChangeWithInterval(textView, owner, 0L, action)
    }

    /**
     * With an interval, only the text that stays unchanged for that long is delivered.
     */
    @JvmStatic
    fun bindTextChangeWithInterval(textView: TextView?, owner: LifecycleOwner, interval: Long, action: (CharSequence) -> Unit) {
        if (textView == null) return
        // Posting through the main looper means debounced actions run on the main thread.
        val handler = Handler(Looper.getMainLooper())
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Copies the text to a String, so later edits to the Editable cannot change what
                // is delivered.
                val text: CharSequence = s?.toString() ?: ""
                if (interval <= 0) {
                    action(text)
                } else {
                    // Dropping the pending post gives a trailing debounce. With interval 300, "a",
                    // "ab" and "abc" typed 100 ms apart deliver only "abc", 300 ms after the last
                    // keystroke.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ action(text) }, interval)
                }
            }
        }
        textView.addTextChangedListener(watcher)
        onDestroy(owner) {
            // Cancels any pending delivery before detaching, so action never runs after
            // ON_DESTROY.
            handler.removeCallbacksAndMessages(null)
            textView.removeTextChangedListener(watcher)
        }
    }

    private fun onDestroy(owner: LifecycleOwner, block: () -> Unit) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) block()
        })
    }
}
