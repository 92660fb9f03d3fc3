/*
 * Stand-in for the app's backend (https://server.example, the host the wallet module reaches
 * through the street.server setting): the wallet module's own endpoint (street.wallet.view). Its
 * other calls (coupons by store, member cards and their summary, card pay details, nearby shops,
 * user type, recommended stores) have the same paths as the home module's and are answered by
 * HomeEndpoints.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class WalletEndpoints {

    private final Store db;

    WalletEndpoints(Store db) {
        this.db = db;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/msvr-lz/0605230106000011", this::activation);
    }

    /**
     * 券激活 (RightTicketBean): the bank outlet where a coupon that needs activation (jhbs "Y") is
     * activated, the seed's bankOutlets entry of the account's city (else the first), and the
     * account's unused coupons that wait for it.
     */
    private Reply activation(Req r) {
        User u = db.auth(r);
        List<JsonObject> outlets = db.where("bankOutlets", "csmc", u.csmc);
        if (outlets.isEmpty()) {
            outlets = db.where("bankOutlets", "csmc", "");
        }
        if (outlets.isEmpty()) {
            throw Reply.fail("暂无可激活的网点");
        }
        JsonObject outlet = outlets.get(0);
        JsonObject yhwd = new JsonObject();
        for (String f : new String[]{"yhmc", "wddz", "wdjd", "wdwd"}) {
            yhwd.addProperty(f, Store.str(outlet, f));
        }
        JsonArray list = new JsonArray();
        for (JsonObject uc : db.where("userCoupons", "uid", u.uid)) {
            JsonObject c = db.find("coupons", "qydm", Store.str(uc, "qydm"));
            JsonObject st = db.find("stores", "dpid", Store.str(uc, "dpid"));
            if (c != null && "Y".equals(Store.str(c, "jhbs")) && "0".equals(Store.str(uc, "qzt"))) {
                JsonObject p = new JsonObject();
                p.addProperty("dpid", Store.str(uc, "dpid"));
                p.addProperty("qydm", Store.str(uc, "qydm"));
                p.addProperty("dpmc", st == null ? "" : Store.str(st, "dpmc"));
                p.addProperty("dpdz", st == null ? "" : Store.str(st, "dz"));
                p.addProperty("ffid", Store.str(uc, "ffid"));
                p.addProperty("zt", Store.str(uc, "qzt"));
                list.add(p);
            }
        }
        JsonObject out = new JsonObject();
        out.add("yhwd", yhwd);
        out.add("dataList", list);
        return Reply.ok(out);
    }
}
