/*
 * Receives vivo pass-through messages by overriding the SDK receiver's transmission callback, and
 * logs only the message text under the VivoPushReceiver tag.
 */
package com.quaravel.push.vivo;

import android.content.Context;

import com.quaravel.libs.common.logging.LogUtil;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * <pre>
 * <p>实现消息透传下发时的消息接收和处理逻辑</p>
 * </pre>
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    public static final String TAG = "VivoPushReceiver";

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        // The message object is dereferenced without a null check, so a null argument would throw
        // here.
        LogUtil.debug(TAG, unvarnishedMessage.getMessage());
    }
}
