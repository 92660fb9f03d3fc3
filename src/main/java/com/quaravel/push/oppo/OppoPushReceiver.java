/*
 * Receives pass-through data messages through the HeyTap DataMessageCallbackService base class
 * and, like the compatible receiver, only logs them under the same OppoPushManager tag.
 */
package com.quaravel.push.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * @Package：com.quaravel.push.oppo
 * @Description：
 * <pre>
 * <p>实现消息透传下发时的消息接收和处理逻辑</p>
 * </pre>
 */
public final class OppoPushReceiver extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // String.valueOf turns a null message into the text "null" rather than throwing.
        Log.d("OppoPushManager", String.valueOf(dataMessage));
    }
}
