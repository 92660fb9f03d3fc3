/*
 * Mutable entry: ShareBoard shows mShowWord's string resource or else mKeyword.
 */
package com.rensarix.lib_widget.shareboard;

/**
 * 分享面板上的一个平台
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;
}
