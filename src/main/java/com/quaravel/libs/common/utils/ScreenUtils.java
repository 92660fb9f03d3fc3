/*
 * Converts between dp and px with the context's display density, and reads the full screen size
 * from the application's default display.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.quaravel.libs.common.CommonApplication;

public class ScreenUtils {
  /**
   * Multiplies by density and truncates: 10.5 dp at density 1.5 is 15.75, returned as 15.
   */
  public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * The inverse without rounding: 15 px at density 1.5 gives 10.0.
     */
    public static float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * Uses the application from CommonApplication, so no caller context is needed; from API 17 the
     * real metrics don't subtract window decorations, while older versions use the reduced size.
     */
    public static DisplayMetrics getRealDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CommonApplication.getApp()
                .getSystemService(Context.WINDOW_SERVICE);

        // 获取屏幕信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = getRealDisplayMetrics();
        // Width and height follow the display's current rotation.
        if (dm == null || dm.widthPixels == 0) {
            return 0;
        }
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getRealDisplayMetrics();
        if (dm == null || dm.heightPixels == 0) {
            return 0;
        }
        return dm.heightPixels;
    }
}
