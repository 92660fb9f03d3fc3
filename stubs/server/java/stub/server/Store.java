/*
 * Stand-in for the app's backend (https://server.example): the stand-in server's whole state,
 * loaded from the seed file at start and changed only by requests (and by the test-facing calls
 * on StandInServer). Accounts, sessions, SMS and picture codes, security codes (aqm), uploads,
 * and the street/store/coupon/card/message records, which stay as the seed's JSON objects.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** An SMS the gateway delivered. */
    static final class Sms {
        final String phone;
        final String code;
        final String bt;
        final long sentAt;
        boolean used;
        int wrongTries;

        Sms(String phone, String code, String bt, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.bt = bt;
            this.sentAt = sentAt;
        }
    }

    /** A logged-in session: the token (tk) the app sends with every request. */
    static final class Session {
        String uid;
        final long expiresAt;

        Session(String uid, long expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * A security code (aqm) proving a check just passed: an SMS code ("sms"), a password or a
     * login ("account"), a picture code ("pic").
     */
    static final class Aqm {
        final String phone;
        final String uid;
        final String source;
        final long expiresAt;

        Aqm(String phone, String uid, String source, long expiresAt) {
            this.phone = phone;
            this.uid = uid;
            this.source = source;
            this.expiresAt = expiresAt;
        }
    }

    /** An uploaded file, served back at /files/{fjid}/{name}. */
    static final class Upload {
        final String fjid;
        final String name;
        final String contentType;
        final byte[] bytes;
        final String uid;

        Upload(String fjid, String name, String contentType, byte[] bytes, String uid) {
            this.fjid = fjid;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.uid = uid;
        }
    }

    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final JsonObject settings;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<Sms> sms = new ArrayList<>();
    final Map<String, Aqm> aqms = new LinkedHashMap<>();
    final Map<String, String> picCodes = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<String, Integer> loginFailures = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** Catalog records by seed key ("streets", "stores", "coupons", ...), changed in place. */
    final Map<String, JsonArray> tables = new LinkedHashMap<>();
    JsonObject version;
    String baseUrl = "";
    private int nextUserId;

    Store(JsonObject seed) {
        this.seed = seed;
        this.settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        this.version = seed.has("version") ? seed.getAsJsonObject("version") : new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            users.put(u.uid, u);
            nextUserId = Math.max(nextUserId, u.id);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !"users".equals(e.getKey())) {
                tables.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
    }

    static Store load(Path seedFile) {
        try {
            String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read seed " + seedFile, e);
        }
    }

    /**
     * The seed: the system property stub.server.seed if set, else stubs/server/seed.json found
     * from the working directory upwards (Maven and the start command run in the project root).
     */
    static Path defaultSeed() {
        String prop = System.getProperty("stub.server.seed");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) {
                return p;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/seed.json");
    }

    long setting(String key, long def) {
        return settings.has(key) ? settings.get(key).getAsLong() : def;
    }

    String settingText(String key, String def) {
        return settings.has(key) ? settings.get(key).getAsString() : def;
    }

    // ---- accounts and sessions ----------------------------------------------------------

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.sjh)) {
                return u;
            }
        }
        return null;
    }

    User userByWechat(String unionid, String openid) {
        for (User u : users.values()) {
            if ((!unionid.isEmpty() && unionid.equals(u.wxUnionid)) || (!openid.isEmpty() && openid.equals(u.wxOpenid))) {
                return u;
            }
        }
        return null;
    }

    User userByAlipay(String aliUserId) {
        for (User u : users.values()) {
            if (!aliUserId.isEmpty() && aliUserId.equals(u.aliUserId)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = ++nextUserId;
        u.uid = "U" + u.id;
        u.pjid = "PJ" + u.id;
        u.nc = "用户" + u.id;
        users.put(u.uid, u);
        return u;
    }

    void deleteUser(User u) {
        users.remove(u.uid);
        sessions.values().removeIf(s -> s.uid.equals(u.uid));
    }

    String newSession(User u) {
        String tk = token();
        long ttl = setting("sessionTtlSeconds", 30L * 24 * 3600) * 1000;
        sessions.put(tk, new Session(u.uid, System.currentTimeMillis() + ttl));
        return tk;
    }

    /**
     * The account of the request's session (the tk/token field, or the authorization header of
     * an upload). No, unknown or expired token, or a uid that is not the session's: "201".
     */
    User auth(Req r) {
        String tk = r.get("tk", r.get("token", r.header("authorization")));
        Session s = tk.isEmpty() ? null : sessions.get(tk);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            if (s != null) {
                sessions.remove(tk);
            }
            throw Reply.loggedOut();
        }
        String uid = r.get("uid");
        if (!uid.isEmpty() && !uid.equals(s.uid)) {
            throw Reply.loggedOut();
        }
        User u = users.get(s.uid);
        if (u == null) {
            throw Reply.loggedOut();
        }
        if (u.disabled) {
            throw Reply.disabled();
        }
        return u;
    }

    String tokenOf(Req r) {
        return r.get("tk", r.get("token", r.header("authorization")));
    }

    // ---- SMS, picture codes and security codes ------------------------------------------

    Sms sendSms(String phone, String bt) {
        String code = digits(6);
        Sms s = new Sms(phone, code, bt, System.currentTimeMillis());
        sms.add(s);
        return s;
    }

    /** How many SMS this phone got in the last hour before now. */
    int recentSmsCount(String phone) {
        long since = System.currentTimeMillis() - 3600_000L;
        int n = 0;
        for (Sms s : sms) {
            if (s.phone.equals(phone) && s.sentAt >= since) {
                n++;
            }
        }
        return n;
    }

    /**
     * Checks and uses up the latest code sent to phone for business type bt. Fails with the
     * message a person would see: no code sent, code expired, code wrong (after
     * settings.smsMaxWrongTries wrong tries the code is used up).
     */
    void useSmsCode(String phone, String code, String bt) {
        Sms latest = null;
        for (Sms s : sms) {
            if (s.phone.equals(phone) && (bt.isEmpty() || s.bt.isEmpty() || s.bt.equalsIgnoreCase(bt))) {
                latest = s;
            }
        }
        if (latest == null || latest.used) {
            throw Reply.fail("请先获取短信验证码");
        }
        long ttl = setting("smsCodeTtlSeconds", 300) * 1000;
        if (latest.sentAt + ttl < System.currentTimeMillis()) {
            throw Reply.fail("验证码已过期，请重新获取");
        }
        if (!latest.code.equals(code)) {
            if (++latest.wrongTries >= setting("smsMaxWrongTries", 5)) {
                latest.used = true;
                throw Reply.fail("验证码错误次数过多，请重新获取");
            }
            throw Reply.fail("验证码错误");
        }
        latest.used = true;
    }

    String lastSmsCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).phone.equals(phone)) {
                return sms.get(i).code;
            }
        }
        return null;
    }

    String newPicCode(String yzmid) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        picCodes.put(yzmid, b.toString());
        return b.toString();
    }

    String newAqm(String phone, String uid, String source) {
        String aqm = token();
        long ttl = setting("aqmTtlSeconds", 600) * 1000;
        aqms.put(aqm, new Aqm(phone == null ? "" : phone, uid == null ? "" : uid, source, System.currentTimeMillis() + ttl));
        return aqm;
    }

    /** The live security code, or null. */
    Aqm aqm(String aqm) {
        Aqm a = aqms.get(aqm);
        if (a == null || a.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return a;
    }

    // ---- uploads and URLs ---------------------------------------------------------------

    Upload addUpload(String name, String type, byte[] bytes, String uid) {
        String fjid = "F" + digits(12);
        String safe = name == null || name.isEmpty() ? fjid : name.replaceAll("[^A-Za-z0-9._-]", "_");
        Upload up = new Upload(fjid, safe, type, bytes, uid);
        uploads.put(fjid, up);
        return up;
    }

    String uploadUrl(Upload up) {
        return baseUrl + "/files/" + up.fjid + "/" + up.name;
    }

    /** A path on this server ("/static/..", "/files/..") becomes a full URL; others stay. */
    String url(String s) {
        if (s != null && s.startsWith("/")) {
            return baseUrl + s;
        }
        return s == null ? "" : s;
    }

    /** A deep copy of a record with every server path turned into a full URL. */
    JsonElement withUrls(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString() && (p.getAsString().startsWith("/static/") || p.getAsString().startsWith("/files/"))) {
                return new JsonPrimitive(url(p.getAsString()));
            }
            return p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(withUrls(x));
            }
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().startsWith("_")) {
                out.add(x.getKey(), withUrls(x.getValue()));
            }
        }
        return out;
    }

    // ---- catalog tables -----------------------------------------------------------------

    JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            tables.put(name, t);
        }
        return t;
    }

    /** Records of a table whose field equals value (all records when value is empty). */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.isEmpty() || value.equals(str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    // ---- helpers ------------------------------------------------------------------------

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** MD5 as lower-case hex: what Md5Utils.md5Encode sends for a password. */
    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean samePassword(String stored, String sent) {
        return stored != null && !stored.isEmpty() && stored.toLowerCase(Locale.ROOT).equals(sent.toLowerCase(Locale.ROOT));
    }
}
