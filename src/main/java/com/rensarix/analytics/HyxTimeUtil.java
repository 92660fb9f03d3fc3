/*
 * Collects static date and time helpers that format, parse, shift and compare Date values and
 * millisecond timestamps in the default time zone and locale. Most methods create a fresh
 * SimpleDateFormat or Calendar on each call. The rest share one SimpleDateFormat and reapply a
 * pattern under the class lock before each use. The push and discovery formatters build on format,
 * isToday and isYesterday to turn a timestamp into a relative label. Parse failures are handled
 * differently per method: an empty string, null, the current time, or a thrown ParseException.
 */
package com.rensarix.analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HyxTimeUtil {
    /**
     * 时间或时间日期格式常量，建议使用的时间日期格式标准
     */
    public static final String FORMAT_DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern as FORMAT_DATE_TIME_MINUTE; getCurrentTime, getTimeFromString and
     * getStringFromTime fall back to it for a null or blank format.
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";


    public static final String LJQ_FORMAT_DATE = "yyyyMMdd";
    public static final String LJQ_FORMAT_DATE_HOUR = "yyyyMMddHHmmss";

    public static final String FORMAT_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_HOUR = "yyyy-MM-dd HH";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME_YEAR_MONTH_DATE = "yyyy年MM月dd日";
    public static final String FORMAT_DATE_TIME__YEAR_MONTH_DATE_HOUR_SECOND = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * Year and month only; getLastMonth formats with it.
     */
    public static final String FORMAT_MONTH_DATE = "yyyy-MM";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_TIME_HOUR = "HH";
    public static final String FORMAT_DAY_TIME_SECOND = "HH:mm:ss";
    /**
     * Same pattern as FORMAT_DAY_TIME_SECOND; formatPushTime uses it for same-day and yesterday
     * labels.
     */
    public static final String HMS = "HH:mm:ss";
    /**
     * Shared, mutable formatter whose pattern changes on each use; every method that touches it is
     * synchronized on the class and calls applyPattern first, because SimpleDateFormat keeps state
     * between calls.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat();


    /**
     * Builds a new formatter per call, so it needs no lock.
     */
    public static String format(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * 将时间字符串从一种格式转换为另一种格式
     *
     * @param dateString 时间字符串
     * @param oldFormat  原格式
     * @param newFormat  新格式
     * @return 新格式的时间字符串, 解析失败返回空字符串
     */
    public static String format(String dateString, String oldFormat, String newFormat) {
        // Parses with oldFormat, then formats the parsed Date with newFormat; for example "09:05"
        // with HH:mm to HH gives "09". A ParseException returns "".
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        Date dt;
        try {
            dt = sdf.parse(dateString);
            sdf = new SimpleDateFormat(newFormat);
            return sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据指定格式格式化日期,
     *
     * @param date
     * @return FORMAT_DATE_TIME_SECOND 字符串
     */
    public static String formatDateTimeSecond(long date) {
        // Delegates to the synchronized overload with FORMAT_DATE_TIME_SECOND.
        return formatDateTimeSecond(date, FORMAT_DATE_TIME_SECOND);
    }

    /**
     * 根据指定格式格式化日期,
     *
     * @param date
     * @param format
     * @return 指定格式的字符串
     */
    public static synchronized String formatDateTimeSecond(long date, String format) {
        // The pattern must be applied inside the lock before formatting, or another thread's
        // pattern could be used.
        DATE_FORMAT.applyPattern(format);
        return DATE_FORMAT.format(new Date(date));
    }

    /**
     * @param date Date
     * @param sb   格式 yyyy-MM-dd
     * @return 日期字符
     */
    public static synchronized String formatDateTimeSecond(Date date, String sb) {
        DATE_FORMAT.applyPattern(sb);
        return DATE_FORMAT.format(date);

    }

    /**
     * Returns null when parsing throws, including for null input, so callers must check the
     * result.
     */
    public static synchronized Date parseDateTimeSecond(String dateString) {
        Date date = null;
        try {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME_SECOND);
            date = DATE_FORMAT.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 获取当前的日期时间
     *
     * @param format
     */
    public static synchronized String getCurrentTime(String format) {
        // A null or whitespace-only format falls back to FORMAT_DATE_TIME.
        if (null != format && !format.trim().equals("")) {
            DATE_FORMAT.applyPattern(format);
        } else {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        }
        return DATE_FORMAT.format(new Date());
    }

    public static synchronized Date getTimeFromString(String ddate, String format) {
        if (null != format && !format.trim().equals("")) {
            DATE_FORMAT.applyPattern(format);
        } else {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        }
        try {
            // Unlike parseDateTimeSecond, a failed parse returns the current time, not null.
            return DATE_FORMAT.parse(ddate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 根据整时格式获取字符串
     *
     * @param date
     * @param format
     */
    public static synchronized String getStringFromTime(Date date, String format) {
        if (null != format && !format.trim().equals("")) {
            DATE_FORMAT.applyPattern(format);
        } else {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        }
        return DATE_FORMAT.format(date);
    }

    /**
     * 获取昨天
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so the first of a month yields
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 获取前天
     */
    public static Date getTwoday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        return calendar.getTime();
    }


    public static String getTwodayByFormat() {
        Calendar calendar = Calendar.getInstance();
        // Two days before now, formatted as yyyy-MM-dd with its own formatter.
        calendar.add(Calendar.DAY_OF_MONTH, -2);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATE);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 获得指定日期的前一天
     */
    public static String getPreDay(Date originalDate, String format) {

        Calendar c = Calendar.getInstance();
        c.setTime(originalDate);
        // Shifts by calendar day, keeping the original time of day, before formatting with the
        // caller's pattern.
        c.add(Calendar.DAY_OF_MONTH, -1);
        Date date = c.getTime();
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 获得指定日期的下一天
     */
    public static String getNextDay(Date originalDate, String format) {

        Calendar c = Calendar.getInstance();
        c.setTime(originalDate);
        c.add(Calendar.DAY_OF_MONTH, 1);
        Date date = c.getTime();
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 获得指定日期的前一月
     */
    public static String getPreMonth(Date originalDate, String format) {

        Calendar c = Calendar.getInstance();
        c.setTime(originalDate);
        // Adding months clamps the day, so day 31 moved into a 30-day month becomes day 30.
        c.add(Calendar.MONTH, -1);
        Date date = c.getTime();
        return new SimpleDateFormat(format).format(date);
    }


    /**
     * 获得指定日期的后一月
     */
    public static String getNextNonth(Date originalDate, String format) {

        Calendar c = Calendar.getInstance();
        c.setTime(originalDate);
        // Same clamping as getPreMonth, in the other direction.
        c.add(Calendar.MONTH, 1);
        Date date = c.getTime();
        return new SimpleDateFormat(format).format(date);
    }


    /**
     * 获取上月
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // Previous month from now in yyyy-MM form.
        String date = new SimpleDateFormat(FORMAT_MONTH_DATE).format(calendar.getTime());
        return date;
    }

    /**
     * 根据日期字符串获得天数(含首尾两天)
     *
     * @param beginDate yyyy-MM-dd
     * @param endDate   yyyy-MM-dd
     */
    public static int daysBetween(String beginDate, String endDate) throws ParseException {

        //创建一个SimpleDateFormat对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //创建一个Calendar类对象
        Calendar cal = Calendar.getInstance();

        // Both strings must be yyyy-MM-dd; a bad string throws ParseException.
        cal.setTime(sdf.parse(beginDate));//为Calendar类对象cal设置时间为beginDate所在时间
        //获取第一个时间的毫秒值time1
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(endDate));//为Calendar类对象cal设置时间为endDate所在时间
        //获取第二个时间的毫秒值time2
        long time2 = cal.getTimeInMillis();
        //用第二个时间的毫秒值减去第一个时间的毫秒值并且除以一天的毫秒数得到两个时间相差的天数
        long between_days = Math.round(Math.abs(time2 - time1) / 86400000.0) + 1;

        // Goes through a String, so a count beyond int range throws NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 根据日期得到时间段
     *
     * @param startMonth
     * @param endMonth
     * @throws ParseException
     */
    public static int getMonths(String startMonth, String endMonth) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar c1 = new GregorianCalendar();
        c1.setTime(sdf.parse(startMonth));
        Calendar c2 = new GregorianCalendar();
        c2.setTime(sdf.parse(endMonth));
        // Month distance from year and month fields; for November of year Y to February of Y+1
        // this is 12 + 1 - 10 = 3, and the method returns 4 because both ends count.
        int counter = (c2.get(c2.YEAR) - c1.get(c1.YEAR)) * 12 + c2.get(c2.MONTH) - c1.get(c1.MONTH);
        //如有同月份，则算作相差一个月
        return Math.abs(counter) + 1;
    }

    /**
     * 判断timeB在所开始计算的范围内
     *
     * @param timeA 时间一
     * @param timeB 时间二(秒为单位)
     * @return 时间一所计算的时间是否超时，如果为超时则返回false, 反之返回true
     */
    public static boolean isWithinTheTime(long timeA, long timeB) {
        long timeBsecond = timeB;
        // Seconds elapsed since timeA (milliseconds), truncated; with timeA 90 000 ms ago, elapsed
        // is 90, so timeB of 120 returns true and 60 returns false.
        long canusetime = (System.currentTimeMillis() - timeA) / 1000;
        return timeBsecond >= canusetime;
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime,
                                          Date endTime) {

        // Exact equality with either bound counts as inside; otherwise both bounds are exclusive,
        // and a start later than the end matches only those equal instants.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断两个时间戳分别是否是同一天(单位为毫秒)
     *
     * @param timeOne 时间戳一
     * @param timeTwo 时间戳二
     * @return 是否是同一天
     */
    public static boolean isToday(long timeOne, long timeTwo) {
        // Compares the two timestamps with each other, not with the current time.
        return isToday(new Date(timeOne), new Date(timeTwo));
    }

    /**
     * 判断两个时间日期分别是否是同一天
     *
     * @param dateOne 时间日期一
     * @param dateTwo 时间日期二
     * @return 是否是同一天
     */
    public static boolean isToday(Date dateOne, Date dateTwo) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(dateTwo); // 现在

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(dateOne); // 目标时间时间

        // True when both fall on the same calendar day in the default time zone, whatever the
        // hour.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_YEAR) == calDateB
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断两个时间是否是前一天(单位为毫秒)
     *
     * @param timeOne 时间戳一
     * @param timeTwo 时间戳二
     * @return 时间戳一是否是时间戳二的前一天
     */
    public static boolean isYesterday(long timeOne, long timeTwo) {
        return isYesterday(new Date(timeOne), new Date(timeTwo));
    }

    private static boolean isYesterday(Date dateOne, Date dateTwo) {

        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(dateTwo); // 现在

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(dateOne); // 目标时间时间

        // 计算出昨日这个时刻
        calDateA.add(Calendar.DAY_OF_YEAR, -1);

        return isToday(calDateB.getTime(), calDateA.getTime());
    }

    /**
     * 转化时间日期字符串
     *
     * @param strDate yyyy-MM-dd HH:mm:ss 格式的时间日期字符串
     * @return 毫秒时间戳, 解析失败返回当前时间
     */
    public static long getStringToDate(String strDate) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // Starts as now, so a failed parse returns the current time in milliseconds.
        Date date = new Date();
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 转化时间日期字符串
     *
     * @param strDate 转化前时间日期字符串
     * @param pattern 时间格式
     * @return 毫秒时间戳, 解析失败返回当前时间
     */
    public static long getStringToDate(String strDate, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // Same fallback to the current time as the one-argument overload.
        Date date = new Date();
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 根据时间戳格式化推送时间
     *
     * @param timeStamp 时间戳(毫秒)
     * @return 根据时间戳返回指定格式的时间字符串
     */
    public static String formatPushTime(long timeStamp) {
        long timeEnd = System.currentTimeMillis();
        long timeNow = timeStamp;

        // Same day as now: under one hour is bucketed by whole minutes (0 to 9, 10 to 29, 30 to
        // 59), else HH:mm:ss. For 25 minutes ago, spaceTime is 1 500 000, minute is 25, giving the
        // 10-minute label. A later time on the same day gives a negative spaceTime, so it falls
        // into the first bucket.
        if (isToday(timeNow, timeEnd)) {
            // 判断是否是同一天
            long spaceTime = timeEnd - timeNow;
            if (spaceTime < 1000 * 60 * 60) {
                // 同1小时
                int minute = (int) (spaceTime / 1000 / 60);
                if (minute < 10) {
                    return "刚刚";
                } else if (minute < 30) {
                    return "10分钟前";
                } else {
                    return "30分钟前";
                }
            } else {
                return HyxTimeUtil.format(timeNow, HyxTimeUtil.HMS);
            }
        } else {
            // The day before now gets the yesterday prefix plus HH:mm:ss; any other day, including
            // future days, gets the full date and time.
            if (isYesterday(timeNow, timeEnd)) {
                return "昨天" + HyxTimeUtil.format(timeNow, HyxTimeUtil.HMS);
            } else {
                return HyxTimeUtil.format(timeNow, "yyyy-MM-dd HH:mm:ss");
            }
        }
    }

    /**
     * 根据时间戳格式化推送时间, 用于发现用
     *
     * @param timeStamp 时间戳(毫秒)
     * @return 根据时间戳返回指定格式的时间字符串
     */
    public static String formatDiscoveryTime(long timeStamp) {
        long timeEnd = System.currentTimeMillis();
        long timeNow = timeStamp;
        // Today shows HH:mm, yesterday adds the prefix, and every other day shows yyyy-MM-dd
        // HH:mm.
        if (isToday(timeNow, timeEnd)) {
            return format(timeNow, HyxTimeUtil.FORMAT_TIME);
        } else if (isYesterday(timeNow, timeEnd)) {
            return "昨天" + format(timeNow, HyxTimeUtil.FORMAT_TIME);
        } else {
            return format(timeNow, HyxTimeUtil.FORMAT_DATE_TIME_MINUTE);
        }
    }

    /**
     * 根据时间字符串获取时间间隔
     *
     * @param beginDate
     * @param endDate
     * @return HH:mm:ss 格式的时间间隔
     * @throws ParseException
     */
    public static String getSpaceTime(String beginDate, String endDate, String formatString) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatString);

        //获得两个时间的毫秒时间差异
        long diff = format.parse(endDate).getTime() - format.parse(beginDate).getTime();
        if (diff < 0) {
            diff = 0;
        }
        //计算差多少小时
        long hour = diff / (60 * 60 * 1000);
        //计算差多少分钟
        long min = ((diff / (60 * 1000)) - hour * 60);
        //计算差多少秒
        //输出结果
        long second = (diff / 1000 - hour * 60 * 60 - min * 60);

        String c;
        // Pads only values under 10, giving "01:02:03" for the example above.
        c = String.valueOf(hour < 10 ? "0" + hour : hour) + ":" +
                (String.valueOf(min < 10 ? "0" + min : min)) + ":" + (String.valueOf(second < 10 ? "0" + second : second));

        return c;
    }
}
