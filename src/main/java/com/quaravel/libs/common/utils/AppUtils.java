/*
 * Reads facts about the running app and device through Android system services: version code and
 * name from PackageManager, process names from ActivityManager's running-process list, and display
 * labels for packages. Most lookups return a fallback value (-1, "-1", null, empty text or the
 * package name) instead of throwing when the service or package is unavailable. isMainProcess
 * builds on getCurrentProcessName, and getApplicationName forwards to getAppLabel. getBrandChannel
 * maps the device brand to a channel name without any system service.
 */
package com.quaravel.libs.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quaravel.libs.common.CommonApplication;

import java.util.List;

public class AppUtils {

    /**
     * 获取应用程序版本号。
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // A null context gives -1, the same value as a package that cannot be found, so callers
        // cannot tell the two cases apart.
        if (context == null) {
            return -1;
        }
        PackageManager pmManager = context.getPackageManager();
        if (pmManager == null) {
            return -1;
        }
        PackageInfo packInfo;
        try {
            // Flags 0 requests only the basic package record, which already carries versionCode
            // and versionName.
            packInfo = pmManager.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                return packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取应用程序版本名称。
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            // Failures are reported as the text "-1", mirroring the numeric sentinel of
            // getVersionCode.
            return "-1";
        }
        PackageManager pmManager = context.getPackageManager();
        if (pmManager == null) {
            return "-1";
        }
        PackageInfo packInfo;
        try {
            packInfo = pmManager.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                // versionName is null when the manifest sets none, so callers may see null as well
                // as "-1".
                return packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * 获取指定进程的进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am =  ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Each entry pairs a pid with its process name, and the first entry with a matching pid
        // wins; null means the list was unavailable or held no such pid.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // The calling process's own pid is matched against the running list; a missing manager, a
        // missing list or no match gives empty text rather than null.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =
                mActivityManager == null ? null : mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null && !runningAppProcessInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfos) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context){
        try {
            // The main process is the one named exactly after the package, while processes
            // declared with a suffix such as ":push" compare unequal; an empty result from
            // getCurrentProcessName also gives false.
            return context.getPackageName().equals(getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the caller is treated as the main process, so setup meant only for
            // the main process still runs.
            return true;
        }
    }

    public static String getApplicationName(Context context, String pkgName){
        // Forwards unchanged to getAppLabel.
        return getAppLabel(context, pkgName);
    }

    public static String getAppLabel(Context context, String pkgName){
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            // loadLabel resolves the label resource of the target package and falls back to the
            // package name when no label is set.
            return applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that is not installed yields its own name as the label, so this path never
            // returns null.
            return pkgName;
        }
    }

    public static String getPackageName2() {
        // Uses the application instance held by CommonApplication instead of a Context passed in.
        return CommonApplication.getApp().getPackageName();
    }

    public static boolean isAppInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("", 0);
            // Reports true only when a package record comes back with a positive versionCode; any
            // exception gives false.
            if (null != info && info.versionCode > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getBrandChannel() {
        // Lowercasing makes the comparisons below case-insensitive, so "OPPO" and "Oppo" both
        // become "oppo".
        String brand = Build.BRAND.toLowerCase();
        String channelName;

        if (brand.equals("")) {
            channelName = "";
        } else if (brand.equals("") || brand.equals("redmi")) {
            channelName = "";
        } else if (brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus")) {
            channelName = "oppo";
        } else if (brand.equals("vivo")) {
            channelName = "vivo";
        } else if (brand.equals("")) {
            channelName = "";
        } else if (brand.equals("lenovo")) {
            channelName = "lenovo";
        } else if (brand.equals("realme")) {
            channelName = "realme";
        } else if (brand.equals("honor")) {
            channelName = "honor";
        } else {
            // A brand matching no branch falls back to an empty channel name.
            channelName = "";
        }

        return channelName;
    }
}
