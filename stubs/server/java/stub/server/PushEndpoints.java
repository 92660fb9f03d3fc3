/*
 * Stand-in for the Shanxun long-connection push server (the vendor's, not served). It sends the
 * app the messages the backend holds for an account (the seed's "messages", by uid). The client,
 * stubs/android/com/rensarix/shanxun/ShanxunProxy, opens a connection with the app's session and
 * long-polls. Each message goes out once, as the push envelope that PushManager2.handlePush reads:
 * a = xxid, b = type (lx: 12 公告, 15 营销, 23 社交, else 通知), c = time, e = the message list
 * in Base64. The operators' call that adds a message is StandInServer.sendMessage.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class PushEndpoints {

    /** How long a poll waits for a message before it answers an empty list. */
    private static final long POLL_WAIT_MS = 3000;

    private final Store db;
    /** Connection id (sid) -> uid. */
    private final Map<String, String> connections = new HashMap<>();

    PushEndpoints(Store db) {
        this.db = db;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/shanxun/connect", this::connect);
        routes.put("/shanxun/poll", this::poll);
    }

    /** The account's session (tk, uid) opens a connection; answers its id, sid. */
    private Reply connect(Req r) {
        User u = db.auth(r);
        String sid = UUID.randomUUID().toString();
        connections.put(sid, u.uid);
        JsonObject result = new JsonObject();
        result.addProperty("sid", sid);
        return Reply.ok(result);
    }

    /**
     * sid: the account's messages not delivered yet, each {id, data}; waits up to POLL_WAIT_MS
     * (the caller holds db's lock, which wait releases) while there are none.
     */
    private Reply poll(Req r) {
        String uid = connections.get(r.get("sid"));
        if (uid == null) {
            throw Reply.fail("连接已断开");
        }
        long end = System.currentTimeMillis() + POLL_WAIT_MS;
        JsonArray out = takePending(uid);
        while (out.size() == 0 && System.currentTimeMillis() < end) {
            try {
                db.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            out = takePending(uid);
        }
        return Reply.ok(out);
    }

    private JsonArray takePending(String uid) {
        JsonArray out = new JsonArray();
        JsonArray messages = db.table("messages");
        for (int i = 0; i < messages.size(); i++) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (uid.equals(Store.str(m, "uid")) && !m.has("_pushed")) {
                m.addProperty("_pushed", true);
                JsonObject push = new JsonObject();
                push.addProperty("id", i + 1);
                push.addProperty("data", envelope(m).toString());
                out.add(push);
            }
        }
        return out;
    }

    private static JsonObject envelope(JsonObject m) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"bt", "nr", "lj", "tplj"}) {
            if (!Store.str(m, f).isEmpty()) {
                item.addProperty(f, Store.str(m, f));
            }
        }
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject e = new JsonObject();
        e.addProperty("a", Store.str(m, "xxid"));
        e.addProperty("b", Store.str(m, "lx").isEmpty() ? "13" : Store.str(m, "lx"));
        e.addProperty("c", Store.str(m, "sj"));
        e.addProperty("e", Base64.getEncoder().encodeToString(list.toString().getBytes(StandardCharsets.UTF_8)));
        return e;
    }

    /** Adds a message for uid (unread, now) and wakes its connection; returns its xxid. */
    static String add(Store db, String uid, String lx, String bt, String nr, String lj) {
        JsonArray messages = db.table("messages");
        String xxid = "X" + (messages.size() + 1) + Store.digits(4);
        JsonObject m = new JsonObject();
        m.addProperty("xxid", xxid);
        m.addProperty("uid", uid);
        m.addProperty("lx", lx);
        m.addProperty("bt", bt);
        m.addProperty("nr", nr);
        m.addProperty("lj", lj);
        m.addProperty("sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        m.addProperty("ydbs", "0");
        messages.add(m);
        db.notifyAll();
        return xxid;
    }
}
