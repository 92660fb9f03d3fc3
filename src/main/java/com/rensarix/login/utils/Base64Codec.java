/*
 * Converts between byte arrays and standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '='
 * padding) using two lookup tables built once in the static initializer. encode walks the input
 * three bytes at a time into four characters and pads a final one- or two-byte remainder. decode
 * first strips spaces, tabs, CR and LF in place, then rebuilds bytes four characters at a time,
 * handling padding only in the last group. Both methods return null on null input, and decode also
 * returns null for any malformed text instead of throwing.
 */
package com.rensarix.login.utils;

/**
 * BASE64 Encoder/Decoder.
 */
public final class Base64Codec {

    private static char padChar = '=';

    /**
     * Maps an ASCII code (0–127) to its 6-bit value, or -1 for characters outside the alphabet;
     * callers must check that the char is below 128 before indexing.
     */
    private static byte[] decodeTable = null;

    /**
     * Inverse of decodeTable: index 0–63 gives the alphabet character, so
     * encodeTable[decodeTable[c]] == c for every alphabet char.
     */
    private static char[] encodeTable = null;

    static {
        decodeTable = new byte[128];
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Letters map in alphabet order, 'A' (0x41) to 0 and 'Z' to 25; lowercase follows at 26–51
        // and digits at 52–61.
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 0x41);
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 0x61 + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - 0x30 + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        encodeTable = new char[64];
        int i = 0;
        for (int c = 'A'; c <= 'Z'; c++) { encodeTable[i++] = (char) c; }
        for (int c = 'a'; c <= 'z'; c++) { encodeTable[i++] = (char) c; }
        for (int c = '0'; c <= '9'; c++) { encodeTable[i++] = (char) c; }
        encodeTable[i++] = '+';
        encodeTable[i] = '/';
    }

    /**
     * 判断是否是BASE64的填充字符.
     *
     * @param ch char
     * @return
     * boolean
     */
    private static boolean isPadding(final char ch) {
        return ch == padChar;
    }

    /**
     * 判断是否是BASE64字符.
     *
     * @param ch char
     * @return
     * boolean
     */
    private static boolean isBase64Char(final char ch) {
        // The range check comes first so that non-ASCII chars never index past the 128-entry
        // table; '=' is not in the table, so padding fails this test.
        return ch < 0x80 && decodeTable[ch] != -1;
    }

    /**
     * byte数组转换为BASE64编码.
     *
     * @param data byte[]
     * @return
     * String
     */
    public static String encode(final byte[] data) {
        if (data == null) { return null; }
        // len counts bits; each 24-bit group yields four chars, and a leftover of 8 or 16 bits
        // takes one more padded group. For 5 bytes: len 40, blocks 1, pad 16, so the output has 8
        // chars.
        final int len = data.length << 3;
        if (len == 0) { return ""; }
        final int pad = len % 24;
        final int blocks = len / 24;
        int remain;
        if (pad != 0) {
            remain = blocks + 1;
        } else {
            remain = blocks;
        }
        final char[] out = new char[remain << 2];
        int index = 0;
        int outIndex = 0;

        // 每3个字节编码为4个字符
        for (int i = 0; i < blocks; i++) {
            final byte b1 = data[index++];
            final byte b2 = data[index++];
            final byte b3 = data[index++];
            final byte low2 = (byte) (b2 & 0x0F);
            final byte low1 = (byte) (b1 & 0x03);
            // Java bytes are signed, so >> copies the sign bit into the top; XOR with 0xC0 clears
            // those two copied bits within the low byte. For 0xFF, -1 >> 2 is all ones, and after
            // ^ 0xC0 the byte cast leaves 0x3F (63). The same trick with 0xF0 and 0xFC fixes high2
            // and high3.
            final byte high1 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            final byte high2 = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));
            final byte high3 = (byte) ((b3 & 0x80) == 0 ? (b3 >> 6) : ((b3 >> 6) ^ 0xFC));

            out[outIndex++] = encodeTable[high1];
            // Each middle char joins the leftover low bits of one byte with the top bits of the
            // next; e.g. 'Man' (0x4D 0x61 0x6E) encodes to "TWFu".
            out[outIndex++] = encodeTable[(low1 << 4) | high2];
            out[outIndex++] = encodeTable[(low2 << 2) | high3];
            out[outIndex++] = encodeTable[b3 & 0x3F];
        }
        // One leftover byte gives two chars plus "==": its low two bits go to the top of the
        // second 6-bit value, with zeros below.
        if (pad == 8) {
            final byte b1 = data[index];
            final byte low1 = (byte) (b1 & 0x03);
            final byte high1 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            out[outIndex++] = encodeTable[high1];
            out[outIndex++] = encodeTable[low1 << 4];
            out[outIndex++] = padChar;
            out[outIndex] = padChar;
        } else if (pad == 16) {
            // Two leftover bytes give three chars plus one '='; the third char carries b2's low
            // four bits shifted up two places.
            final byte b1 = data[index];
            final byte b2 = data[index + 1];
            final byte low2 = (byte) (b2 & 0x0F);
            final byte low1 = (byte) (b1 & 0x03);
            final byte high1 = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            final byte high2 = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));
            out[outIndex++] = encodeTable[high1];
            out[outIndex++] = encodeTable[high2 | (low1 << 4)];
            out[outIndex++] = encodeTable[low2 << 2];
            out[outIndex] = padChar;
        }
        return new String(out);
    }

    /**
     * 去除字符串中的空白.
     *
     * @param data char[]
     * @return
     * int
     */
    private static int removeWhitespace(final char[] data) {
        if (data == null) { return 0; }

        int newSize = 0;
        final int len = data.length;
        // Compacts in place: kept chars move to the front and the returned count marks their end;
        // entries after that index keep their old values and must be ignored.
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    /**
     * 判断字符是否是空格.
     *
     * @param ch char
     * @return
     * boolean
     */
    private static boolean isWhitespace(final char ch) {
        return ch == '\u0020' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * BASE64字符串转换为byte数组.
     *
     * @param data String
     * @return
     * byte[]
     */
    public static byte[] decode(final String data) {
        if (data == null) {
            return null;
        }
        final char[] udata = data.toCharArray();
        final int size = removeWhitespace(udata);

        // After whitespace removal the text must be whole four-char groups; "QQ=" (size 3) returns
        // null.
        if (size % 0x04 != 0) {
            return null;
        }

        // blocks * 3 is the largest possible output, trimmed below when the last group has
        // padding; empty or all-whitespace text gives an empty array.
        final int blocks = size >> 0x02;
        if (blocks == 0) { return new byte[0]; }
        final byte[] decoded = new byte[blocks * 0x03];
        int i = 0;
        int j = 0;
        final int limit = blocks - 1;

        // Every group but the last must be four alphabet chars, so '=' anywhere before the final
        // group makes the method return null.
        for (i = 0; i < limit; i++) {
            final char c0 = udata[j++];
            final char c1 = udata[j++];
            final char c2 = udata[j++];
            final char c3 = udata[j++];

            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2)
                    || !isBase64Char(c3)) {
                return null;
            }

            final int b0 = decodeTable[c0];
            final int b1 = decodeTable[c1];
            final int b2 = decodeTable[c2];
            final int b3 = decodeTable[c3];

            // Reassembles 24 bits: b0's 6 bits with b1's top 2, then b1's low 4 with b2's top 4,
            // then b2's low 2 with all of b3; the byte casts drop higher bits.
            decoded[0x03 * i] = (byte) ((b0 << 2) | (b1 >> 4));
            decoded[0x03 * i + 1] = (byte) (((b1 & 0x0F) << 4)
                    | ((b2 >> 2) & 0x0F));
            decoded[0x03 * i + 2] = (byte) ((b2 << 6) | b3);
        }
        // i now equals limit, so the last group writes at offset 3 * i.
        final char c0 = udata[j++];
        final char c1 = udata[j++];
        if (!isBase64Char(c0) || !isBase64Char(c1)) {
            return null;
        }
        final int b0 = decodeTable[c0];
        final int b1 = decodeTable[c1];
        final char c2 = udata[j++];
        final char c3 = udata[j++];
        if (isBase64Char(c2) && isBase64Char(c3)) {
            final int b2 = decodeTable[c2];
            final int b3 = decodeTable[c3];
            decoded[0x03 * i] = (byte) ((b0 << 2) | (b1 >> 4));
            decoded[0x03 * i + 1] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
            decoded[0x03 * i + 2] = (byte) ((b2 << 6) | b3);
            return decoded;
        } else if (isPadding(c2) && isPadding(c3)) {
            // With "==" only one byte results, so b1's four low bits must be zero or null is
            // returned; e.g. "QQ==" gives the single byte 0x41.
            if ((b1 & 0x0F) != 0) {
                return null;
            }
            final byte[] tmp = new byte[i * 0x03 + 1];
            System.arraycopy(decoded, 0, tmp, 0, i * 0x03);
            tmp[0x03 * i] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
        } else if (isBase64Char(c2) && isPadding(c3)) {
            // Here b3 holds the third char's value; with one '=' two bytes result and that value's
            // low two bits must be zero. E.g. "QUI=" decodes to 0x41 0x42.
            final int b3 = decodeTable[c2];
            if ((b3 & 0x03) != 0) {
                return null;
            }
            final byte[] tmp = new byte[i * 0x03 + 0x02];
            System.arraycopy(decoded, 0, tmp, 0, i * 0x03);
            tmp[0x03 * i] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[0x03 * i + 1] = (byte) (((b1 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
            return tmp;
        } else {
            // Any other ending, such as '=' followed by an alphabet char, is rejected.
            return null;
        }
    }
}
