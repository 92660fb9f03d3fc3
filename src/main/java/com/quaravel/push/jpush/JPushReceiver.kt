/*
 * Turns the JPush arrival and open callbacks into JPushMsgDataEvent posts on the default EventBus,
 * each with its own type string and fromJPush true, so subscribers can tell the two cases apart.
 */
package com.quaravel.push.jpush

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import org.greenrobot.eventbus.EventBus

/**
 * 极光推送回调：通知到达、通知被点击，以 JPushMsgDataEvent 发出（LoginEventHandler 处理）
 */
class JPushReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        EventBus.getDefault().post(JPushMsgDataEvent("NotifyMessageArrived", message, true))
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        EventBus.getDefault().post(JPushMsgDataEvent("NotifyMessageOpened", message, true))
    }
}
