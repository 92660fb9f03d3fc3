// Stand-in for the Shanxun long-connection push SDK wrapper (com.rensarix.shanxun, SDK not in the
// tree and not served): connecting succeeds at once with a local session id; no server sends
// messages, and sent messages go nowhere.
package com.rensarix.shanxun;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class ShanxunProxy {

    public enum State {
        Success,
        Disconnected
    }

    public interface Listener {
        void onStateChange(State state);

        void onMessage(int id, String data);

        Map<String, String> getExtras();

        void onLogReport(String log);
    }

    private static Listener listener;
    private static boolean connected;
    private static String sessionId = "";

    public static void initialize(Context context, String code, Listener l) {
        listener = l;
    }

    public static void connect(String uid) {
        connected = true;
        sessionId = UUID.randomUUID().toString();
        if (listener != null) {
            listener.onStateChange(State.Success);
        }
    }

    public static void disconnect() {
        connected = false;
        sessionId = "";
        if (listener != null) {
            listener.onStateChange(State.Disconnected);
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    /** Empty while not connected. */
    public static String getSessionId() {
        return sessionId;
    }

    public static void sendMessage(String msg) {
    }
}
