package com.quaravel.push.jpush

import cn.jpush.android.api.NotificationMessage

/**
 * 推送消息事件（EventBus）
 * @param type NotifyMessageArrived / NotifyMessageOpened / MyShanxunArrived
 * @param fromJPush false for messages of other channels wrapped as a JPush notification
 */
data class JPushMsgDataEvent(
    val type: String,
    val notificationMessage: NotificationMessage,
    val fromJPush: Boolean
)
