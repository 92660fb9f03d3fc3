/*
 * Receives pass-through data messages from the HeyTap push service through the compatible callback
 * base class, and only logs each one under the OppoPushManager tag.
 */
package com.quaravel.push.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * @Package：com.quaravel.push.oppo
 * @Description：
 * <pre>
 * <p>实现消息透传下发时的消息接收和处理逻辑</p>
 * </pre>
 */
public final class OppoAppPushReceiver extends CompatibleDataMessageCallbackService {

    /**
     * String.valueOf logs the text "null" instead of throwing if no message object arrives.
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // DataMessage的基础属性
        Log.d("OppoPushManager", String.valueOf(dataMessage));
    }
}
