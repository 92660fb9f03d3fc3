/*
 * Computes a MessageDigest over a string's bytes and renders the digest as text, two table entries
 * per byte, using the lookup table in hexDigits. hash uses the platform default encoding, while
 * hashWithCharset encodes with the named charset when one is given.
 */
package com.quaravel.libs.common.utils;

import java.security.MessageDigest;

public class HashUtils {
    public static String charset = "UTF-8";
    /**
     * Indexed by the 4-bit values from byteToHex, so the table must keep exactly 16 entries.
     */
    private static final String[] hexDigits = { "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "", "", "", "",
            "", "" };

    private static String toHex(byte[] data) {
        // Appends each byte's pair of table entries in array order.
        StringBuffer r = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            r.append(byteToHex(data[i]));
        }

        return r.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;

        if (n < 0) {
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example -128
            // becomes 128, which splits into 8 and 0 and gives "80".
            n += 256;
        }

        int d1 = n / 16;
        // These are the high and low nibbles: 0x35 is 53, and 53 / 16 = 3 with 53 % 16 = 5, giving
        // "35".
        int d2 = n % 16;

        return hexDigits[d1] + hexDigits[d2];
    }

    public static String hash(String text) {
        // Passing null selects the default-encoding branch in hashWithCharset.
        return hashWithCharset(text, null);
    }

    public static String hashWithCharset(String text, String charset) {
        String r = null;

        try {
            // A null text makes this constructor throw, so the result is null; if a later step
            // throws, r still holds the copied text, and that text is returned instead of a
            // digest.
            r = new String(text);
            MessageDigest md = MessageDigest.getInstance("");
            // A null or empty charset falls back to the platform default encoding, which can
            // differ between devices for non-ASCII text.
            if (charset != null && !"".equals(charset)) {
                r = toHex(md.digest(r.getBytes(charset)));
            } else {
                r = toHex(md.digest(r.getBytes()));
            }
        } catch (Exception e) {
        }

        return r;
    }
}
