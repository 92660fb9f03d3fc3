/*
 * Shows short messages to the user. The plain methods, for text or a string resource id, hand the
 * message to ActivityTracker, and several of them are aliases that forward to the others.
 * showCenterToast builds a centred custom toast from a layout through EToast.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quaravel.libs.common.R;

public class ToastUtils {

    public static void showToast(String msg) {
        // This is the text overload; the int overload below takes a resource id, so a number
        // passed as an int is treated as an id, not as text.
        ActivityTracker.showToast(msg);
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToastRes(int msgRes) {
        showToast(msgRes);
    }

    public static void showToast(int msgRes) {
        ActivityTracker.showToast(msgRes);
    }

    /**
     * 显示Dialog样式的自定义Toast
     */
    public static void showCenterToast(Context context, String text){
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The text is placed into the tv_toast view of dialog_center_back_layout, so that layout
        // must contain the id.
        EToast.make(context)
                .inflateView(R.layout.dialog_center_back_layout)
                .setText2(R.id.tv_toast, text)
                .setGravity(Gravity.CENTER)
                .show(Toast.LENGTH_SHORT);
    }
}
