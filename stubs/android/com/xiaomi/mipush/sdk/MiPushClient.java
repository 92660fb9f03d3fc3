// Stand-in for Xiaomi's com.xiaomi.mipush.sdk.MiPushClient (vendor SDK, not served): the app is
// never registered with MiPush, so there is no reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
