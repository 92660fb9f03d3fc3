/*
 * Holds access_token and openid; no code here assigns them, so both stay null unless a
 * deserializer fills them.
 */
package com.rensarix.login.bean;

/**
 * 微信 oauth2/access_token 接口返回
 */
public class AccessToken {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
