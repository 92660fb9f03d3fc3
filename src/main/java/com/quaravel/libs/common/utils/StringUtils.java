/*
 * Provides two string helpers: one masks the middle of a string with asterisks while keeping a
 * given number of leading and trailing characters, and the other multiplies two numeric strings
 * exactly with BigDecimal.
 */
package com.quaravel.libs.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {

    public static String maskString(String str, int start, int end){
        // Null or empty text counts as length 0, so it fails the length test and comes back
        // unchanged, as does any string no longer than start + end.
        int length = TextUtils.isEmpty(str)?0:str.length();
        if (length > start+end) {
            String s0 = str.substring(0, start);
            String s2 = str.substring(length - end);
            String s1 = "";
            // One asterisk per hidden character: "13812345678" with start 3 and end 4 keeps "138"
            // and "5678" and hides 4 characters.
            int delt = str.length()-(start+end);
            for (int i=0; i<delt; i++) {
                s1 += "*";
            }
            s1 =  s1.replaceAll("", "$0 ");
            s1 = s0+ s1 + s2;
            str = s1.replaceAll("", "$0 ");
        }
        return str;
    }

    public static String multiplyDecimal(String value1, String value2){
        if (TextUtils.isEmpty(value1)
                || TextUtils.isEmpty(value2)){
            // If either value is missing, the result is empty text rather than a number.
            return "";
        }
        try {
            BigDecimal decimal1 = new BigDecimal(value1);
            BigDecimal decimal2 = new BigDecimal(value2);
            // BigDecimal multiplies exactly, with no double rounding; stripTrailingZeros can leave
            // a negative scale, so "2.50" × "4" = 10.00 strips to 1E+1 and prints as "1E+1".
            return decimal1.multiply(decimal2).stripTrailingZeros().toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Unparsable input such as "abc" makes the BigDecimal constructor throw
            // NumberFormatException, which gives empty text.
            return "";
        }
    }
}
