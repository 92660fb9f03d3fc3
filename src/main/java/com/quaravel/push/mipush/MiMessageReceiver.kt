/*
 * Receives Xiaomi push callbacks. Each override logs its message under one tag; the registration
 * result also checks for a register command with non-empty arguments and reads the first argument.
 */
package com.quaravel.push.mipush

import android.content.Context
import android.util.Log
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiMessageReceiver : PushMessageReceiver() {
    private val TAG = "MiMessageReceiver"

    override fun onReceivePassThroughMessage(context: Context, msg: MiPushMessage) {
        Log.i(TAG, "through: $msg")
    }

    override fun onNotificationMessageClicked(context: Context, msg: MiPushMessage) {
        Log.i(TAG, "click: $msg")
    }

    override fun onNotificationMessageArrived(context: Context, msg: MiPushMessage) {
        Log.i(TAG, "notification: $msg")
    }

    override fun onCommandResult(context: Context, msg: MiPushCommandMessage) {
        Log.i(TAG, "command: $msg")
    }

    override fun onReceiveRegisterResult(context: Context, msg: MiPushCommandMessage) {
        Log.i(TAG, "register: $msg")
        // Putting the literal first means a null command compares as false instead of throwing.
        if ("register".equals(msg.command)) {
            val result = msg.commandArguments
            if (result.isNotEmpty()) {
                val regId = msg.commandArguments[0]
            }
        }
    }
}
