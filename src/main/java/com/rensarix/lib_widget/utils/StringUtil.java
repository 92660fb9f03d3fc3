/*
 * Lets a String fill a format written for %d.
 */
package com.rensarix.lib_widget.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * 用 value 填充格式串中的占位符（%s / %d / %1$s）
     */
    public static String fillString(String format, String value) {
        if (format == null) {
            return "";
        }
        // %1$d needs its own replace because it does not contain "%d"; "Total %d" with "3" gives
        // "Total 3".
        return String.format(format.replace("%d", "%s").replace("%1$d", "%1$s"), value);
    }
}
