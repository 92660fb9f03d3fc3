// Stand-in for JShare (cn.jiguang.share, vendor SDK not served): platform name constant.
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
