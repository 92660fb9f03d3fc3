// Stand-in for EToast2's com.mic.etoast2.Toast (not served): shows the text with the system Toast.
package com.mic.etoast2;

import android.content.Context;

public class Toast {

    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(android.widget.Toast.makeText(context, resId, duration));
    }

    public void show() {
        toast.show();
    }
}
