/*
 * Shows a toast-like view as its own window through WindowManager and removes it after a delay.
 * Callers use make, then inflateView, optionally setText2 and setGravity, then show. show adds the
 * view if it is not attached and posts dismiss, which removes the view and sets the view and
 * handler to null. So show must not be called a second time on the same instance. The window type
 * depends on API level and overlay permission.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.mic.overlay.OverlayPermissionChecker;

class EToast {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View view;
    private Handler handler;
    private Context context;

    /**
     * new Handler() binds to the calling thread's looper, so the instance must be created on a
     * thread that has one, typically the main thread.
     */
    private EToast(Context context){
        this.context = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = -1;
        params.setTitle("EToast2");
        // Touches and focus pass to the windows underneath, and the screen stays on while the view
        // is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.CENTER;
        params.y=0;
        // From API 24 an overlay type is set only when overlay permission is granted
        // (APPLICATION_OVERLAY from API 26, PHONE for 24 and 25); without it the type keeps the
        // LayoutParams default.
        if (Build.VERSION.SDK_INT > 23){
            if (OverlayPermissionChecker.canDrawOverlays(context)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        } else{
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        handler = new Handler();
    }

    public static EToast make(Context context){
        return new EToast(context);
    }

    /**
     * Must come before setText2 and show; without a view, setText2 does nothing and show only
     * schedules dismiss.
     */
    public EToast inflateView(@LayoutRes int viewResourceId){
        view = View.inflate(context, viewResourceId, null);
        return this;
    }

    public EToast setText2(@IdRes int id, CharSequence s){
        if (view != null) {
            // The id must name a TextView inside the inflated layout; otherwise the cast or the
            // setText call fails.
            TextView view2 = (TextView) view.findViewById(id);
            view2.setText(s);
        }
        return this;
    }

    public EToast setGravity(int gravity){
        if (params != null){
            params.gravity = gravity;
        }
        return this;
    }

    public void show(int duration){
        // 0 maps to 2000 ms and 1 to 3500 ms; any other value is taken as milliseconds, so 5000
        // shows for 5 seconds.
        long timeout = duration;
        if (duration == 0){
            timeout = 2000L;
        } else if (duration == 1){
            timeout = 3500L;
        }
        // An already attached view is not added again, because adding a view twice throws.
        if (view != null && view.getParent() == null){
            windowManager.addView(view, params);
        }
        handler.postDelayed(() -> dismiss(), timeout);
    }

    private void dismiss(){
        try {
            // Removing a view that was never added throws IllegalArgumentException, which is
            // caught here so cleanup still runs.
            windowManager.removeView(view);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        view = null;
        if (handler != null){
            // Clears every pending callback on this handler, not only the dismiss just run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
