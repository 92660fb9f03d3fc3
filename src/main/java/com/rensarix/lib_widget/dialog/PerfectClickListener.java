/*
 * Passes a click on to onNoDoubleClick only when more than a second has passed since the last
 * click that was passed on.
 */
package com.rensarix.lib_widget.dialog;

import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 1 秒时忽略后一次
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with clicks at 5000 and 5800 ms
        // only the first is passed on, and a dropped click does not restart the timer.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
