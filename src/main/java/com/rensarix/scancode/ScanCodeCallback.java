package com.rensarix.scancode;

/**
 * 扫码事件回调，由 ScanCodeHolder.configure 注入。
 */
public interface ScanCodeCallback {
}
