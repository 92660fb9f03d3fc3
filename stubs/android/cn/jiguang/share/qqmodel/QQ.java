// Stand-in for JShare (cn.jiguang.share, vendor SDK not served): platform name constant.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
