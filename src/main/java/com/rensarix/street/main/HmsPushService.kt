/*
 * Handles callbacks from the Huawei push service by writing each event to the log under one shared
 * tag; it keeps no state, forwards nothing and needs no particular call order.
 */
package com.rensarix.street.main

import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.huawei.hms.push.SendException

class HmsPushService : HmsMessageService() {

    /**
     * The token is logged as given; a null token appears as the text null through string
     * templating.
     */
    override fun onNewToken(token: String?) {
        Log.i(TAG, "received refresh token:$token")
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        Log.i(TAG, "onMessageReceived is called")
    }

    override fun onMessageSent(msgId: String?) {
        Log.i(TAG, "onMessageSent called, Message id:$msgId")
    }

    override fun onSendError(msgId: String?, exception: java.lang.Exception?) {
        Log.i(
            TAG, "onSendError called, message id:" + msgId + ", ErrCode:"
                    + (exception as SendException).errorCode + ", description:" + exception.message
        )
    }

    override fun onTokenError(e: java.lang.Exception?) {
        Log.i(TAG, "hwawei get token failed" + e?.message)
    }

    companion object {
        private const val TAG = "HmsPushService"
    }
}
