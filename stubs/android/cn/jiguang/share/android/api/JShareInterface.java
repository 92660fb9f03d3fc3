// Stand-in for JShare (cn.jiguang.share, vendor SDK not served): no share clients exist here,
// so share() only records the last request and reports nothing.
package cn.jiguang.share.android.api;

public class JShareInterface {
    private static String lastPlatform;
    private static ShareParams lastParams;

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        lastPlatform = platform;
        lastParams = params;
    }

    public static String getLastPlatform() { return lastPlatform; }

    public static ShareParams getLastParams() { return lastParams; }
}
