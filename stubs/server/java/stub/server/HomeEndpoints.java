/*
 * Stand-in for the app's backend (https://server.example): the street_home endpoints
 * (StreetHomeApi, HomeModel, the store screens' ms: calls): streets, stores, dishes, comments,
 * coupons with stock, member cards with balances and records, messages. Every list and record
 * comes from the seed tables in the Store, shaped to the app's beans (StreetBean,
 * StreetStoreBean, StoreDetailBean, StoreGoodCoupon, CouponInfo, MemberCardBean, ...); lists
 * are CommonListResult ({cxsj, zys, dataList}).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeEndpoints {

    private final Store db;

    HomeEndpoints(Store db) {
        this.db = db;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        String ms = "/msvr-lz/";
        // streets
        routes.put(ms + "0623220913000001", this::streetList);
        routes.put(ms + "0623230212000012", this::streetDetail);
        routes.put(ms + "0623220913000002", this::streetStores);
        routes.put(ms + "0623230212000005", this::streetShoppingStores);
        routes.put(ms + "0623220913000003", this::streetImages);
        routes.put(ms + "0623221101000001", this::streetImageLabels);
        routes.put(ms + "0623230307000001", this::submitStreetRequest);
        // 逛街 (ShoppingFragment): street carousels and store lists
        routes.put(ms + "0623230212000001", this::streetList);
        routes.put(ms + "0623230212000006", this::streetList);
        routes.put(ms + "0623230212000011", this::streetList);
        routes.put(ms + "0605230322000002", this::streetList);
        routes.put(ms + "0623230212000003", this::likedStores);
        routes.put(ms + "0623230212000004", this::shoppingStores);
        routes.put(ms + "0623230212000007", r -> rankedStores(r, "gmrs"));
        routes.put(ms + "0623230212000008", r -> rankedStores(r, "htkrs"));
        routes.put(ms + "0623230212000009", this::newStores);
        routes.put(ms + "0623230212000010", this::shoppingStores);
        // home stage
        routes.put(ms + "0201220322000001", this::locateCity);
        routes.put(ms + "0603240328000003", this::awardTotal);
        routes.put(ms + "0605230106000007", this::lookStores);
        routes.put(ms + "0610230105000001", this::todaysCoupons);
        routes.put("/lzsvr-app-crm/right/sendUserTicket", this::lookReward);
        routes.put(ms + "0605230106000002", this::stageBills);
        routes.put(ms + "0605230106000003", this::stageOrders);
        routes.put(ms + "0610220719000001", this::couponTotals);
        routes.put(ms + "0610220719000002", this::claimPack);
        routes.put(ms + "0610230105000003", this::stagePacks);
        routes.put(ms + "0604240408000001", this::ljjCards);
        // 藏宝地图 (treasure map)
        routes.put(ms + "0605230106000010", this::treasureCities);
        routes.put(ms + "0605230106000008", this::treasurePacks);
        routes.put(ms + "0605230106000009", this::treasurePackPicture);
        // stores
        routes.put(ms + "0604230307000002", this::storeDetail);
        routes.put(ms + "0604220217000002", this::storeImages);
        routes.put(ms + "0604231117000001", this::dishes);
        routes.put(ms + "0604231117000002", this::dishes);
        routes.put(ms + "0604231117000003", this::storesAround);
        routes.put(ms + "0201231117000004", this::latestComment);
        routes.put(ms + "0201231117000006", this::comments);
        routes.put(ms + "0201231117000005", this::addComment);
        routes.put(ms + "0604240109000003", this::searchStores);
        routes.put(ms + "0604240109000004", this::hotStores);
        routes.put(ms + "0604211220000001", this::recommendClasses);
        routes.put(ms + "0604211220000002", this::recommendStores);
        routes.put(ms + "0604211220000003", this::recommendStores);
        routes.put(ms + "0604211009000002", this::findStores);
        routes.put(ms + "0604220716000001", this::findStores);
        routes.put(ms + "0201230512000001", this::userType);
        // coupons
        routes.put(ms + "0604240109000006", this::goodCoupon);
        routes.put(ms + "0604240109000005", this::checkCoupon);
        routes.put(ms + "0604231128000013", this::claimCoupon);
        routes.put(ms + "0604221203000002", this::storeEquity);
        routes.put(ms + "0605220713000001", this::myCouponsByStore);
        routes.put(ms + "0604240408000005", this::myCouponsByStore);
        routes.put(ms + "0604240408000006", this::myCoupons);
        routes.put("/lzjsvr-app-street/crm/queryExpiredTickets", this::expiredCoupons);
        routes.put("/lzsvr-app-crm/crm/getFfidCache", this::couponState);
        routes.put("/lzsvr-app-crm/crm/queryEncryptTicketCodeByFfid", this::couponCode);
        // member cards
        routes.put(ms + "0605230413000001", this::memberCards);
        routes.put(ms + "0604211009000003", this::memberCardSummary);
        routes.put(ms + "0209210924000005", this::storeMemberCards);
        routes.put(ms + "0604211009000008", this::cardConsumeRecords);
        routes.put(ms + "0604211009000009", this::cardRechargeRecords);
        routes.put(ms + "0604211009000007", this::cardPayDetails);
        routes.put(ms + "0605230618000001", this::cardPayCode);
        routes.put(ms + "0206211120000003", this::cardProducts);
        routes.put(ms + "0221240325000001", this::rechargePath);
        // nearby, recommendations, posters
        routes.put(ms + "0623221105000001", this::nearbyShops);
        routes.put(ms + "0605230106000005", this::alreadyDiscount);
        routes.put(ms + "0210220819000002", this::industryRecommend);
        routes.put(ms + "0210220819000003", this::couponStoreRecommend);
        routes.put("/lzsvr-app-photo/discover/discover", this::posters);
        routes.put("/lzsvr-app-activity/cbd/setPraise", r -> praise(r, true));
        routes.put("/lzsvr-app-activity/cbd/cancelPraise", r -> praise(r, false));
        // messages
        routes.put("/lzjsvr-app-street/member/readMessage", this::readMessage);
    }

    // ---- shaping helpers ------------------------------------------------------------------

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) {
                continue;
            }
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    /** A coupon's money: its face amount (qme), or 0 for a discount rate (qlx "D"). */
    private static double cashValue(JsonObject c) {
        return "D".equals(s(c, "qlx")) ? 0 : UserEndpoints.parse(s(c, "qme"));
    }

    private static String s(JsonObject o, String f) {
        return Store.str(o, f);
    }

    /** CommonListResult of one page (page from 1, max per page) of items. */
    private JsonObject page(Req r, List<? extends JsonElement> items) {
        int max = Math.max(1, r.getInt("max", 20));
        int page = Math.max(1, r.getInt("page", 1));
        int pages = (items.size() + max - 1) / max;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * max; i < Math.min(items.size(), page * max); i++) {
            data.add(db.withUrls(items.get(i)));
        }
        String cxsj = r.get("cxsj", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
        return o("cxsj", cxsj, "zys", pages, "dataList", data);
    }

    private JsonObject store(String dpid) {
        JsonObject st = db.find("stores", "dpid", dpid);
        if (st == null) {
            throw Reply.fail("店铺不存在");
        }
        return st;
    }

    private JsonObject street(String lzjid) {
        JsonObject st = db.find("streets", "lzjid", lzjid);
        if (st == null) {
            throw Reply.fail("街道不存在");
        }
        return st;
    }

    /** Metres between the request's jd/wd (or the account's last position) and a record's. */
    private String distance(Req r, JsonObject rec) {
        double jd1 = UserEndpoints.parse(r.get("jd"));
        double wd1 = UserEndpoints.parse(r.get("wd"));
        double jd2 = UserEndpoints.parse(s(rec, "jd"));
        double wd2 = UserEndpoints.parse(s(rec, "wd"));
        if (jd1 == 0 || wd1 == 0 || jd2 == 0 || wd2 == 0) {
            return "";
        }
        double rad = Math.PI / 180;
        double dLat = (wd2 - wd1) * rad;
        double dLon = (jd2 - jd1) * rad;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(wd1 * rad) * Math.cos(wd2 * rad) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return String.valueOf(Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
    }

    private Comparator<JsonObject> nearest(Req r) {
        return Comparator.comparingDouble(x -> {
            String d = distance(r, x);
            return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
        });
    }

    /** The session's account if the request carries a live token, else null (browsing). */
    private User viewer(Req r) {
        String tk = db.tokenOf(r);
        if (tk.isEmpty()) {
            return null;
        }
        return db.auth(r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Largest coupon value (qme) still in stock at a store, "" if none. */
    private String bestCoupon(String dpid) {
        double best = 0;
        for (JsonObject c : db.where("coupons", "dpid", dpid)) {
            if (c.get("kc").getAsInt() > 0) {
                best = Math.max(best, UserEndpoints.parse(s(c, "qme")));
            }
        }
        return best > 0 ? UserEndpoints.money(best) : "";
    }

    private String imagesCsv(JsonObject st) {
        List<String> urls = new ArrayList<>();
        JsonObject imgs = st.has("images") ? st.getAsJsonObject("images") : new JsonObject();
        for (String k : new String[]{"dphb", "dnhj", "dwhj"}) {
            if (imgs.has(k)) {
                for (JsonElement e : imgs.getAsJsonArray(k)) {
                    urls.add(db.url(e.getAsString()));
                }
            }
        }
        return String.join(",", urls);
    }

    /** A store as the list beans read it (StreetStoreBean, ShoppingStoreBean, SearchStoreBean, ...). */
    private JsonObject storeItem(Req r, JsonObject st) {
        JsonObject x = st.deepCopy();
        x.remove("images");
        String jl = distance(r, st);
        x.addProperty("jl", jl);
        x.addProperty("sz", jl);
        x.addProperty("yhje", bestCoupon(s(st, "dpid")));
        x.addProperty("hykbs", s(st, "kzsx").isEmpty() ? "0" : "1");
        x.addProperty("ddylbs", "0");
        x.addProperty("pics", imagesCsv(st));
        x.addProperty("tpList", imagesCsv(st));
        x.addProperty("dpdz", s(st, "dz"));
        x.addProperty("flmc", s(st, "syrflmc"));
        x.addProperty("jynrjs", s(st, "dpms"));
        // yxms: marketing flags as the beans read them (char 2-3 "11" member card, char 4 "1" coupon)
        x.addProperty("yxms", "0" + (s(st, "kzsx").isEmpty() ? "00" : "11") + (bestCoupon(s(st, "dpid")).isEmpty() ? "0" : "1"));
        return x;
    }

    // ---- streets --------------------------------------------------------------------------

    private JsonObject streetItem(Req r, JsonObject st, User viewer) {
        JsonObject x = st.deepCopy();
        String lzjid = s(st, "lzjid");
        List<JsonObject> stores = db.where("stores", "lzjid", lzjid);
        x.addProperty("dpsl", String.valueOf(stores.size()));
        x.addProperty("jl", distance(r, st));
        double yhje = 0;
        Map<String, Integer> cats = new LinkedHashMap<>();
        for (JsonObject store : stores) {
            yhje += UserEndpoints.parse(bestCoupon(s(store, "dpid")));
            cats.merge(s(store, "syrflId"), 1, Integer::sum);
        }
        x.addProperty("yhje", UserEndpoints.money(yhje));
        JsonArray catList = new JsonArray();
        for (Map.Entry<String, Integer> c : cats.entrySet()) {
            JsonObject cat = db.find("categories", "syrflId", c.getKey());
            catList.add(o("syrflId", c.getKey(), "syrflmc", cat == null ? "" : s(cat, "syrflmc"), "dpsl", String.valueOf(c.getValue())));
        }
        x.add("syrflList", catList);
        if (viewer != null) {
            double used = 0;
            double usable = 0;
            // zjdjsj 最近来过的时间: the latest order or used coupon at one of the street's stores
            String last = "";
            for (JsonObject uc : db.where("userCoupons", "uid", viewer.uid)) {
                JsonObject store = db.find("stores", "dpid", s(uc, "dpid"));
                JsonObject c = db.find("coupons", "qydm", s(uc, "qydm"));
                if (store == null || c == null || !lzjid.equals(s(store, "lzjid"))) {
                    continue;
                }
                double qme = cashValue(c);
                if ("1".equals(s(uc, "qzt"))) {
                    used += qme;
                    last = s(uc, "sysj").compareTo(last) > 0 ? s(uc, "sysj") : last;
                } else if ("0".equals(s(uc, "qzt"))) {
                    usable += qme;
                }
            }
            for (JsonObject od : db.where("orders", "uid", viewer.uid)) {
                JsonObject store = db.find("stores", "dpid", s(od, "dpid"));
                if (store != null && lzjid.equals(s(store, "lzjid")) && s(od, "ycsj").compareTo(last) > 0) {
                    last = s(od, "ycsj");
                }
            }
            x.addProperty("dkjehj", UserEndpoints.money(used));
            x.addProperty("kyjehj", UserEndpoints.money(usable));
            x.addProperty("zjdjsj", last.replace('-', '/'));
        }
        return x;
    }

    /** 街道列表: streets of the city (csmc) if it has any, nearest first. */
    private Reply streetList(Req r) {
        User viewer = viewer(r);
        String city = r.get("csmc");
        List<JsonObject> streets = db.where("streets", "shi", city);
        if (streets.isEmpty()) {
            streets = db.where("streets", "shi", "");
        }
        streets.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : streets) {
            items.add(streetItem(r, st, viewer));
        }
        return Reply.ok(page(r, items));
    }

    private Reply streetDetail(Req r) {
        String lzjid = r.get("lzjid");
        if (lzjid.isEmpty() && !r.get("dpid").isEmpty()) {
            lzjid = s(store(r.get("dpid")), "lzjid");
        }
        return Reply.ok(db.withUrls(streetItem(r, street(lzjid), viewer(r))));
    }

    /** 街道商家列表: a street's stores, of one category (syrflid) if given, nearest first. */
    private Reply streetStores(Req r) {
        street(r.get("lzjid"));
        List<JsonObject> stores = db.where("stores", "lzjid", r.get("lzjid"));
        String cat = r.get("syrflid");
        List<JsonObject> items = new ArrayList<>();
        stores.sort(nearest(r));
        for (JsonObject st : stores) {
            if (cat.isEmpty() || cat.equals(s(st, "syrflId"))) {
                items.add(storeItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** 街道推荐店铺 (ShoppingStoreBean): a street's stores with their coupons and photos. */
    private Reply streetShoppingStores(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : db.where("stores", "lzjid", r.get("lzjid"))) {
            items.add(shoppingItem(r, st));
        }
        r.params.put("max", "100");
        return Reply.ok(page(r, items));
    }

    /**
     * 逛街店铺列表 (ShoppingStoreBean): all stores, of one street (lzjid) and category (syrflid)
     * when given, nearest first.
     */
    private Reply shoppingStores(Req r) {
        List<JsonObject> stores = db.where("stores", "lzjid", r.get("lzjid"));
        stores.sort(nearest(r));
        String cat = r.get("syrflid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            if (cat.isEmpty() || cat.equals(s(st, "syrflId"))) {
                items.add(shoppingItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** 精选好店 (ShoppingStoreBean): a street's stores, most bought (gmrs) or most re-bought (htkrs) first. */
    private Reply rankedStores(Req r, String count) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : db.where("stores", "lzjid", r.get("lzjid"))) {
            items.add(shoppingItem(r, st));
        }
        items.sort(Comparator.comparingInt((JsonObject x) -> -Integer.parseInt(s(x, count))));
        return Reply.ok(page(r, items));
    }

    /** 新店 (ShoppingStoreBean): a street's stores flagged new (xdbq "1"), nearest first. */
    private Reply newStores(Req r) {
        List<JsonObject> stores = db.where("stores", "lzjid", r.get("lzjid"));
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            if ("1".equals(s(st, "xdbq"))) {
                items.add(shoppingItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** 我喜欢的店 (ShoppingStoreBean): stores where the account holds a card or a coupon. */
    private Reply likedStores(Req r) {
        User u = db.auth(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : db.where("stores", "dpid", "")) {
            String dpid = s(st, "dpid");
            boolean liked = !cardsOf(u, dpid).isEmpty();
            for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
                liked |= dpid.equals(s(uc, "dpid"));
            }
            if (liked) {
                items.add(shoppingItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** A store as ShoppingStoreBean reads it: its coupons (yhxx) and photos (picList) too. */
    private JsonObject shoppingItem(Req r, JsonObject st) {
        JsonObject x = storeItem(r, st);
        JsonArray yhxx = new JsonArray();
        for (JsonObject c : db.where("coupons", "dpid", s(st, "dpid"))) {
            yhxx.add(o("qje", s(c, "qme"), "qlx", s(c, "qlx"), "qbt", s(c, "qbt"), "zdyqje", s(c, "yqzdje"),
                    "mxjz", s(c, "qme"), "dpid", s(c, "dpid"), "ffid", ""));
        }
        x.add("yhxx", yhxx);
        JsonArray pics = new JsonArray();
        int i = 0;
        for (String url : imagesCsv(st).split(",")) {
            if (!url.isEmpty()) {
                pics.add(o("zpUrl", url, "zpsx", String.valueOf(++i)));
            }
        }
        x.add("picList", pics);
        x.addProperty("gmrs", String.valueOf(db.where("userCoupons", "dpid", s(st, "dpid")).size()));
        x.addProperty("htkrs", String.valueOf(db.where("memberCards", "dpid", s(st, "dpid")).size()));
        return x;
    }

    private Reply streetImages(Req r) {
        String tag = r.get("tpbq");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject img : db.where("streetImages", "lzjid", r.get("lzjid"))) {
            if (tag.isEmpty() || tag.equals(s(img, "tpbq"))) {
                items.add(img);
            }
        }
        return Reply.ok(page(r, items));
    }

    private Reply streetImageLabels(Req r) {
        r.params.put("max", "100");
        return Reply.ok(page(r, db.where("streetImageLabels", "lzjid", r.get("lzjid"))));
    }

    /** 提交街道需求/照片 (lzjId, zpIds = uploaded fjids, ms): kept in streetRequests. */
    private Reply submitStreetRequest(Req r) {
        User u = db.auth(r);
        street(r.get("lzjId"));
        for (String fjid : r.get("zpIds").split(",")) {
            if (!fjid.isEmpty() && !db.uploads.containsKey(fjid)) {
                throw Reply.fail("图片不存在，请重新上传");
            }
        }
        if (r.get("ms").isEmpty() && r.get("zpIds").isEmpty()) {
            throw Reply.fail("请填写内容");
        }
        db.table("streetRequests").add(o("lzjid", r.get("lzjId"), "uid", u.uid, "zpIds", r.get("zpIds"), "ms", r.get("ms"), "sj", now()));
        return Reply.ok("提交成功", new JsonObject());
    }

    // ---- stores ---------------------------------------------------------------------------

    /** 店铺详情: StoreDetailBean, with the store's street and the viewer's member status. */
    private Reply storeDetail(Req r) {
        JsonObject st = store(r.get("dpid"));
        User viewer = viewer(r);
        JsonObject x = storeItem(r, st);
        JsonObject street = db.find("streets", "lzjid", s(st, "lzjid"));
        x.addProperty("lzjId", street == null ? "" : s(street, "lzjid"));
        x.addProperty("lzjmc", street == null ? "" : s(street, "jmc"));
        boolean member = viewer != null && !cardsOf(viewer, s(st, "dpid")).isEmpty();
        x.addProperty("sfhy", member ? "1" : "0");
        JsonObject imgs = st.getAsJsonObject("images");
        x.addProperty("dphbsl", String.valueOf(imgs.getAsJsonArray("dphb").size()));
        x.addProperty("dnhjtpsl", String.valueOf(imgs.getAsJsonArray("dnhj").size()));
        x.addProperty("dwhjtpsl", String.valueOf(imgs.getAsJsonArray("dwhj").size()));
        x.addProperty("dphburl", first(imgs, "dphb"));
        x.addProperty("dnhjtpurl", first(imgs, "dnhj"));
        x.addProperty("dwhjtpurl", first(imgs, "dwhj"));
        x.addProperty("dksl", String.valueOf(db.where("memberCards", "dpid", s(st, "dpid")).size()));
        JsonObject coupon = inStock(s(st, "dpid"));
        x.addProperty("qme", coupon == null ? "" : s(coupon, "qme"));
        x.addProperty("qzbt", coupon == null ? "" : s(coupon, "qbt"));
        x.addProperty("qfbt", coupon == null ? "" : s(coupon, "qfbt"));
        x.add("ljfsList", new JsonArray());
        return Reply.ok(db.withUrls(x));
    }

    private String first(JsonObject imgs, String key) {
        JsonArray a = imgs.getAsJsonArray(key);
        return a.size() == 0 ? "" : db.url(a.get(0).getAsString());
    }

    /** 店铺图片: StoreImageInfo (posters, inside, outside, front). */
    private Reply storeImages(Req r) {
        JsonObject st = store(r.get("dpid"));
        JsonObject imgs = st.getAsJsonObject("images");
        JsonObject out = new JsonObject();
        out.add("dphbList", imageList(imgs.getAsJsonArray("dphb"), "店铺海报"));
        out.add("dnhjTpList", imageList(imgs.getAsJsonArray("dnhj"), "店内环境"));
        out.add("dwhjTpList", imageList(imgs.getAsJsonArray("dwhj"), "店外环境"));
        JsonArray front = new JsonArray();
        front.add(s(st, "mtzurl"));
        out.add("dpMtzList", imageList(front, "门头照"));
        return Reply.ok(db.withUrls(out));
    }

    private JsonArray imageList(JsonArray urls, String title) {
        JsonArray out = new JsonArray();
        for (JsonElement e : urls) {
            out.add(o("tpurl", e.getAsString(), "tpbt", title, "tpms", "", "bgsj", ""));
        }
        return out;
    }

    private Reply dishes(Req r) {
        store(r.get("dpid"));
        r.params.putIfAbsent("max", "100");
        return Reply.ok(page(r, db.where("dishes", "dpid", r.get("dpid"))));
    }

    /** 周边店铺: the other stores of the same street, nearest first (StoreAroundBean). */
    private Reply storesAround(Req r) {
        JsonObject st = store(r.get("dpid"));
        JsonObject street = db.find("streets", "lzjid", s(st, "lzjid"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject x : db.where("stores", "lzjid", s(st, "lzjid"))) {
            if (!s(x, "dpid").equals(s(st, "dpid"))) {
                others.add(x);
            }
        }
        others.sort(nearest(r));
        JsonObject p = page(r, others);
        JsonObject out = o("cxsj", s(p, "cxsj"), "zys", s(p, "zys"),
                "lzjid", street == null ? "" : s(street, "lzjid"),
                "lzjmc", street == null ? "" : s(street, "jmc"),
                "lzjjl", street == null ? "" : distance(r, street),
                "lzjdsl", String.valueOf(others.size() + 1));
        out.add("dataList", p.get("dataList"));
        return Reply.ok(out);
    }

    private List<JsonObject> commentsOf(String dpid) {
        List<JsonObject> list = db.where("comments", "dpid", dpid);
        list.sort((a, b) -> s(b, "plSj").compareTo(s(a, "plSj")));
        return list;
    }

    /** 最新评价 of a store (StoreCommentBean, plus the count zsl of all reviews). */
    private Reply latestComment(Req r) {
        store(r.get("dpid"));
        List<JsonObject> list = commentsOf(r.get("dpid"));
        if (list.isEmpty()) {
            return Reply.ok(o("zsl", "0"));
        }
        JsonObject x = list.get(0).deepCopy();
        x.addProperty("zsl", String.valueOf(list.size()));
        return Reply.ok(db.withUrls(x));
    }

    private Reply comments(Req r) {
        store(r.get("dpid"));
        return Reply.ok(page(r, commentsOf(r.get("dpid"))));
    }

    /** 发表评价 (plNr): kept with the account's name and avatar. */
    private Reply addComment(Req r) {
        User u = db.auth(r);
        store(r.get("dpid"));
        String text = r.get("plNr");
        if (text.isEmpty()) {
            throw Reply.fail("请输入评价内容");
        }
        if (text.length() > 500) {
            throw Reply.fail("评价内容不能超过500字");
        }
        JsonArray t = db.table("comments");
        t.add(o("plid", "PL" + (t.size() + 1) + "-" + Store.digits(4), "dpid", r.get("dpid"), "yhid", u.uid,
                "yhmc", u.nc, "yhTx", u.tx, "plNr", text, "plSj", now(), "pj", r.get("type")));
        return Reply.ok("评价成功", new JsonObject());
    }

    /** 搜索店铺 (ssc): name, business or category containing the words. */
    private Reply searchStores(Req r) {
        String word = r.get("ssc").toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> stores = db.where("stores", "dpid", "");
        stores.sort(nearest(r));
        for (JsonObject st : stores) {
            String hay = (s(st, "dpmc") + " " + s(st, "jynr") + " " + s(st, "syrflmc") + " " + s(st, "dpms")).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && hay.contains(word)) {
                items.add(storeItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** 热门店铺: cxlx "1" most reviewed, "2" most coupons claimed. */
    private Reply hotStores(Req r) {
        String table = "2".equals(r.get("cxlx")) ? "userCoupons" : "comments";
        List<JsonObject> stores = db.where("stores", "dpid", "");
        stores.sort(Comparator.comparingInt((JsonObject st) -> -db.where(table, "dpid", s(st, "dpid")).size()));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            items.add(storeItem(r, st));
        }
        return Reply.ok(page(r, items));
    }

    /** 推荐分类 (StoreRecommendClassBean): each category; the callers put their own "全部" first. */
    private Reply recommendClasses(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : db.where("categories", "syrflId", "")) {
            items.add(o("flid", s(c, "syrflId"), "flmc", s(c, "syrflmc")));
        }
        r.params.put("max", "100");
        return Reply.ok(page(r, items));
    }

    /** 推荐店铺 (StoreRecommendBean) of a category (flid) with a member card offer, nearest first. */
    private Reply recommendStores(Req r) {
        String flid = r.get("flid");
        List<JsonObject> stores = db.where("stores", "syrflId", flid);
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            if (!s(st, "kzsx").isEmpty()) {
                items.add(storeItem(r, st));
            }
        }
        return Reply.ok(page(r, items));
    }

    /** 查找商铺 (FindStoreInfo): by category (flid) or all, nearest first. */
    private Reply findStores(Req r) {
        List<JsonObject> stores = db.where("stores", "syrflId", r.get("flid"));
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            items.add(storeItem(r, st));
        }
        return Reply.ok(page(r, items));
    }

    /**
     * 用户身份 at a store: yqyhsf "U" = new customer, "O" once the account was a customer there: it
     * holds a card, used a coupon or ordered there. Coupons merely held prove nothing.
     */
    private Reply userType(Req r) {
        User u = db.auth(r);
        String dpid = r.get("dpid");
        boolean known = !cardsOf(u, dpid).isEmpty();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            known |= "1".equals(s(uc, "qzt")) && (dpid.isEmpty() || dpid.equals(s(uc, "dpid")));
        }
        for (JsonObject od : db.where("orders", "uid", u.uid)) {
            known |= dpid.isEmpty() || dpid.equals(s(od, "dpid"));
        }
        return Reply.ok(o("yqyhsf", known ? "O" : "U", "yqyhdj", known ? "1" : "0"));
    }

    // ---- coupons --------------------------------------------------------------------------

    private JsonObject inStock(String dpid) {
        JsonObject any = null;
        for (JsonObject c : db.where("coupons", "dpid", dpid)) {
            if (c.get("kc").getAsInt() > 0) {
                return c;
            }
            any = any == null ? c : any;
        }
        return any;
    }

    private JsonObject held(User u, String qydm) {
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            if (qydm.equals(s(uc, "qydm")) && !"2".equals(s(uc, "qzt"))) {
                return uc;
            }
        }
        return null;
    }

    /** The viewer's state for a coupon: "2" holds it unused, "3" used it, "4" none left, "0" can claim. */
    private String couponState(User u, JsonObject c) {
        JsonObject h = u == null ? null : held(u, s(c, "qydm"));
        if (h != null) {
            return "1".equals(s(h, "qzt")) ? "3" : "2";
        }
        return c.get("kc").getAsInt() > 0 ? "0" : "4";
    }

    /** 店铺好券 (StoreGoodCoupon): the store's coupon and the viewer's state for it. */
    private Reply goodCoupon(Req r) {
        store(r.get("dpid"));
        JsonObject c = inStock(r.get("dpid"));
        if (c == null) {
            return Reply.ok(o("szzt", "1"));
        }
        // StoreGoodCoupon.qzt: "1" may claim, else as couponState ("2" held, "3" used, "4" none left)
        String st = couponState(viewer(r), c);
        return Reply.ok(o("qbt", s(c, "qbt"), "qfbt", s(c, "qfbt"), "qydm", s(c, "qydm"), "qme", s(c, "qme"),
                "yqzdje", s(c, "yqzdje"), "qzt", "0".equals(st) ? "1" : st, "szzt", "0"));
    }

    private JsonObject coupon(Req r) {
        JsonObject c = db.find("coupons", "qydm", r.get("qydm"));
        if (c == null || !s(c, "dpid").equals(r.get("dpid"))) {
            throw Reply.fail("优惠券不存在");
        }
        return c;
    }

    /** 领券资格: zgzt "0" may claim, "2" already holds it; none left or used: state "1". */
    private Reply checkCoupon(Req r) {
        User u = db.auth(r);
        JsonObject c = coupon(r);
        String st = couponState(u, c);
        if ("4".equals(st)) {
            throw Reply.fail("优惠券已领完", o("zgzt", "4"));
        }
        if ("3".equals(st)) {
            throw Reply.fail("您已使用过该优惠券", o("zgzt", "3"));
        }
        return Reply.ok(o("zgzt", st));
    }

    /** 领券: one per account, takes one from stock; StoreCouponGetBean.qlx. */
    private Reply claimCoupon(Req r) {
        User u = db.auth(r);
        JsonObject c = coupon(r);
        String st = couponState(u, c);
        if ("2".equals(st) || "3".equals(st)) {
            throw Reply.fail("您已领取过该优惠券");
        }
        if (c.get("kc").getAsInt() <= 0) {
            throw Reply.fail("优惠券已领完");
        }
        c.addProperty("kc", c.get("kc").getAsInt() - 1);
        long days = db.setting("couponValidDays", 30);
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400_000L));
        String ffid = "FF" + Store.digits(10);
        db.table("userCoupons").add(o("ffid", ffid, "qydm", s(c, "qydm"), "dpid", s(c, "dpid"), "uid", u.uid,
                "qzt", "0", "lqsj", now(), "yxqjzrq", until));
        return Reply.ok("领取成功", o("qlx", s(c, "qlx"), "ffid", ffid));
    }

    /**
     * A held coupon as CouponInfo; its validity from sxq (claimed) to usxq and unsxq (the last
     * day's end) as the app reads them, yyyy/MM/dd HH:mm:ss.
     */
    private JsonObject couponInfo(JsonObject uc) {
        JsonObject c = db.find("coupons", "qydm", s(uc, "qydm"));
        JsonObject st = db.find("stores", "dpid", s(uc, "dpid"));
        String until = s(uc, "yxqjzrq").replace('-', '/') + " 23:59:59";
        return o("ffid", s(uc, "ffid"), "qydm", s(uc, "qydm"), "dpid", s(uc, "dpid"),
                "dpmc", st == null ? "" : s(st, "dpmc"), "dptx", st == null ? "" : s(st, "dptx"),
                "dpmtzurl", st == null ? "" : s(st, "mtzurl"),
                "qme", c == null ? "" : s(c, "qme"), "qlx", c == null ? "" : s(c, "qlx"),
                "qbt", c == null ? "" : s(c, "qbt"), "usxq", until, "unsxq", until,
                "yqzdje", c == null ? "" : s(c, "yqzdje"), "sxq", s(uc, "lqsj").replace('-', '/'), "sxje", c == null ? "" : s(c, "yqzdje"),
                "qzt", s(uc, "qzt"), "zt", s(uc, "qzt"), "lqsj", s(uc, "lqsj"));
    }

    private boolean expired(JsonObject uc) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        return s(uc, "yxqjzrq").compareTo(today) < 0;
    }

    private List<JsonObject> usable(User u, String dpid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            if ("0".equals(s(uc, "qzt")) && !expired(uc) && (dpid.isEmpty() || dpid.equals(s(uc, "dpid")))) {
                out.add(couponInfo(uc));
            }
        }
        return out;
    }

    /** 店铺权益 (EquityInfo): the account's usable coupons at the store; yhzje their total, discount rates left out. */
    private Reply storeEquity(Req r) {
        User u = db.auth(r);
        store(r.get("dpid"));
        List<JsonObject> list = usable(u, r.get("dpid"));
        double total = 0;
        for (JsonObject c : list) {
            total += cashValue(c);
        }
        JsonObject p = page(r, list);
        p.addProperty("yhzje", UserEndpoints.money(total));
        p.addProperty("xfjje", "");
        return Reply.ok(p);
    }

    /**
     * 我的优惠券 by store (MerchantCrmInfo / MerchantStoreInfo / MerchantQInfo): lx "2" the
     * account's unexpired 立减金 (yhlx "M"), else its usable coupons, each with its coupon's kind,
     * activation flag, customer rule and rule text; counts and total (discount rates left out) of
     * those. sxtj picks the tab: "3" 待激活 those that need activation (jhbs "Y"), "1" 新获得 those
     * received within the last 7 days, "2" 即将失效 those that end within the next 7 days, else all.
     */
    private Reply myCouponsByStore(Req r) {
        User u = db.auth(r);
        Map<String, JsonArray> byStore = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        boolean ljj = "2".equals(r.get("lx"));
        List<JsonObject> held = ljj ? new ArrayList<>() : usable(u, "");
        if (ljj) {
            ljjGroups(u).values().forEach(held::addAll);
        }
        String sxtj = r.get("sxtj");
        SimpleDateFormat digits = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        String weekAgo = digits.format(new Date(System.currentTimeMillis() - 7 * 86400_000L));
        String inWeek = digits.format(new Date(System.currentTimeMillis() + 7 * 86400_000L));
        for (JsonObject c : held) {
            JsonObject def = db.find("coupons", "qydm", s(c, "qydm"));
            String got = s(c, ljj ? "cjsj" : "lqsj").replaceAll("[^0-9]", "");
            String ends = s(c, ljj ? "sxsj" : "usxq").replaceAll("[^0-9]", "");
            if ("3".equals(sxtj) && (def == null || !"Y".equals(s(def, "jhbs")))
                    || "1".equals(sxtj) && got.compareTo(weekAgo) < 0 || "2".equals(sxtj) && ends.compareTo(inWeek) > 0) {
                continue;
            }
            byStore.computeIfAbsent(s(c, "dpid"), k -> new JsonArray()).add(ljj
                    ? o("zbt", s(c, "qme") + "元立减金", "je", s(c, "qme"), "yhlx", "M", "yxqsrq", s(c, "cjsj").replace('-', '/'), "yxqjzrq", s(c, "sxsj").replace('-', '/'))
                    : o("zbt", s(c, "qbt"), "fbt", def == null ? "" : s(def, "usxq"),
                    "je", s(c, "qme"), "ffid", s(c, "ffid"), "yxqsrq", s(c, "sxq"), "yxqjzrq", s(c, "usxq"), "zdyqje", s(c, "yqzdje"),
                    "qlx", s(c, "qlx"), "qydm", s(c, "qydm"), "jhbs", def == null ? "" : s(def, "jhbs"),
                    "qyhsf", def == null ? "" : s(def, "qyhsf"), "yqgzms", def == null ? "" : s(def, "yqgzms"),
                    "rules2", def == null ? "" : s(def, "rules2")));
            total += cashValue(c);
            count++;
        }
        List<JsonObject> stores = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byStore.entrySet()) {
            JsonObject st = db.find("stores", "dpid", e.getKey());
            JsonObject x = o("dpid", e.getKey(), "dpmc", st == null ? "" : s(st, "dpmc"), "dptx", st == null ? "" : s(st, "dptx"),
                    "dpmtzurl", st == null ? "" : s(st, "mtzurl"), "yhsl", String.valueOf(e.getValue().size()),
                    "jd", st == null ? "" : s(st, "jd"), "wd", st == null ? "" : s(st, "wd"), "csmc", st == null ? "" : s(st, "shi"));
            x.add("yhList", e.getValue());
            stores.add(x);
        }
        JsonObject p = page(r, stores);
        p.addProperty("dpsl", String.valueOf(stores.size()));
        p.addProperty("qsl", String.valueOf(count));
        p.addProperty("zje", UserEndpoints.money(total));
        p.addProperty("jjze", UserEndpoints.money(total));
        return Reply.ok(p);
    }

    /** 我的券 (CouponInfo list): the account's usable coupons. */
    private Reply myCoupons(Req r) {
        return Reply.ok(page(r, usable(db.auth(r), r.get("dpid"))));
    }

    /** 历史券: used or expired coupons of the account, newest first. */
    private Reply expiredCoupons(Req r) {
        User u = db.auth(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            if (!"0".equals(s(uc, "qzt")) || expired(uc)) {
                JsonObject c = couponInfo(uc);
                c.addProperty("qzt", expired(uc) && "0".equals(s(uc, "qzt")) ? "2" : s(uc, "qzt"));
                list.add(c);
            }
        }
        list.sort((a, b) -> s(b, "usxq").compareTo(s(a, "usxq")));
        // the history reads this list under "datalist" (CommonListResult's other spelling)
        JsonObject p = page(r, list);
        p.add("datalist", p.remove("dataList"));
        return Reply.ok(p);
    }

    private JsonObject heldByFfid(User u, String ffid) {
        JsonObject uc = db.find("userCoupons", "ffid", ffid);
        if (uc == null || !u.uid.equals(s(uc, "uid"))) {
            throw Reply.fail("优惠券不存在");
        }
        return uc;
    }

    /**
     * 券状态缓存 (polled while the QR code shows): no state while the coupon waits to be written
     * off, "D" once the merchant has redeemed it, "2" once it has expired unused.
     */
    private Reply couponState(Req r) {
        User u = db.auth(r);
        JsonObject uc = heldByFfid(u, r.get("ffid"));
        String qzt = s(uc, "qzt");
        return Reply.ok(o("state", "1".equals(qzt) ? "D" : "0".equals(qzt) && expired(uc) ? "2" : ""));
    }

    /** 券码: a fresh code for the QR, valid payCodeTtlSeconds; the merchant redeems it. */
    private Reply couponCode(Req r) {
        User u = db.auth(r);
        JsonObject uc = heldByFfid(u, r.get("ffid"));
        if (!"0".equals(s(uc, "qzt")) || expired(uc)) {
            throw Reply.fail("优惠券已使用或已过期");
        }
        long ttl = db.setting("payCodeTtlSeconds", 60);
        String code = "TC" + Store.digits(16);
        uc.addProperty("_code", code);
        uc.addProperty("_codeUntil", System.currentTimeMillis() + ttl * 1000);
        return Reply.ok(o("code", code, "expire", String.valueOf(ttl)));
    }

    // ---- member cards ---------------------------------------------------------------------

    private List<JsonObject> cardsOf(User u, String dpid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : db.where("memberCards", "uid", u.uid)) {
            if (dpid.isEmpty() || dpid.equals(s(k, "dpid"))) {
                out.add(k);
            }
        }
        return out;
    }

    private JsonObject card(User u, String field, String value) {
        for (JsonObject k : db.where("memberCards", "uid", u.uid)) {
            if (value.equals(s(k, field))) {
                return k;
            }
        }
        throw Reply.fail("会员卡不存在");
    }

    /** A card as MemberCardBean / MemberCardInfo read it. */
    private JsonObject cardItem(Req r, JsonObject k) {
        JsonObject st = db.find("stores", "dpid", s(k, "dpid"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean valid = s(k, "kyxq").compareTo(today) >= 0;
        // yxq / kyxq as MemberCardBean and MemberCardInfo parse them: yyyy/MM/dd HH:mm:ss
        String until = s(k, "kyxq").replace('-', '/') + " 23:59:59";
        return o("dpid", s(k, "dpid"), "dpmc", st == null ? "" : s(st, "dpmc"), "dptx", st == null ? "" : s(st, "dptx"),
                "jd", st == null ? "" : s(st, "jd"), "wd", st == null ? "" : s(st, "wd"), "jl", st == null ? "" : distance(r, st),
                "kmc", s(k, "kmc"), "kbm", s(k, "kbm"), "kz", s(k, "zk"), "zk", s(k, "zk"), "kzkl", s(k, "zk"), "klx", s(k, "kzsx"),
                "kyye", s(k, "ye"), "kje", s(k, "ye"), "zje", s(k, "ljcz"), "ljcz", s(k, "ljcz"),
                "kcpdm", s(k, "hykdm"), "kcp", s(k, "kcp"), "yxq", until, "kyxq", until,
                "kqsrq", s(k, "kqsrq"), "kjzrq", s(k, "kyxq"), "yxbs", valid ? "1" : "0", "kyxbs", valid ? "1" : "0",
                "kzsx", s(k, "kzsx"), "hykdm", s(k, "hykdm"));
    }

    /** 我的会员卡 (MemberCardBean list). */
    private Reply memberCards(Req r) {
        User u = db.auth(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject k : cardsOf(u, "")) {
            items.add(cardItem(r, k));
        }
        return Reply.ok(page(r, items));
    }

    /** 会员卡汇总 (MemberCardSummaryInfo): stores, total recharged, total balance, cards. */
    private Reply memberCardSummary(Req r) {
        User u = db.auth(r);
        double recharged = 0;
        double balance = 0;
        java.util.Set<String> stores = new java.util.HashSet<>();
        List<JsonObject> cards = cardsOf(u, "");
        for (JsonObject k : cards) {
            recharged += UserEndpoints.parse(s(k, "ljcz"));
            balance += UserEndpoints.parse(s(k, "ye"));
            stores.add(s(k, "dpid"));
        }
        return Reply.ok(o("dzs", String.valueOf(stores.size()), "ljje", UserEndpoints.money(recharged),
                "dkze", UserEndpoints.money(balance), "hykzs", String.valueOf(cards.size())));
    }

    /** 门店会员卡 (StoreMemberCardInfo): the account's cards at the store (dpid, gkuid). */
    private Reply storeMemberCards(Req r) {
        User u = db.auth(r);
        store(r.get("dpid"));
        JsonArray list = new JsonArray();
        double balance = 0;
        for (JsonObject k : cardsOf(u, r.get("dpid"))) {
            list.add(db.withUrls(cardItem(r, k)));
            balance += UserEndpoints.parse(s(k, "ye"));
        }
        JsonObject out = o("zsl", String.valueOf(list.size()), "czye", UserEndpoints.money(balance));
        out.add("dataList", list);
        return Reply.ok(out);
    }

    private List<JsonObject> records(User u, String hykdm, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : db.where("cardRecords", "hykdm", hykdm)) {
            if (kind.equals(s(rec, "lx")) && u.uid.equals(s(rec, "uid"))) {
                out.add(rec);
            }
        }
        out.sort((a, b) -> s(b, "sj").compareTo(s(a, "sj")));
        return out;
    }

    private JsonObject cardByCodeOrStore(Req r, User u) {
        if (!r.get("hykdm").isEmpty()) {
            return card(u, "hykdm", r.get("hykdm"));
        }
        return card(u, "dpid", r.get("dpid"));
    }

    /** 消费记录 (MemberCardListInfo / PayDiscountRecordBean): xfje before, ddje after discount; ddsj as the app reads it, yyyy/MM/dd HH:mm:ss. */
    private Reply cardConsumeRecords(Req r) {
        User u = db.auth(r);
        JsonObject k = cardByCodeOrStore(r, u);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rec : records(u, s(k, "hykdm"), "xf")) {
            items.add(o("xfje", s(rec, "je"), "ddje", s(rec, "ddje"), "ddsj", s(rec, "sj").replace('-', '/')));
        }
        return Reply.ok(page(r, items));
    }

    /** 充值记录 (MemberCardListInfo): czje, czsj as the app reads it, yyyy/MM/dd HH:mm:ss. */
    private Reply cardRechargeRecords(Req r) {
        User u = db.auth(r);
        JsonObject k = cardByCodeOrStore(r, u);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rec : records(u, s(k, "hykdm"), "cz")) {
            items.add(o("czje", s(rec, "je"), "czsj", s(rec, "sj").replace('-', '/')));
        }
        return Reply.ok(page(r, items));
    }

    /** 会员卡支付明细 (MemberCardPayDetailsInfo): the store's cashier for card payment. */
    private Reply cardPayDetails(Req r) {
        db.auth(r);
        JsonObject st = store(r.get("dpid"));
        return Reply.ok(o("cashierId", "C" + s(st, "dpid"), "cashierName", s(st, "dpmc") + "收银台", "lzdid", s(st, "dpid"),
                "merchantId", s(st, "sjid"), "merchantType", "STORE", "organization", s(st, "ztid"), "payType", "MEMBER_CARD"));
    }

    /** 付款码 (PayDiscountCardCode.mz) of the account's card kcp: a fresh code, valid payCodeTtlSeconds. */
    private Reply cardPayCode(Req r) {
        User u = db.auth(r);
        JsonObject k = card(u, "kcp", r.get("kcp"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if (s(k, "kyxq").compareTo(today) < 0) {
            throw Reply.fail("会员卡已过期");
        }
        String mz = "MC" + Store.digits(16);
        k.addProperty("_payCode", mz);
        k.addProperty("_payCodeUntil", System.currentTimeMillis() + db.setting("payCodeTtlSeconds", 60) * 1000);
        return Reply.ok(o("mz", mz));
    }

    /** 门店会员卡产品 (StoreVipBean list): the cards a person can buy at the store (dpid). */
    private Reply cardProducts(Req r) {
        store(r.get("dpid"));
        r.params.put("max", "100");
        return Reply.ok(page(r, db.where("cardProducts", "dpid", r.get("dpid"))));
    }

    /**
     * 充值入口 (VipPathBean, answered bare, not in CommonResp): baseState "1" and the recharge
     * page URL on this server; totalBalance = the account's card balance at the store (storeId).
     */
    private Reply rechargePath(Req r) {
        User u = db.auth(r);
        JsonObject st = store(r.get("storeId"));
        double balance = 0;
        for (JsonObject k : cardsOf(u, s(st, "dpid"))) {
            balance += UserEndpoints.parse(s(k, "ye"));
        }
        JsonObject out = o("baseState", "1", "qrUrl", db.url("/pjsvr-app-web/assets/html/member/recharge.html?storeId=" + s(st, "dpid")),
                "path", "", "appId", "", "totalBalance", UserEndpoints.money(balance));
        return Reply.file("application/json; charset=utf-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** 附近商铺 (FJShopesInfo): every store, nearest first. */
    private Reply nearbyShops(Req r) {
        List<JsonObject> stores = db.where("stores", "dpid", "");
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            items.add(storeItem(r, st));
        }
        return Reply.ok(page(r, items));
    }

    /** 已享优惠 (AlreadyDiscountInfo): the account's used coupons, newest first; dksj as the app reads it, yyyy/MM/dd HH:mm:ss. */
    private Reply alreadyDiscount(Req r) {
        User u = db.auth(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            if ("1".equals(s(uc, "qzt"))) {
                JsonObject st = db.find("stores", "dpid", s(uc, "dpid"));
                JsonObject c = db.find("coupons", "qydm", s(uc, "qydm"));
                items.add(o("dpid", s(uc, "dpid"), "txUrl", st == null ? "" : s(st, "txUrl"), "dpmc", st == null ? "" : s(st, "dpmc"),
                        "dkje", c == null ? "" : s(c, "qme"), "dksj", s(uc, "sysj").replace('-', '/')));
            }
        }
        items.sort((a, b) -> s(b, "dksj").compareTo(s(a, "dksj")));
        return Reply.ok(page(r, items));
    }

    /** The recommendation range (tjfw code sent as distance: "1" 500m, "2" 1km, "3" 3km) in metres, 0 = any. */
    private static double rangeMetres(String tjfw) {
        switch (tjfw) {
            case "1": return 500;
            case "2": return 1000;
            case "3": return 3000;
            default: return 0;
        }
    }

    /** A store lies within the request's range (distance) of its jd/wd, or either has no position. */
    private boolean inRange(Req r, JsonObject st) {
        double range = rangeMetres(r.get("distance"));
        String d = distance(r, st);
        return range <= 0 || d.isEmpty() || Double.parseDouble(d) <= range;
    }

    /** 推荐行业 (IndustryRecommendBean list): categories that have stores in range with coupons in stock. */
    private Reply industryRecommend(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject cat : db.where("categories", "syrflId", "")) {
            for (JsonObject st : db.where("stores", "syrflId", s(cat, "syrflId"))) {
                if (!bestCoupon(s(st, "dpid")).isEmpty() && inRange(r, st)) {
                    items.add(o("syrflId", s(cat, "syrflId"), "syrflName", s(cat, "syrflmc")));
                    break;
                }
            }
        }
        r.params.put("max", "100");
        return Reply.ok(page(r, items));
    }

    /**
     * 附近券店推荐 (CouponStoreRecommendInfo): coupons in stock of a category (syrflId) within the
     * range (distance, a tjfw code) when given, nearest first.
     */
    private Reply couponStoreRecommend(Req r) {
        List<JsonObject> stores = db.where("stores", "syrflId", r.get("syrflId"));
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        java.util.Set<String> withCoupon = new java.util.HashSet<>();
        double total = 0;
        for (JsonObject st : stores) {
            if (!inRange(r, st)) {
                continue;
            }
            for (JsonObject c : db.where("coupons", "dpid", s(st, "dpid"))) {
                if (c.get("kc").getAsInt() > 0) {
                    withCoupon.add(s(st, "dpid"));
                    total += UserEndpoints.parse(s(c, "qme"));
                    items.add(o("hxfczbt", s(st, "dpmc"), "hcfcfbt", s(st, "dpms"), "hxfctb", s(st, "dptx"), "jd", s(st, "jd"),
                            "wd", s(st, "wd"), "dpId", s(st, "dpid"), "syrfl", s(st, "syrflmc"), "bt", s(c, "qbt"), "je", s(c, "qme"),
                            "qlx", s(c, "qlx"), "qfbt", s(c, "qfbt"), "sxq", db.setting("couponValidDays", 30) + "天",
                            "unsxq", "", "yqzdje", s(c, "yqzdje"), "yqgzdy", s(c, "usxq")));
                }
            }
        }
        JsonObject p = page(r, items);
        p.addProperty("dpTotal", String.valueOf(withCoupon.size()));
        p.addProperty("yhTotal", UserEndpoints.money(total));
        return Reply.ok(p);
    }

    /** 门店种草 (StreetPosterInfo list) of a store, with the viewer's like flag (dzbs). */
    private Reply posters(Req r) {
        User viewer = viewer(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : db.where("posters", "dpid", r.get("dpid"))) {
            JsonObject x = p.deepCopy();
            JsonArray likes = p.has("likedBy") ? p.getAsJsonArray("likedBy") : new JsonArray();
            x.remove("likedBy");
            x.addProperty("dzl", likes.size());
            x.addProperty("dzbs", viewer != null && likes.contains(new com.google.gson.JsonPrimitive(viewer.uid)) ? "1" : "0");
            items.add(x);
        }
        return Reply.ok(page(r, items));
    }

    /** 点赞 / 取消点赞 a poster (dpid, tpid): PosterPraiseInfo.dzl = likes now. */
    private Reply praise(Req r, boolean like) {
        User u = db.auth(r);
        JsonObject p = db.find("posters", "tpid", r.get("tpid"));
        if (p == null || !s(p, "dpid").equals(r.get("dpid"))) {
            throw Reply.fail("图片不存在");
        }
        if (!p.has("likedBy")) {
            p.add("likedBy", new JsonArray());
        }
        JsonArray likes = p.getAsJsonArray("likedBy");
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(u.uid);
        if (like && !likes.contains(me)) {
            likes.add(me);
        } else if (!like) {
            likes.remove(me);
        }
        return Reply.ok(o("dzl", likes.size()));
    }

    // ---- home stage -----------------------------------------------------------------------

    /**
     * 定位城市 (SubmitLocationDistrictInfo): the district and city of the street nearest to the
     * request's jd/wd; the account's city when no position is sent.
     */
    private Reply locateCity(Req r) {
        List<JsonObject> streets = db.where("streets", "lzjid", "");
        streets.sort(nearest(r));
        if (streets.isEmpty() || distance(r, streets.get(0)).isEmpty()) {
            User u = viewer(r);
            String city = u == null || u.csmc.isEmpty() ? db.settingText("defaultCity", "") : u.csmc;
            return Reply.ok(o("shi", city, "csbm", cityCode(city), "qxmc", "", "qxbm", ""));
        }
        JsonObject st = streets.get(0);
        return Reply.ok(o("shi", s(st, "shi"), "csbm", cityCode(s(st, "shi")), "qxmc", s(st, "qx"), "qxbm", ""));
    }

    private String cityCode(String city) {
        JsonObject c = db.find("cities", "shi", city);
        return c == null ? "" : s(c, "csbm");
    }

    /**
     * 首页奖励汇总 (YxjlTotalBean): klqyhbs "1" while some store still has a coupon the account
     * has not claimed; xzsl = coupons claimed since cxsj (or ever); jybs, hbmbs, smdcbs, qydlqbs
     * and ljjbs "1" while the account has bills, red packets, orders, coupons waiting for
     * activation (jhbs "Y") or 立减金.
     */
    private Reply awardTotal(Req r) {
        User u = db.auth(r);
        boolean claimable = false;
        for (JsonObject c : db.where("coupons", "qydm", "")) {
            claimable |= "0".equals(couponState(u, c));
        }
        String since = r.get("cxsj");
        int fresh = 0;
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            fresh += s(uc, "lqsj").replaceAll("[^0-9]", "").compareTo(since.replaceAll("[^0-9]", "")) > 0 ? 1 : 0;
        }
        boolean toActivate = false;
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            JsonObject c = db.find("coupons", "qydm", s(uc, "qydm"));
            toActivate |= c != null && "Y".equals(s(c, "jhbs")) && "0".equals(s(uc, "qzt"));
        }
        return Reply.ok(o("klqyhbs", flag(claimable), "jybs", flag(!bills(u).isEmpty()),
                "hbmbs", flag(!db.where("packs", "uid", u.uid).isEmpty()), "smdcbs", flag(!db.where("orders", "uid", u.uid).isEmpty()),
                "xzsl", String.valueOf(fresh), "qydlqbs", flag(toActivate), "ljjbs", flag(!ljjGroups(u).isEmpty())));
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /**
     * 首页账单 (StageBillBean list): the account's member card payments, newest first; ddje paid,
     * dkje saved by the card discount.
     */
    private Reply stageBills(Req r) {
        return Reply.ok(page(r, bills(db.auth(r))));
    }

    private List<JsonObject> bills(User u) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rec : db.where("cardRecords", "uid", u.uid)) {
            if (!"xf".equals(s(rec, "lx"))) {
                continue;
            }
            JsonObject card = db.find("memberCards", "hykdm", s(rec, "hykdm"));
            JsonObject st = card == null ? null : db.find("stores", "dpid", s(card, "dpid"));
            double gross = UserEndpoints.parse(s(rec, "je"));
            double net = UserEndpoints.parse(s(rec, "ddje"));
            items.add(o("dpid", st == null ? "" : s(st, "dpid"), "txUrl", st == null ? "" : s(st, "txUrl"),
                    "dpmc", st == null ? "" : s(st, "dpmc"), "ddje", UserEndpoints.money(net),
                    "dkje", UserEndpoints.money(gross - net), "jylx", "会员卡支付", "yhqsl", "0", "czbs", "0",
                    "bczfddlx", "", "sj", s(rec, "sj")));
        }
        items.sort((a, b) -> s(b, "sj").compareTo(s(a, "sj")));
        return items;
    }

    /**
     * 首页订单 (StageOrderBean list): the account's orders in the seed table "orders", newest
     * first, with their store; ycsj as the app reads it, yyyy/MM/dd HH:mm:ss.
     */
    private Reply stageOrders(Req r) {
        User u = db.auth(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : db.where("orders", "uid", u.uid)) {
            JsonObject st = db.find("stores", "dpid", s(x, "dpid"));
            JsonObject item = x.deepCopy();
            item.addProperty("ycsj", s(x, "ycsj").replace('-', '/'));
            item.addProperty("dpmc", st == null ? "" : s(st, "dpmc"));
            item.addProperty("txUrl", st == null ? "" : s(st, "txUrl"));
            item.addProperty("sjid", st == null ? "" : s(st, "sjid"));
            items.add(item);
        }
        items.sort((a, b) -> s(b, "ycsj").compareTo(s(a, "ycsj")));
        return Reply.ok(page(r, items));
    }

    /** 红包码 (StagePackBean list): the account's red packets (seed table "packs"); ylq "1" until claimed, then "0". */
    private Reply stagePacks(Req r) {
        User u = db.auth(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : db.where("packs", "uid", u.uid)) {
            JsonObject c = db.find("coupons", "qydm", s(p, "qydm"));
            if (c != null) {
                items.add(o("dpid", s(c, "dpid"), "qbt", s(c, "qbt"), "qje", s(c, "qme"), "sxq", s(p, "yxqjzrq"),
                        "yqzdje", s(c, "yqzdje"), "qzs", "1", "qlx", s(c, "qlx"), "qbs", "1", "ffids", s(p, "ffid"), "ylq", s(p, "ylq")));
            }
        }
        return Reply.ok(page(r, items));
    }

    /**
     * 领红包 (StagePackFragment's claim, sent to a blank path with yhid and ffids): each of the
     * account's red packets among ffids not yet claimed becomes a coupon it holds.
     */
    Reply claimStagePack(Req r) {
        User u = db.auth(r);
        int claimed = 0;
        for (String ffid : r.get("ffids").split(",")) {
            JsonObject p = db.find("packs", "ffid", ffid.trim());
            JsonObject c = p == null ? null : db.find("coupons", "qydm", s(p, "qydm"));
            if (c == null || !u.uid.equals(s(p, "uid")) || !"1".equals(s(p, "ylq"))) {
                continue;
            }
            p.addProperty("ylq", "0");
            db.table("userCoupons").add(o("ffid", s(p, "ffid"), "qydm", s(c, "qydm"), "dpid", s(c, "dpid"), "uid", u.uid,
                    "qzt", "0", "lqsj", now(), "yxqjzrq", s(p, "yxqjzrq")));
            claimed++;
        }
        if (claimed == 0) {
            throw Reply.fail("红包已领取");
        }
        return Reply.ok("领取成功", new JsonObject());
    }

    /** The account's unexpired 立减金 (seed table "ljj") by kind (ktklx), in the order first granted. */
    private Map<String, List<JsonObject>> ljjGroups(User u) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject x : db.where("ljj", "uid", u.uid)) {
            if (s(x, "sxsj").compareTo(now()) >= 0) {
                groups.computeIfAbsent(s(x, "ktklx"), k -> new ArrayList<>()).add(x);
            }
        }
        return groups;
    }

    /**
     * 立减金 (KtkBean list): one card per kind; ljjzje the kind's total, ljjjrje what came today,
     * qme and cjsj of the latest grant, sxsj the earliest expiry.
     */
    private Reply ljjCards(Req r) {
        String today = now().substring(0, 10);
        List<JsonObject> items = new ArrayList<>();
        for (List<JsonObject> grants : ljjGroups(db.auth(r)).values()) {
            double total = 0;
            double fresh = 0;
            JsonObject latest = grants.get(0);
            String expiry = s(latest, "sxsj");
            for (JsonObject x : grants) {
                total += UserEndpoints.parse(s(x, "qme"));
                fresh += s(x, "cjsj").startsWith(today) ? UserEndpoints.parse(s(x, "qme")) : 0;
                latest = s(x, "cjsj").compareTo(s(latest, "cjsj")) > 0 ? x : latest;
                expiry = s(x, "sxsj").compareTo(expiry) < 0 ? s(x, "sxsj") : expiry;
            }
            items.add(o("ktklx", s(latest, "ktklx"), "qme", s(latest, "qme"), "ljjzje", UserEndpoints.money(total),
                    "ljjjrje", UserEndpoints.money(fresh), "cjsj", s(latest, "cjsj"), "sxsj", expiry));
        }
        return Reply.ok(page(r, items));
    }

    /**
     * 券包汇总 (RecommendInfo): totalAmount = value of coupons still claimable by the account,
     * totalLqAmount = value of its usable claimed coupons; discount rates left out of both.
     */
    private Reply couponTotals(Req r) {
        User u = db.auth(r);
        double open = 0;
        for (JsonObject c : db.where("coupons", "qydm", "")) {
            if ("0".equals(couponState(u, c))) {
                open += cashValue(c);
            }
        }
        double held = 0;
        for (JsonObject c : usable(u, "")) {
            held += cashValue(c);
        }
        return Reply.ok(o("totalAmount", UserEndpoints.money(open), "totalLqAmount", UserEndpoints.money(held)));
    }

    /**
     * 领券包 (getRecommendBean): the account claims every coupon it still may, one of each from
     * stock; lqzt "" when some were claimed now (the stage then lists today's coupons), "1" when
     * none was left to claim.
     */
    private Reply claimPack(Req r) {
        User u = db.auth(r);
        int claimed = 0;
        for (JsonObject c : db.where("coupons", "qydm", "")) {
            if ("0".equals(couponState(u, c))) {
                r.params.put("qydm", s(c, "qydm"));
                r.params.put("dpid", s(c, "dpid"));
                claimCoupon(r);
                claimed++;
            }
        }
        return Reply.ok(o("lqzt", claimed > 0 ? "" : "1"));
    }

    /** 藏宝城市 (TreasureCityBean list): cities that have stores. */
    private Reply treasureCities(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : db.where("cities", "shi", "")) {
            if (!db.where("stores", "shi", s(c, "shi")).isEmpty()) {
                items.add(o("csbm", s(c, "csbm"), "csmch", s(c, "shi")));
            }
        }
        r.params.put("max", "100");
        return Reply.ok(page(r, items));
    }

    /**
     * 藏宝点 (TreasurePackBean list): stores of the city (cs) with a coupon in stock, whose pack
     * name (hbmmch: the store's name and the coupon's title) contains mch when searching; nearest
     * first.
     */
    private Reply treasurePacks(Req r) {
        String word = r.get("mch");
        List<JsonObject> stores = db.where("stores", "shi", r.get("cs"));
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            JsonObject c = inStock(s(st, "dpid"));
            String name = c == null ? "" : s(st, "dpmc") + " " + s(c, "qbt");
            if (c == null || c.get("kc").getAsInt() <= 0 || !name.contains(word)) {
                continue;
            }
            items.add(o("dpid", s(st, "dpid"), "hbmid", s(c, "qydm"), "hbmmch", name,
                    "dz", s(st, "dz"), "jd", s(st, "jd"), "wd", s(st, "wd"), "rd", distance(r, st), "hbmlx", s(c, "qlx"),
                    "tpUrl", "", "mtzid", s(st, "dpid")));
        }
        return Reply.ok(page(r, items));
    }

    /** 藏宝点图片 (TreasurePackUrlBean): the store front of the pack's store (the list leaves tpUrl empty). */
    private Reply treasurePackPicture(Req r) {
        JsonObject st = store(r.get("dpid"));
        return Reply.ok(o("tpUrl", db.url(s(st, "mtzurl"))));
    }

    /** 今日领到的券 (StageGetCouponBean list): coupons the account claimed today. */
    private Reply todaysCoupons(Req r) {
        User u = db.auth(r);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            JsonObject c = db.find("coupons", "qydm", s(uc, "qydm"));
            if (c != null && s(uc, "lqsj").startsWith(today)) {
                items.add(o("qlx", s(c, "qlx"), "qbt", s(c, "qbt"), "qje", s(c, "qme"), "unsxq", s(uc, "yxqjzrq"),
                        "yqzdje", s(c, "yqzdje"), "ffid", s(uc, "ffid"), "dpid", s(uc, "dpid")));
            }
        }
        return Reply.ok(page(r, items));
    }

    /**
     * 逛店 (LookStoreBean): stores with a coupon in stock, nearest first; yffbs "1" once the
     * account got this store's browsing reward.
     */
    private Reply lookStores(Req r) {
        User u = db.auth(r);
        List<JsonObject> stores = db.where("stores", "dpid", "");
        stores.sort(nearest(r));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : stores) {
            JsonObject c = inStock(s(st, "dpid"));
            if (c == null || c.get("kc").getAsInt() <= 0) {
                continue;
            }
            JsonArray yhq = new JsonArray();
            yhq.add(o("qzdyid", s(c, "qydm"), "qydm", s(c, "qydm"), "dpid", s(st, "dpid"), "dpmc", s(st, "dpmc"),
                    "qme", s(c, "qme"), "qbt", s(c, "qbt"), "qlx", s(c, "qlx"), "yqzdje", s(c, "yqzdje"), "usxq", s(c, "usxq")));
            JsonObject x = o("dpid", s(st, "dpid"), "sjid", s(st, "sjid"), "ztid", s(st, "ztid"), "qydm", s(c, "qydm"),
                    "xcid", s(st, "lzjid"), "txUrl", s(st, "txUrl"), "dpmc", s(st, "dpmc"),
                    "yffbs", lookRewarded(u, s(st, "dpid")) ? "1" : "0", "tpUrls", imagesCsv(st));
            x.add("yhqList", yhq);
            items.add(x);
        }
        return Reply.ok(page(r, items));
    }

    private boolean lookRewarded(User u, String dpid) {
        for (JsonObject x : db.where("lookRewards", "uid", u.uid)) {
            if (dpid.equals(s(x, "dpid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 逛店奖励 (sendUserTicket, after the browsing countdown): gives the store's coupon in stock,
     * once per account and store.
     */
    private Reply lookReward(Req r) {
        User u = db.auth(r);
        String dpid = r.get("dpid");
        store(dpid);
        if (lookRewarded(u, dpid)) {
            throw Reply.fail("您已领取过该店铺的逛店奖励");
        }
        JsonObject c = inStock(dpid);
        if (c == null || c.get("kc").getAsInt() <= 0) {
            throw Reply.fail("奖励已发完");
        }
        if (!"0".equals(couponState(u, c))) {
            throw Reply.fail("您已领取过该优惠券");
        }
        r.params.put("qydm", s(c, "qydm"));
        Reply claimed = claimCoupon(r);
        db.table("lookRewards").add(o("uid", u.uid, "dpid", dpid, "sj", now()));
        return Reply.ok("奖励已发放", claimed.result);
    }

    /**
     * The blank-path POST that follows sendUserTicket (HomeLookStoreDetailActivity): the
     * account's usable coupons at the store, as CommonListResult of CouponInfo.
     */
    Reply storeCouponsForBlankPath(Req r) {
        User u = db.auth(r);
        return Reply.ok(page(r, usable(u, r.get("dpid"))));
    }

    // ---- messages -------------------------------------------------------------------------

    /** 消息已读 (xxid: one id or a comma-separated list). */
    private Reply readMessage(Req r) {
        String uid = db.tokenOf(r).isEmpty() ? r.get("uid") : db.auth(r).uid;
        int n = 0;
        for (String id : r.get("xxid").split(",")) {
            JsonObject m = db.find("messages", "xxid", id.trim());
            if (m != null && (uid.isEmpty() || uid.equals(s(m, "uid")))) {
                m.addProperty("ydbs", "1");
                n++;
            }
        }
        return Reply.ok(o("ydsl", n));
    }

    // ---- merchant side (test-facing through StandInServer) ---------------------------------

    /** The merchant scans a coupon QR code: marks the coupon used. False if the code is not live. */
    boolean redeemCouponCode(String code) {
        for (JsonElement e : db.table("userCoupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (code.equals(s(uc, "_code")) && uc.get("_codeUntil").getAsLong() >= System.currentTimeMillis()
                    && "0".equals(s(uc, "qzt"))) {
                uc.addProperty("qzt", "1");
                uc.addProperty("sysj", now());
                uc.remove("_code");
                return true;
            }
        }
        return false;
    }

    /**
     * The merchant charges a card through its pay code: the discount (zk) applies, the balance
     * drops and a consume record is added. Returns the amount charged, or null when the code is not
     * live or the balance is short.
     */
    String chargeCard(String payCode, String amount) {
        for (JsonElement e : db.table("memberCards")) {
            JsonObject k = e.getAsJsonObject();
            if (payCode.equals(s(k, "_payCode")) && k.get("_payCodeUntil").getAsLong() >= System.currentTimeMillis()) {
                double gross = UserEndpoints.parse(amount);
                double zk = UserEndpoints.parse(s(k, "zk"));
                double net = zk > 0 ? Math.round(gross * zk * 100) / 100.0 : gross;
                double ye = UserEndpoints.parse(s(k, "ye"));
                if (!"3".equals(s(k, "kzsx")) && net > ye) {
                    return null;
                }
                if (!"3".equals(s(k, "kzsx"))) {
                    k.addProperty("ye", UserEndpoints.money(ye - net));
                }
                k.remove("_payCode");
                db.table("cardRecords").add(o("hykdm", s(k, "hykdm"), "uid", s(k, "uid"), "lx", "xf",
                        "je", UserEndpoints.money(gross), "ddje", UserEndpoints.money(net), "sj", now()));
                return UserEndpoints.money(net);
            }
        }
        return null;
    }
}
