/*
 * Reports a generic "click" analytics event labelled with the local class name of the activity on
 * top of ActivityStack; with no activity the label is empty, and the event is still sent.
 */
package com.quaravel.libs.common.utils

import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.analytics.HyxAnalytics

/**
 * 点击埋点：上报当前页面的点击事件
 */
object ClickTracker {
    @JvmStatic
    fun track() {
        val topActivity = ActivityStack.getInstance().topActivity
        HyxAnalytics.onEvent("click", null, topActivity?.localClassName ?: "")
    }
}
