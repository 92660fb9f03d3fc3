/*
 * Decodes Base64 text into a UTF-8 string; decode just delegates to decodeBase64.
 */
package com.quaravel.libs.common.utils;

import android.util.Base64;

public class Base64Util {
    public static String decode(String input){
        return decodeBase64(input);
    }

    public static String decodeBase64(String input){
        // Stays empty when decoding throws, so callers cannot tell a failure from an input that
        // decodes to nothing.
        String res = "";
        try{
            res = new String(Base64.decode(input, Base64.DEFAULT), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }
}
