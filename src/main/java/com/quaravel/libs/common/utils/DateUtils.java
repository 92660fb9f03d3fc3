/*
 * Formats, parses and compares dates with SimpleDateFormat and Calendar in the default time zone;
 * only describeDaysAgo parses with the China locale. Day checks build on isSameDay: isToday and
 * isYesterday reduce to it, and formatRelativeTime picks a pattern by testing today, yesterday and
 * this year, in that order. On failure most helpers return "", 0 or false instead of throwing.
 * parseToMillis is the exception: it returns the current time when parsing fails. Each call
 * creates its own formatter.
 */
package com.quaravel.libs.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * These patterns are not final, and formatDate(Date) reads DATE_FORMAT at each call, so
     * reassigning it changes that default everywhere.
     */
    public static String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static String DATE_FORMAT = "yyyy/MM/dd";
    public static String formatTimestamp(long timestamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }
    /**
     * 把一串时间字符串转换为另一串
     *
     * @param dateString 时间字符串
     * @param fromPattern 时间字符串当前格式
     * @param toPattern 时间字符串新格式
     */
    public static String reformatDate(String dateString, String fromPattern, String toPattern) {
        // Text that does not match fromPattern, or null, is printed and gives ""; parse reads from
        // the start, so trailing text after a match is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromPattern);
        try {
            Date date = simpleDateFormat.parse(dateString);
            simpleDateFormat = new SimpleDateFormat(toPattern);
            return simpleDateFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isToday(long inputTimestamp) {
        Date inputDate = new Date(inputTimestamp);
        Date today = new Date(System.currentTimeMillis());
        return isSameDay(inputDate, today);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Two instants an hour apart on either side of local midnight count as different days.
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(date2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return (calendarNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && calendarNow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && calendarNow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isYesterday(long date1, long date2) {
        Date d1 = new Date(date1);
        Date d2 = new Date(date2);
        return isYesterday(d1, d2);
    }

    private static boolean isYesterday(Date date1, Date date2) {
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(date2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        // Calendar.add rolls back across month and year bounds, so the first day of a year steps
        // back to the last day of the previous year before the comparison.
        calendarCurrent.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(calendar.getTime(), calendarCurrent.getTime());
    }

    public static boolean isThisYear(long inputTimestamp) {
        Date inputDate = new Date(inputTimestamp);
        return isThisYear(inputDate);
    }

    public static boolean isThisYear(String timeStr, String pattern) {
        // A length mismatch rejects the input without parsing: "yyyy/MM/dd" has 10 characters, so
        // an 8-character value with single-digit month and day is refused even though the parser
        // could read it.
        if (timeStr.length() != pattern.length()) return false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDateFormat.parse(timeStr);
            return isThisYear(date);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isThisYear(Date date) {
        // Compared with the year at the moment of the call.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (calendarNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
    }



    public static long parseTimestamp(String createTime){
        if (TextUtils.isEmpty(createTime)){
            return 0;
        }
        // A hyphen anywhere picks the dash pattern, otherwise the slash pattern; both require a
        // time part.
        if (createTime.contains("-")){
            return parseToMillis(createTime, "yyyy-MM-dd HH:mm:ss");
        } else {
            return parseToMillis(createTime, "yyyy/MM/dd HH:mm:ss");
        }
    }

    public static long parseToMillis(String datetime, String format) {
        if (TextUtils.isEmpty(datetime)) {
            return 0;
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        // Starts as now, so a parse failure returns the current time rather than 0; only empty
        // input gives 0.
        Date date = new Date();
        try {
            date = df.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    public static String formatDate(Date date){

        return formatDate(date, DATE_FORMAT);
    }

    public static String formatDate(Date date, String pattern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static String format(String dateString, String fromPattern, String toPattern) {
        return reformatDate(dateString, fromPattern, toPattern);
    }

    public static String format(long timestamp, String pattern) {
        return formatTimestamp(timestamp, pattern);
    }

    public static String getStringDateShort(){
        return getTodayString();
    }

    /**
     * Uses dashes, unlike the slashes in DATE_FORMAT; getStringDateShort returns this same value.
     */
    public static String getTodayString(){
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(today);
    }


    /**
     * 格式化消息时间
     * <li> 今天：HH:mm</li>
     * <li> 昨天：昨天 HH:mm</li>
     * <li> 今年：MM月dd日 HH:mm</li>
     * <li> 其他年份：yyyy年MM月dd日 HH:mm</li>
     */
    public static String formatRelativeTime(long timestamp){
        // Checks run from narrowest to widest, so today wins over yesterday and this year; a later
        // time this year that is not today shows month and day, and if anything throws, the
        // current time is shown instead of the input.
        try {
            if (isToday(timestamp)){
                return formatTimestamp(timestamp, "HH:mm");
            } else if (isYesterday(timestamp, System.currentTimeMillis())){
                return "昨天 " + formatTimestamp(timestamp, "HH:mm");
            } else if (isThisYear(timestamp)) {
                return formatTimestamp(timestamp, "MM月dd日 HH:mm");
            } else {
                return formatTimestamp(timestamp, "yyyy年MM月dd日 HH:mm");
            }
        } catch (Exception e){
            return formatTimestamp(System.currentTimeMillis(), "HH:mm");
        }

    }

    /**
     * 将日期格式化成友好的字符
     *
     * @param date 日期字符串
     */
    public static String describeDaysAgo(String date) {
        try {
            SimpleDateFormat formatYYYYMMDD_CN = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            Date mDate = formatYYYYMMDD_CN.parse(date);
            Calendar calendarOld = Calendar.getInstance();
            calendarOld.setTime(mDate);
            Calendar calendarNow = Calendar.getInstance();
            // Year difference times 12 plus the month difference: old month index 10 last year and
            // month index 1 now gives 12 - 10 + 1 = 3.
            int monthDelta = (calendarNow.get(Calendar.YEAR) - calendarOld.get(Calendar.YEAR)) * 12 - calendarOld.get(Calendar.MONTH) + calendarNow.get(Calendar.MONTH);
            // Every year counts as 365 days: old day-of-year 360 last year and day 5 now gives 365
            // - 360 + 5 = 10.
            int daysDelta = (calendarNow.get(Calendar.YEAR) - calendarOld.get(Calendar.YEAR))
                    * 365 - calendarOld.get(Calendar.DAY_OF_YEAR) + calendarNow.get(Calendar.DAY_OF_YEAR);
            // 0, 1 and 2 return today, yesterday and the day before; 3 to 30 return a day count;
            // 31 to 364 a month count; otherwise the calendar-year difference. A future date gives
            // a negative delta and falls into the day-count branch.
            if (daysDelta == 0) {
                return "今天";
            } else if (daysDelta == 1) {
                return "昨天";
            } else if (daysDelta == 2) {
                return "前天";
            } else if (daysDelta < 31) {
                return daysDelta + "天前";
            } else if (daysDelta < 365) {
                return monthDelta + "月前";
            } else {
                return (calendarNow.get(Calendar.YEAR) - calendarOld.get(Calendar.YEAR)) + "年前";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
