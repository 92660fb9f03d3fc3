/*
 * Returns the system status bar height in pixels, looked up once from the platform dimension
 * resource and kept in a static field for all later calls.
 */
package com.rensarix.street.wallet.util;

import android.content.Context;
import android.content.res.Resources;

import com.rensarix.street.wallet.MoneyParser;

public final class StatusBarUtil {
    public static final StatusBarUtil instance = new StatusBarUtil();
    private static int statusBarHeight;

    private StatusBarUtil() {
    }

    public final int getStatusBarHeight(Context context) {
        // Zero means not yet resolved; the first result, including the fallback, is then reused
        // for every later context.
        if (statusBarHeight == 0) {
            int resourceId = 0;
            if ((context != null ? context.getResources() : null) != null) {
                resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            }
            int dimensionPixelSize = resourceId > 0 && context != null && context.getResources() != null ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            // fall back to 25dp when the system value is unavailable
            statusBarHeight = dimensionPixelSize <= 0 ? MoneyParser.dp2px(context, 25.0f) : dimensionPixelSize;
        }

        return statusBarHeight;
    }
}
