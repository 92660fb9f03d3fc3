/*
 * Wraps the vivo PushClient singleton in static calls that initialize, turn on and turn off push
 * for a given context. Only initPush catches exceptions; it logs and prints them. enablePush and
 * disablePush pass callbacks that log the state the client reports, and the enable callback also
 * logs the registration id.
 */
package com.quaravel.push.vivo;

import android.content.Context;

import com.quaravel.libs.common.logging.LogUtil;
import com.vivo.push.PushClient;

/**
 * <pre>
 * <p>vivo推送助手</p>
 * </pre>
 */
public class VivoPushHelper {

    private static final String TAG = "VivoPushReceiver";

    /**
     * 初始化推送
     *
     * @param context 上下文对象
     */
    public static void initPush(Context context) {
        // A failed initialize is logged and swallowed, so callers cannot tell from this method
        // whether it succeeded.
        try {
            PushClient.getInstance(context).initialize();
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 启用推送
     *
     * @param context 上下文对象
     */
    public static void enablePush(Context context) {
        // The registration id is read inside the callback, so it is logged only after turn-on has
        // reported its state.
        PushClient.getInstance(context).turnOnPush(state -> logOnResult(context, state));
    }

    private static void logOnResult(Context context, int state) {
        LogUtil.debug(TAG, "state = " + state);
        String regId = PushClient.getInstance(context).getRegId();
        LogUtil.debug(TAG, "id = " + regId);
    }

    private static void logOffResult(int state) {
        LogUtil.debug(TAG, "state = " + state);
    }


    /**
     * 关闭推送
     *
     * @param context 上下文对象
     */
    public static void disablePush(Context context) {
        // The turn-off callback logs only the state; it has no context, so it does not read the
        // registration id.
        PushClient.getInstance(context).turnOffPush(VivoPushHelper::logOffResult);
    }
}
