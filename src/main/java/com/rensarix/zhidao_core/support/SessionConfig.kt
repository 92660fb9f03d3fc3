/*
 * Holds the current push session state in one mutable object: the user and account ids, an
 * application context, three on/off flags, and a pending-sync flag that sync clears before it asks
 * PushManager2 to sync welcome images.
 */
package com.rensarix.zhidao_core.support

import android.content.Context
import com.rensarix.zhidao_core.PushManager2

/**
 * 推送会话状态：当前用户、知道号与各类推送开关
 */
object SessionConfig {
    var uid: String = ""
    var zdhId: String = ""
    var context: Context? = null

    var notificationEnabled = false
    var displayBlockEnabled = false
    var welcomeEnabled = false

    /** 置为 true 时，下一次收到消息后同步欢迎图 */
    var pendingSync = false

    fun initialize(ctx: Context) {
        // Stores the application context rather than the caller's, so that this singleton does not
        // keep an activity alive.
        context = ctx.applicationContext
    }

    fun sync() {
        pendingSync = false
        PushManager2.syncWelcomes()
    }
}
