/*
 * Renders bytes as uppercase hex, two characters each, and turns null into an empty string.
 */
package com.landicorp.usb.util;

public class BytesUtil {
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // A negative byte such as -1 prints as FF.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
