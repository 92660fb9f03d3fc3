/*
 * Formats millisecond timestamps, either with a caller-supplied SimpleDateFormat pattern or as a
 * coarse elapsed-time count measured against the current clock.
 */
package com.quaravel.libs.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {
    private static final SimpleDateFormat defaultFormat = new SimpleDateFormat();

    public static String formatDate(long mills, String formater) {
        // A fresh formatter per call means no formatter state is shared between threads; an
        // invalid pattern throws IllegalArgumentException from this constructor.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formater);

        return simpleDateFormat.format(new Date(mills));
    }

    /**
     * 根据日期来显示时间显示
     * @param date 时间戳
     */
    public static String formatTimeAgo(long date) {
        String ret;
        long now = System.currentTimeMillis();
        long ago = now - date;
        // Anything under one minute shows "刚刚", including a future timestamp, whose difference is
        // negative.
        if (ago < 60*1000){
            ret = "刚刚";
        } else if (ago < 60*60*1000){
            // Each branch divides by its unit, truncates and returns the bare count: 90 minutes is
            // 5,400,000 ms, which falls in the hour branch and gives "1".
            ret = (ago/(60*1000))+"";
        } else if (ago < 24*60*60*1000){
            ret = (ago/(60*60*1000))+"";
        } else if (ago < 7*24*60*60*1000){
            ret = (ago/(24*60*60*1000))+"";
        } else if (ago < 30L*24*60*60*1000){
            ret = (ago/(7*24*60*60*1000))+"";
        } else if (ago < 365L*24*60*60*1000){
            // Months count as 30 days and years as 365, so 45 days gives "1" month and 400 days
            // gives "1" year.
            ret = (ago/(30L*24*60*60*1000))+"";
        } else {
            ret = (ago/(365L*24*60*60*1000))+"";
        }
        return ret;
    }

}
