// Stand-in for the overlay permission helper that ships with EToast2 (com.mic.overlay, not served):
// asks Android whether the app may draw over other apps.
package com.mic.overlay;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionChecker {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
