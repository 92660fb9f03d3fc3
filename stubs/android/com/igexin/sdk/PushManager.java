// Stand-in for Getui's com.igexin.sdk.PushManager (vendor SDK, not served): the push service is
// never started, so there is no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return null;
    }
}
