/*
 * Hex helpers built on ByteUtils: parsing to bytes, an XOR checksum, and conversion between text
 * and hex. Text uses ISO-8859-1, so each character maps to exactly one byte.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import java.nio.charset.StandardCharsets;

public final class HexUtils {
    private HexUtils() {
    }

    /** Unsigned big-endian value of the bytes. */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Only the last four bytes survive the shifts, and four bytes with the top bit set
            // come out negative. For example, {0x01,0x02} gives 258.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** XOR of the bytes of the hex text, as two hex digits. */
    public static String calculateLrc(String hex) {
        byte[] bytes = ByteUtils.hexString2Bytes(hex);
        // Unparsable hex gives "00", the same as an empty string. For example, "0102" gives "03".
        int lrc = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                lrc ^= b & 0xFF;
            }
        }
        return String.format("%02X", lrc);
    }

    public static String convertASCII2HexaDecimal(String ascii) {
        return ByteUtils.byteArray2HexString(ascii.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static byte[] convertHexToByteArray(String hex) {
        return ByteUtils.hexString2Bytes(hex);
    }

    public static String convertHexToString(String hex) {
        byte[] bytes = ByteUtils.hexString2Bytes(hex);
        // Invalid hex comes back unchanged rather than as null.
        return bytes == null ? hex : new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
