/*
 * Hands a push notification's id and extras to PushManager2.handlePush, passing false and a
 * callback whose three methods do nothing. A null message or empty extras returns before any call.
 * LoginEventHandler uses this for both its arrived-notification event types.
 */
package com.rensarix.street.login

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.NotificationMessage
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.zhidao_core.bean.PushEncryptMessage

object PushNotificationHelper {
    fun showNotification(context: Context?, message: NotificationMessage?) {
        if (message == null) return
        val url = message.notificationExtras
        if (TextUtils.isEmpty(url)) return
        PushManager2.handlePush(
            message.notificationId,
            url,
            false,
            object : PushManager2.PushCallback {
                override fun showSystemNotice(ctx: Context?, title: String?, content: String?) {
                }

                override fun onPush(info: PushEncryptMessage) {
                }

                override fun onNotice(iMsg: String, showPopup: Boolean) {
                }
            })
    }
}
