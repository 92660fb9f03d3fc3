// Stand-in for OPPO (HeyTap) push's HeytapPushManager (SDK not served): there is no OPPO push
// service here, so registration never completes and no id is issued (null).
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void unRegister() {
    }

    public static String getRegisterID() {
        return null;
    }
}
