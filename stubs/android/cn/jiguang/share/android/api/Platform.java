// Stand-in for JShare (cn.jiguang.share, vendor SDK not served): share platform handle.
package cn.jiguang.share.android.api;

public abstract class Platform {
    public abstract String getName();
}
