/*
 * Wraps the ShanxunProxy SDK in a singleton. register initializes it only in the main process,
 * with a callback built from the given PushDataProvider. connect opens a session for a uid unless
 * one is already connected; disconnect, getSessionId and sendMessage pass straight through to the
 * proxy. The nested callback turns SDK events into EventBus posts, so subscribers receive Shanxun
 * data through the same JPushMsgDataEvent type used for JPush.
 */
package com.quaravel.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.push.jpush.JPushMsgDataEvent
import com.rensarix.shanxun.ShanxunProxy
import org.greenrobot.eventbus.EventBus

object ShanxunManager {

    fun register(context: Context, provider: PushDataProvider) {
        // In any other process initialization is skipped, so no ShanxunCallback is attached there.
        if (AppUtils.isMainProcess(context)) {
            ShanxunProxy.initialize(context, "06", ShanxunCallback(provider))
        }
    }

    fun connect(uid: String) {
        // While connected, further calls return early, so passing a different uid has no effect
        // until disconnect is called.
        if (ShanxunProxy.isConnected()) {
            LogUtil.debug("Shanxun", "connected return")
            return
        }
        LogUtil.debug("Shanxun", "connect")
        ShanxunProxy.connect(uid)
    }

    fun disconnect() {
        LogUtil.debug("Shanxun", "disconnect")
        ShanxunProxy.disconnect()
    }

    fun getSessionId(): String {
        return ShanxunProxy.getSessionId()
    }

    fun sendMessage(msg: String) {
        // Exceptions thrown by the SDK are caught here and never reach the caller.
        try {
            ShanxunProxy.sendMessage(msg)
        } catch (e: Exception) {
        }
    }

    class ShanxunCallback(private val provider: PushDataProvider) : ShanxunProxy.Listener {

        override fun onStateChange(state: ShanxunProxy.State) {
            LogUtil.debug("Shanxun", "Shanxun-onStateChange:$state")
            if (state == ShanxunProxy.State.Success) {
                // Only the Success state posts an event, with code 10 and no payload; other states
                // are only logged.
                EventBus.getDefault().post(EventMessage<Any>(10, null))
            }
        }

        override fun onMessage(id: Int, data: String) {
            LogUtil.debug("Shanxun", "Shanxun-onMessage:$data")
            // The raw data string is stored unparsed in notificationExtras, and the SDK's id
            // becomes the notification id.
            val message = NotificationMessage()
            message.notificationExtras = data
            message.notificationId = id
            val event = JPushMsgDataEvent("MyShanxunArrived", message, false)
            EventBus.getDefault().post(event)
        }

        override fun getExtras(): MutableMap<String, String> {
            // toMutableMap makes a new map on each call, so changes the SDK makes to it do not
            // touch the provider's map.
            return provider.getExtras().toMutableMap()
        }

        override fun onLogReport(log: String) {
            LogUtil.debug("Shanxun", "Shanxun-onLogReport:$log")
        }
    }
}
