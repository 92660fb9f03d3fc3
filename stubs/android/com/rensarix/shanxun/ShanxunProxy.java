// Stand-in for the Shanxun long-connection push SDK wrapper (com.rensarix.shanxun, SDK not in the
// tree and not served): a small client of the stand-in server's long-connection endpoints
// (stubs/server PushEndpoints, at the system property street.server). connect(uid) opens a
// connection on a background thread with the listener's extras (the app's session), reports
// Success, then long-polls and hands each message the server holds for uid to onMessage. A refused
// connection ends it; a network failure is retried.
package com.rensarix.shanxun;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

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

    private static final String SERVER = System.getProperty("street.server", "https://server.example");

    private static Listener listener;
    private static String appId = "";
    private static volatile Thread worker;
    private static volatile String sessionId = "";

    public static void initialize(Context context, String code, Listener l) {
        listener = l;
        appId = code;
    }

    /** Does nothing before initialize, or while a connection runs. */
    public static synchronized void connect(String uid) {
        if (listener == null || worker != null) {
            return;
        }
        Thread t = new Thread(() -> run(uid), "shanxun");
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    public static synchronized void disconnect() {
        Thread t = worker;
        worker = null;
        sessionId = "";
        if (t != null) {
            t.interrupt();
        }
        if (listener != null) {
            listener.onStateChange(State.Disconnected);
        }
    }

    /** True from connect until disconnect or a refusal. */
    public static boolean isConnected() {
        return worker != null;
    }

    /** Empty while not connected. */
    public static String getSessionId() {
        return sessionId;
    }

    /** Upstream messages are not part of the server's protocol here. */
    public static void sendMessage(String msg) {
    }

    private static void run(String uid) {
        Thread self = Thread.currentThread();
        while (worker == self) {
            try {
                if (sessionId.isEmpty()) {
                    Map<String, String> params = new LinkedHashMap<>(listener.getExtras());
                    params.put("uid", uid);
                    params.put("appid", appId);
                    JSONObject resp = post("/shanxun/connect", params);
                    if (!"0".equals(resp.optString("state"))) {
                        listener.onLogReport("connect refused: " + resp.optString("message"));
                        break;
                    }
                    sessionId = resp.getJSONObject("result").getString("sid");
                    listener.onStateChange(State.Success);
                }
                Map<String, String> params = new LinkedHashMap<>();
                params.put("sid", sessionId);
                JSONObject resp = post("/shanxun/poll", params);
                JSONArray messages = resp.optJSONArray("result");
                if (messages == null) {
                    // the server lost this connection: open a new one
                    sessionId = "";
                    continue;
                }
                for (int i = 0; i < messages.length() && worker == self; i++) {
                    JSONObject m = messages.getJSONObject(i);
                    listener.onMessage(m.getInt("id"), m.getString("data"));
                }
            } catch (IOException | JSONException e) {
                sessionId = "";
                listener.onLogReport("connection lost: " + e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    break;
                }
            }
        }
        synchronized (ShanxunProxy.class) {
            if (worker == self) {
                worker = null;
                sessionId = "";
            }
        }
    }

    private static JSONObject post(String path, Map<String, String> params) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }
}
