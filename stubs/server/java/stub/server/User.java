/*
 * Stand-in for the app's backend (https://server.example): one account as the stand-in server
 * holds it. Field names are the seed file's keys (stubs/server/seed.json, "users").
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class User {
    /** 用户id, sent back by the app as uid. */
    public String uid;
    /** Numeric id (LoginInitInfo.id). */
    public int id;
    /** 绑定手机号; empty for a WeChat/Alipay account that has no phone yet. */
    public String sjh = "";
    /** The password as the app sends it: Md5Utils.md5Encode(plain), lower-case hex. Empty = not set. */
    public String pass = "";
    /** 昵称 */
    public String nc = "";
    /** 头像: an absolute URL, or a path on this server ("/static/..", "/files/..") */
    public String tx = "";
    /** fjid of the uploaded avatar, if any. */
    public String txzpid = "";
    /** 钱包 id */
    public String pjid = "";
    public String wxOpenid = "";
    public String wxUnionid = "";
    public String aliUserId = "";
    /** 会员弹窗标识 */
    public String hytcbs = "0";
    /** Recommendation switch: kg "Y"/"N", tjfw range ("0" smart, "1" 500m, "2" 1km, "3" 3km), tjjg result. */
    public String kg = "Y";
    public String tjfw = "3";
    public String tjjg = "";
    /** City and position the account was last seen at (LoginInitInfo.csmc/jd/wd). */
    public String csmc = "";
    public String jd = "";
    public String wd = "";
    /** A disabled account gets state "299" on every call. */
    public boolean disabled;
    /** Free text in the seed (e.g. the plain password); never sent to the app. */
    public String note = "";

    /** Agreements signed through ms:0201220427000002 (xymc -> xybb). */
    public Map<String, String> agreements = new LinkedHashMap<>();
    /** Push ids reported through updPushAccount. */
    public Map<String, String> push = new LinkedHashMap<>();
    /** Feedback and other things the user sent that a person would look at elsewhere. */
    public List<String> log = new ArrayList<>();

    boolean hasPassword() {
        return pass != null && !pass.isEmpty();
    }

    boolean hasPhone() {
        return sjh != null && !sjh.isEmpty();
    }

    boolean hasWechat() {
        return (wxOpenid != null && !wxOpenid.isEmpty()) || (wxUnionid != null && !wxUnionid.isEmpty());
    }

    boolean hasAlipay() {
        return aliUserId != null && !aliUserId.isEmpty();
    }

    boolean hasAvatar() {
        return tx != null && !tx.isEmpty();
    }
}
