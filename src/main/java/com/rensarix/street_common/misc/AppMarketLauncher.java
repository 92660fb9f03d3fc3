/*
 * Opens the app's store page through a market: URI, and if no app can handle it, opens the
 * download URL from the version info instead.
 */
package com.rensarix.street_common.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.utils.AppUtils;

/**
 * Object used for start up an intent with android app market client.
 */
public class AppMarketLauncher {

    /**
     * 跳转应用市场，没有应用市场时打开下载链接
     */
    public static void openAppMarket(Context context, VersionInfo versionInfo) {
        String packageName = AppUtils.getPackageName2();
        // The debug build's package id is mapped to the release id so that the store page of the
        // published app opens.
        if (packageName.equals("com.rensarix.street.debug")) {
            packageName = "com.rensarix.street";
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With a null or empty URL, nothing is opened.
            if (versionInfo.getURL() != null && versionInfo.getURL().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getURL()));
                context.startActivity(intent);
            }
        }
    }
}
