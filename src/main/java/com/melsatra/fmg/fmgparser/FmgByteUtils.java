/*
 * Converts between Java numbers and little-endian byte arrays. Every writer goes through
 * toLittleEndian, low byte first, and the reader rebuilds a value from the low byte up.
 */
package com.melsatra.fmg.fmgparser;

/**
 * Byte conversions of the gimbal protocol, which is little-endian throughout.
 */
public final class FmgByteUtils {

    private FmgByteUtils() {
    }

    public static byte[] longToUint32ByteArray(long value) {
        return toLittleEndian(value, 4);
    }

    public static byte[] longToUint64ByteArray(long value) {
        return toLittleEndian(value, 8);
    }

    public static byte[] floatToUint32ByteArray(float value) {
        // The mask stops a negative bit pattern from sign-extending into the upper bits.
        return toLittleEndian(Float.floatToIntBits(value) & 0xFFFFFFFFL, 4);
    }

    public static byte[] doubleToUint64ByteArray(double value) {
        return toLittleEndian(Double.doubleToLongBits(value), 8);
    }

    public static long uint64ByteArrayToLong(byte[] bytes) {
        long value = 0;
        // Reads at most 8 bytes, from the last one down, so bytes[0] lands lowest: {0x01, 0x02}
        // gives 0x0201, which is 513, and an empty array gives 0.
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int uint16BytesToInt(byte low, byte high) {
        return (low & 0xFF) | ((high & 0xFF) << 8);
    }

    private static byte[] toLittleEndian(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // The byte cast keeps the low 8 bits, so 0x1234 in 4 bytes becomes 34 12 00 00.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
