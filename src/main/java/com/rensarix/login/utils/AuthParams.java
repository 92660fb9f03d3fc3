/*
 * Builds the parameter map for an account auth-code request, turns it into a URL-encoded query
 * string, and produces a ready "sign=" pair to append to it. toQueryString keeps the map's own
 * iteration order while sign sorts the keys, so the order of pairs in the query can differ from
 * the signed text. The rsa2 flag passed to build and to sign must agree, because build records
 * sign_type in the map that gets signed.
 */
package com.rensarix.login.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权登录（authV2）参数的拼装与签名
 */
public class AuthParams {

    /**
     * 构造授权参数
     *
     * @param rsa2 true 使用 RSA2（SHA256WithRSA），false 使用 RSA（SHA1WithRSA）
     */
    public static Map<String, String> build(String pid, String appId, String targetId, boolean rsa2) {
        // HashMap has no defined key order, so only sign imposes one.
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("pid", pid);
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("methodname", "alipay.open.auth.sdk.code.get");
        keyValues.put("app_name", "mc");
        keyValues.put("biz_type", "openservice");
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", targetId);
        keyValues.put("auth_type", "AUTHACCOUNT");
        // sign_type is a key in the map, so it is part of the signed content.
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return keyValues;
    }

    /**
     * key=value&key=value，value 经 URL 编码
     */
    public static String toQueryString(Map<String, String> map) {
        // Each value goes through encode, so a null value becomes an empty value and a space
        // becomes "+". For example, {a="1 2"} gives a=1+2.
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(encode(map.get(key)));
        }
        return sb.toString();
    }

    /**
     * 按 key 排序后拼接原值签名，返回 "sign=" 加 URL 编码后的签名；签名失败时签名部分为空
     */
    public static String sign(Map<String, String> map, String privateKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys are sorted in natural String order so the signed text does not depend on map order.
        // Values are appended raw, not encoded, so a null value appears as the text "null".
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                content.append("&");
            }
            content.append(key).append("=").append(map.get(key));
        }
        // Only the signature itself is URL-encoded. A null return gives a bare "sign=".
        String sign = RsaSigner.sign(content.toString(), privateKey, rsa2);
        return "sign=" + (sign == null ? "" : encode(sign));
    }

    /**
     * A null input is encoded as an empty string. If UTF-8 is reported as unsupported, the input
     * is returned unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
