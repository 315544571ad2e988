/*
 * Converts between byte arrays, hex text and ASCII text, and trims zero padding. Several methods
 * return null or an empty string on bad input rather than throwing. hexString2ByteArrayList reuses
 * hexString2Bytes for parsing.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Upper-case hex, two digits a byte; "" for null. */
    public static String byteArray2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF gives 0 to 255, so byte -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String byteArray2ASCIIString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.US_ASCII);
    }

    /** length bytes from index as ASCII text, cut at the first zero byte. */
    public static String byteArray2StringFromIndexWithLength(byte[] bytes, int index, int length) throws UnsupportedEncodingException {
        // The end is clamped to the array, so a length past the end reads only what is there. For
        // example, index 2 and length 10 on 5 bytes reads bytes 2 to 4.
        int end = Math.min(bytes.length, index + length);
        int stop = index;
        // Stops at the first zero byte: 'A','B',0,'C' with index 0 and length 4 gives "AB".
        while (stop < end && bytes[stop] != 0) {
            stop++;
        }
        return index >= end ? "" : new String(bytes, index, stop - index, "US-ASCII");
    }

    /** null when the text is not even-length hex. */
    public static byte[] hexString2Bytes(String hex) {
        // Odd length is rejected up front because each byte needs two digits. An empty string
        // gives an empty array.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts either case, so "af" and "AF" both give 0xAF. Any non-hex
            // character makes the whole result null.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static List<Byte> hexString2ByteArrayList(String hex) {
        byte[] bytes = hexString2Bytes(hex);
        // Null passes through for odd-length or non-hex text.
        if (bytes == null) {
            return null;
        }
        List<Byte> list = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }

    /** Drops trailing zero bytes; null when nothing is left. */
    public static byte[] trim(byte[] bytes) {
        // A null array throws NullPointerException. Zeros inside the data are kept: {1,0,2,0,0}
        // becomes {1,0,2}. All zeros or an empty array give null.
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        if (end == 0) {
            return null;
        }
        byte[] out = new byte[end];
        System.arraycopy(bytes, 0, out, 0, end);
        return out;
    }
}
