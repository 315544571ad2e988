/*
 * Byte array helpers; each returns a new array.
 */
package com.solnedor.printer;

/**
 * 字节数组工具
 */
public class HexDump {
    /**
     * Returns b1 followed by b2.
     */
    public static byte[] byteMerger(byte[] b1, byte[] b2) {
        byte[] b = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, b, 0, b1.length);
        System.arraycopy(b2, 0, b, b1.length, b2.length);
        return b;
    }

    /**
     * The range off to off+length must lie inside b, or arraycopy throws.
     */
    public static byte[] subByte(byte[] b, int off, int length) {
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }
}
