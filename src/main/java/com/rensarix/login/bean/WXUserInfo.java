/*
 * Read-only holder for the profile in an sns/userinfo response: every field has a getter, but
 * there is no setter and no constructor that takes values, so code outside the class can only read
 * it. An absent sex stays at the int default 0, which is the unknown code.
 */
package com.rensarix.login.bean;

/**
 * 微信 sns/userinfo 接口返回的用户信息
 */
public class WXUserInfo {

    private String openid;
    private String unionid;
    private String nickname;
    //1 男，2 女，0 未知
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
