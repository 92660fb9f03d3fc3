/*
 * Keeps an enabled flag and an event callback in static fields shared through INSTANCE; configure
 * replaces both together and the getters read them back.
 */
package com.rensarix.scancode;

/**
 * 扫码入口持有类。
 */
public final class ScanCodeHolder {

    public static final ScanCodeHolder INSTANCE = new ScanCodeHolder();

    private ScanCodeHolder() { }

    private static boolean enabled = true;
    /**
     * Null until configure runs.
     */
    private static ScanCodeCallback callback;
    private static String text = "";

    /**
     * 注入开关与事件回调。
     */
    public final void configure(boolean enabled, ScanCodeCallback callback) {
        ScanCodeHolder.enabled = enabled;
        ScanCodeHolder.callback = callback;
    }

    public final ScanCodeCallback getCallback() {
        return callback;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
