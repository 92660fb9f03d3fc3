// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth (SDK not served): records the user's consent.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
