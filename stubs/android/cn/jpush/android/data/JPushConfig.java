// Stand-in for JPush's cn.jpush.android.data.JPushConfig (SDK not served): holds the app key.
package cn.jpush.android.data;

public class JPushConfig {

    private String appKey;

    public void setjAppKey(String appKey) {
        this.appKey = appKey;
    }
}
