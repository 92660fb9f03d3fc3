/*
 * Copies resultStatus, result and memo from the authV2 map, then parses result into auth code,
 * result code and user id, removing surrounding quotes when asked.
 */
package com.rensarix.login.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 AuthTask.authV2 的返回结果
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param rawResult      authV2 返回的 resultStatus / result / memo
     * @param removeBrackets 是否去掉 result 中各值两端的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves every field null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            // An empty or missing result leaves the three parsed fields null.
            return;
        }
        // result 形如 success=true&auth_code=xxx&result_code=200&user_id=xxx
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value that contains '=' stays whole. Pairs without '='
            // are skipped, other keys such as success are ignored, and a repeated key keeps its
            // last value.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = unquote(pair.substring(index + 1), removeBrackets);
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    private String unquote(String value, boolean remove) {
        // "\"abc\"" becomes abc; a lone quote character is shorter than 2 and is kept as it is.
        if (remove && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Shows only the raw map values, not the parsed fields.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
