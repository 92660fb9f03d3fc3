/*
 * Stand-in for the app's backend (https://server.example, and the H5 pages of WebUrls), which
 * can't be had here. A small stateful HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
 * that holds its data in memory, loaded from stubs/server/seed.json, and answers each endpoint
 * the app's Retrofit clients call with the JSON the app's beans read ({"state","message",
 * "result"}, CommonResp; "0" = success), computed from its state and the request.
 *
 * Tests: StandInServer s = StandInServer.start(0); point the app at s.baseUrl() (the system
 * property street.server, read in lib_net.ApiClient); read what a person would see elsewhere
 * through the accessors below (the SMS a phone got, an account's stored fields, feedback, ...);
 * s.stop() at the end. Start command: java stub.server.StandInServer [port] [seed.json].
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: answers a request from the store's state. */
    interface Handler {
        Reply handle(Req r);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The request log keeps the latest this many requests. */
    private static final int MAX_LOG = 5000;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store db;
    private final HomeEndpoints home;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String[]> log = new ArrayList<>();
    private final List<Map<String, String>> logParams = new ArrayList<>();

    private StandInServer(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        new UserEndpoints(db).register(routes);
        new WechatOpenApi(db).register(routes);
        this.home = new HomeEndpoints(db);
        home.register(routes);
        new PushEndpoints(db).register(routes);
        new WalletEndpoints(db).register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed (see Store.defaultSeed). */
    public static StandInServer start(int port) {
        return start(port, Store.defaultSeed());
    }

    public static StandInServer start(int port, Path seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer s = new StandInServer(http, Store.load(seed));
            s.db.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot listen on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return db.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stand-in server listening on " + s.baseUrl());
    }

    // ---- test-facing: what a person would see elsewhere ---------------------------------

    /** The last SMS code the gateway delivered to phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (db) {
            return db.lastSmsCode(phone);
        }
    }

    /** How many SMS phone got so far. */
    public int smsCount(String phone) {
        synchronized (db) {
            int n = 0;
            for (Store.Sms s : db.sms) {
                n += s.phone.equals(phone) ? 1 : 0;
            }
            return n;
        }
    }

    /** The text drawn in the captcha image for yzmid (what a person reads off the picture). */
    public String picCode(String yzmid) {
        synchronized (db) {
            return db.picCodes.get(yzmid);
        }
    }

    /** The text of the most recently drawn captcha, or null. */
    public String lastPicCode() {
        synchronized (db) {
            String last = null;
            for (String c : db.picCodes.values()) {
                last = c;
            }
            return last;
        }
    }

    /**
     * An account's stored fields by phone or uid (uid, sjh, pass, nc, tx, wxOpenid, aliUserId,
     * kg, tjfw, agreements, push, ...), all as strings; null when there is no such account.
     */
    public Map<String, String> user(String phoneOrUid) {
        synchronized (db) {
            User u = db.users.get(phoneOrUid);
            if (u == null) {
                u = db.userByPhone(phoneOrUid);
            }
            if (u == null) {
                return null;
            }
            Map<String, String> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(u).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                out.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            out.put("txurl", db.url(u.tx));
            out.put("sessions", String.valueOf(sessionCount(u.uid)));
            return Collections.unmodifiableMap(out);
        }
    }

    /** Live sessions (tokens) of an account. */
    public int sessionCount(String uid) {
        synchronized (db) {
            int n = 0;
            for (Store.Session s : db.sessions.values()) {
                n += s.uid.equals(uid) && s.expiresAt > System.currentTimeMillis() ? 1 : 0;
            }
            return n;
        }
    }

    /** Ends every session of the account (phone or uid): its next call answers "201". */
    public void expireSessions(String phoneOrUid) {
        synchronized (db) {
            User u = db.users.containsKey(phoneOrUid) ? db.users.get(phoneOrUid) : db.userByPhone(phoneOrUid);
            if (u != null) {
                db.sessions.values().removeIf(s -> s.uid.equals(u.uid));
            }
        }
    }

    /** Disables (or re-enables) an account: its calls answer "299". */
    public void setDisabled(String phoneOrUid, boolean disabled) {
        synchronized (db) {
            User u = db.users.containsKey(phoneOrUid) ? db.users.get(phoneOrUid) : db.userByPhone(phoneOrUid);
            if (u != null) {
                u.disabled = disabled;
            }
        }
    }

    /** Feedback received so far: each the fields as sent, plus uid and time. */
    public List<Map<String, String>> feedback() {
        synchronized (db) {
            return new ArrayList<>(db.feedback);
        }
    }

    /** Bytes of an uploaded file, or null. */
    public byte[] upload(String fjid) {
        synchronized (db) {
            Store.Upload up = db.uploads.get(fjid);
            return up == null ? null : up.bytes.clone();
        }
    }

    public int uploadCount() {
        synchronized (db) {
            return db.uploads.size();
        }
    }

    /**
     * One field of a seed record as it is now, e.g. field("coupons", "qid", "Q2001", "kc") for a
     * coupon's stock, field("memberCards", "hykdm", "K1001", "ye") for a card balance.
     */
    public String field(String table, String keyField, String key, String field) {
        synchronized (db) {
            JsonObject o = db.find(table, keyField, key);
            return o == null ? null : Store.str(o, field);
        }
    }

    /** Number of records of a table whose field equals value (all when value is null). */
    public int count(String table, String field, String value) {
        synchronized (db) {
            return db.where(table, field, value).size();
        }
    }

    /**
     * The merchant scans the coupon QR code the app showed (queryEncryptTicketCodeByFfid's code):
     * the coupon becomes used. False when the code is unknown, expired or already used.
     */
    public boolean redeemCouponCode(String code) {
        synchronized (db) {
            return home.redeemCouponCode(code);
        }
    }

    /**
     * The merchant charges amount to the member card whose pay code (ms:0605230618000001's mz)
     * the app showed; the card's discount applies. Returns the amount taken, or null when the
     * code is not live or the balance is short.
     */
    public String chargeCard(String payCode, String amount) {
        synchronized (db) {
            return home.chargeCard(payCode, amount);
        }
    }

    /**
     * The server's operators send uid a message (lx: 12 公告, 15 营销, 23 社交, else 通知; lj a
     * link or null); it reaches the app through the Shanxun channel. Returns its xxid.
     */
    public String sendMessage(String uid, String lx, String bt, String nr, String lj) {
        synchronized (db) {
            return PushEndpoints.add(db, uid, lx, bt, nr, lj);
        }
    }

    /** Overrides a settings value of the seed (e.g. "smsCodeTtlSeconds", "minBbm" of version). */
    public void setSetting(String key, String value) {
        synchronized (db) {
            db.settings.addProperty(key, value);
        }
    }

    /** Sets a field of the version the server offers (bbm, BBH, minBbm, BBSJMS, ...). */
    public void setVersion(String key, String value) {
        synchronized (db) {
            db.version.addProperty(key, value);
        }
    }

    /** Fields of every request to path so far, oldest first. */
    public List<Map<String, String>> requests(String path) {
        synchronized (db) {
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < log.size(); i++) {
                if (log.get(i)[1].equals(path)) {
                    out.add(logParams.get(i));
                }
            }
            return out;
        }
    }

    /** "METHOD path -> state" of every request so far, oldest first. */
    public List<String> requestLog() {
        synchronized (db) {
            List<String> out = new ArrayList<>();
            for (String[] e : log) {
                out.add(e[0] + " " + e[1] + " -> " + e[2]);
            }
            return out;
        }
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = read(ex);
            synchronized (db) {
                reply = dispatch(req);
            }
        } catch (Reply.Fail f) {
            reply = Reply.state(f.state, f.getMessage(), f.result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.state("500", "服务器内部错误: " + e, null);
        }
        if (req != null) {
            synchronized (db) {
                if (log.size() >= MAX_LOG) {
                    log.remove(0);
                    logParams.remove(0);
                }
                log.add(new String[]{req.method, req.path, reply.isJson() ? reply.state : "file"});
                logParams.add(Collections.unmodifiableMap(new LinkedHashMap<>(req.params)));
            }
        }
        byte[] body;
        String type;
        if (reply.isJson()) {
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("state", reply.state);
            resp.put("message", reply.message);
            if (reply.result != null) {
                resp.put("result", reply.result);
            }
            body = GSON.toJson(resp).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = reply.bytes;
            type = reply.contentType;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Req r = new Req(ex.getRequestMethod().toUpperCase(), uri.getPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        r.addUrlEncoded(uri.getRawQuery());
        byte[] body = Req.readAll(ex.getRequestBody());
        String type = r.header("content-type").toLowerCase();
        if (type.startsWith("multipart/")) {
            r.addMultipart(body, r.header("content-type"));
        } else if (body.length > 0) {
            r.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private Reply dispatch(Req r) {
        Handler h = routes.get(r.path);
        if ("/".equals(r.path) && r.header("sign").isEmpty()) {
            // unsigned blank-path calls, not a signed feedback: the list after a browsing reward,
            // the home stage's red-packet claim
            if (!r.get("ckUid").isEmpty()) {
                h = home::storeCouponsForBlankPath;
            } else if (!r.get("ffids").isEmpty()) {
                h = home::claimStagePack;
            }
        }
        if (h != null) {
            checkAppVersion(r);
            return h.handle(r);
        }
        if (r.path.startsWith("/files/")) {
            return serveUpload(r.path);
        }
        if (r.path.startsWith("/static/")) {
            return Reply.file("image/png", Images.placeholder(r.path));
        }
        if (r.path.startsWith("/download/")) {
            String text = "stand-in APK " + Store.str(db.version, "BBH") + " (" + r.path + ")";
            return Reply.file("application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
        }
        if (r.path.endsWith(".html")) {
            return Reply.file("text/html; charset=utf-8", h5Page(r).getBytes(StandardCharsets.UTF_8));
        }
        System.err.println("stand-in server: no endpoint for " + r.method + " " + r.path);
        return Reply.notFound("接口不存在: " + r.path);
    }

    /**
     * The seed's settings.minimumAppBbm (0 = off): an app whose version code (base_bbm) is below
     * it gets state "2" (forced update) on every call but the version check itself.
     */
    private void checkAppVersion(Req r) {
        long min = db.setting("minimumAppBbm", 0);
        String bbm = r.get("base_bbm");
        if (min > 0 && !bbm.isEmpty() && !r.path.endsWith("/checkversion")) {
            try {
                if (Long.parseLong(bbm) < min) {
                    throw Reply.forceUpdate();
                }
            } catch (NumberFormatException ignored) {
                // not a version code: let the endpoint answer
            }
        }
    }

    private Reply serveUpload(String path) {
        String[] parts = path.split("/");
        Store.Upload up = parts.length > 2 ? db.uploads.get(parts[2]) : null;
        if (up == null) {
            return Reply.notFound("文件不存在");
        }
        return Reply.file(contentType(up), up.bytes);
    }

    /** The app uploads with type multipart/form-data; serve pictures with their real type. */
    private static String contentType(Store.Upload up) {
        byte[] b = up.bytes;
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (up.contentType != null && !up.contentType.startsWith("multipart/")) {
            return up.contentType;
        }
        return "application/octet-stream";
    }

    /** The H5 pages (WebUrls, H5 links): a plain page naming what it stands for. */
    private String h5Page(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            q.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + escape(name) + "</title></head><body>"
                + "<h3>" + escape(name) + "</h3><p>H5 page (stand-in)</p><ul>" + q + "</ul></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
