/*
 * Converts between numeric text and numbers for display: lenient parsing that returns zero on
 * failure, two-decimal formatting, trimming of trailing fraction zeros, and a count in
 * ten-thousands (万) with one rounded decimal. formatAmount builds on formatTwoDecimals and
 * formatCountWan builds on parseIntSafe, while several public methods are alternate names that
 * forward to another one.
 */
package com.quaravel.libs.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 格式化数字为字符串,保留两位小数
     */
    public static String formatTwoDecimals(double value) {
      // The 0.00 pattern always shows two fraction digits and at least one integer digit, so 0.5
      // becomes "0.50" and 3.14159 becomes "3.14"; DecimalFormat rounds half-even by default, and
      // the decimal separator follows the default locale.
      return new DecimalFormat("0.00").format(value);
    }

    /**
     *  将字符串转int类型
     */
    public static int parseInt(String value){
        return parseIntSafe(value);
    }

    public static int parseIntSafe(String value){
        int ret = 0;
        try {
            // Null, empty, decimal or out-of-range text all throw here and yield 0, so a result of
            // 0 cannot be told apart from the input "0".
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 转 double
     */
    public static double parseDoubleSafe(String value) {
        double ret = 0.0d;
        try {
            // Same fallback as parseIntSafe: null or unparsable text gives 0.0.
            ret = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String formatAmount(String fee) {
        try {
            // Null or unparsable fee text is shown as "0.00"; valid text such as "8" becomes
            // "8.00".
            double amount = Double.parseDouble(fee);
            return formatTwoDecimals(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * 去除小数部分末尾的0，eg: 18.0xx00
     */
    public static String toNumberText(String amount){
        return trimTrailingZeros(amount);
    }

    public static String trimTrailingZeros(String amount){

        if (TextUtils.isEmpty(amount)) {
            return "";
        }

        String result;
        try {
            if (amount.contains(".")) {
                // The dot is wrapped in a character class because split takes a regex; only
                // parts[1] is kept, so "1.2.30" becomes "1.2".
                String[] parts = amount.split("[.]");
                String decimalPart = parts.length > 1 ? parts[1] : "";
                // Zeros are stripped one at a time from the right: "18.500" leaves "5" and gives
                // "18.5", while "18.000" leaves nothing and gives "18".
                while (decimalPart.endsWith("0")) {
                    decimalPart = decimalPart.substring(0, decimalPart.length() - 1);
                }

                if (TextUtils.isEmpty(decimalPart)) {
                    result = parts[0];
                } else {
                    result = parts[0]+"."+decimalPart;
                }
            } else {
                result = amount;
            }
        } catch (Exception e) {
            // Input such as "." splits into no parts at all, so parts[0] throws and the result is
            // empty text.
            return "";
        }
        return result;
    }

    /**
     * 超过一万就四舍五入保留小数点后面一位显示
     * @param textNum
     */
    public static String formatCountWan(String textNum) {
        String num;
        int shopNum = NumberUtils.parseIntSafe(textNum);
        if (shopNum >= 10000) {
            // The thousands and hundreds counts drive the rounding: for 12,345, cNum is 12 and
            // fNum is 123, so c = 1 (ten-thousands), fp = 2 (first decimal) and bc = 3 (next
            // digit), giving "1.2".
            int cNum = shopNum /1000;
            int fNum = shopNum /100;

            int c = cNum /10;
            int fp = cNum % 10;
            int bc = fNum % 10;
            // Rounds the first decimal half-up on the hundreds digit, and a carry to 10 moves into
            // the ten-thousands digit: 19,960 gives c 1, fp 9 and bc 9, then fp becomes 10 and the
            // result is "2.0".
            if (bc > 4) {
                fp++;
            }
            if (fp == 10) {
                c++;
                fp = 0;
            }
            num = c + "." + fp;
        } else {
            // Below 10,000, including unparsable text that parsed to 0, the plain count is
            // returned.
            num = shopNum+"";
        }

        return num;
    }

}
