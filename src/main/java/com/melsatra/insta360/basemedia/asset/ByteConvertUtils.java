package com.melsatra.insta360.basemedia.asset;

import com.melsatra.insta360.basemedia.log.MediaLogger;

/**
 * 字节数组转换
 */
public class ByteConvertUtils {

    private static final MediaLogger sLogger = MediaLogger.getLogger(ByteConvertUtils.class);

    /**
     * 字节转int类型(0~255)
     *
     * @param value 传入unint8_t类型
     * @return value 转换为int
     */
    public static int unit8Byte2Int(byte value) {
        // Reads the byte as unsigned, so (byte) 0xFF gives 255 rather than -1.
        return Byte.toUnsignedInt(value);
    }

    /**
     * 字节转boolean类型
     *
     * @param b 传入的字节
     * @return 是否
     */
    public static boolean byte2Bool(byte[] b) {
        // A null or empty array is logged and treated as false, so a missing key reads as false.
        if (b == null || b.length == 0) {
            sLogger.e("byte[] is null : no this key");
            return false;
        }
        // Only the first byte is read. Any nonzero value counts as true.
        boolean out = b[0] != 0;
        return out;
    }

    /**
     * 无符号32位int转long类型
     *
     * @param value 传入uint32_t类型
     * @return value 转换为long
     */
    public static long uint32ToLong(int value) {
        // Reads the int's bits as unsigned 32-bit, so -1 becomes 4294967295.
        return Integer.toUnsignedLong(value);
    }

    /**
     * int类型转字节数组
     *
     * @param value 传入int类型
     * @return inBt 根据传入的int类型，转化为字节数组
     */
    public static byte[] int2Bytes(int value) {
        byte[] inBt = new byte[4];
        // 小端序，低位字节在前
        for (int i = 0; i < inBt.length; ++i) {
            // Byte i holds bits i*8 to i*8+7. For 0x01020304 the output is {04, 03, 02, 01}.
            int offset = i * 8;
            inBt[i] = (byte) ((value >> offset) & 0xff);
        }
        return inBt;
    }

    /**
     * long类型转字节数组
     *
     * @param value 传入long类型
     * @return inBt  根据传入的long类型，转化为字节数组
     */
    public static byte[] long2Bytes(long value) {
        byte[] inBt = new byte[8];
        // 小端序，低位字节在前
        for (int i = 0; i < inBt.length; ++i) {
            int offset = i * 8;
            inBt[i] = (byte) ((value >> offset) & 0xff);
        }
        return inBt;
    }

    /**
     * boolean类型转字节数组
     *
     * @param b 传入的boolean类型
     * @return 字节数组
     */
    public static byte[] bool2Bytes(boolean b) {
        byte[] bt = new byte[1];
        bt[0] = (byte)(b ? 1 : 0);
        return bt;
    }

    /**
     * 字节数组转long类型
     *
     * @param b, 字节数组, i字节开始的偏移
     * @return out  根据传入的字节数组,返回转化为long类型
     */
    public static long bytes2Long(byte[] b, int i) {
        long out = 0;
        // If fewer than 8 bytes remain from offset i, the result is 0. Callers cannot tell this
        // apart from a stored zero.
        if (b == null || b.length < (i + 8)) {
            return out;
        }
        // Walks from the highest index down, so b[i] ends up as the lowest byte (little-endian).
        // This matches long2Bytes.
        for (int j = i + 7; j >= i; j--) {
            out <<= 8;
            out |= (b[j] & 0xFF);
        }
        return out;
    }

    /**
     * 字节数组转long类型
     *
     * @param b 字节数组
     * @return out 根据传入的字节数组,返回转化为long类型
     */
    public static long bytes2Long(byte[] b) {
        return bytes2Long(b, 0);
    }

    /**
     * 字节数组转int类型
     *
     * @param b 字节数组
     * @return out 根据传入的字节数组,返回转化为int类型
     */
    public static int bytes2Int(byte[] b) {
        return bytes2Int(b, 0);
    }

    /**
     * 字节数组转int类型
     *
     * @param b, 字节数组, i字节开始的偏移
     * @return out 根据传入的字节数组,返回转化为int类型
     */
    public static int bytes2Int(byte[] b, int i) {
        int out = 0;
        // If fewer than 4 bytes remain from offset i, the result is 0.
        if (b == null || b.length < (i + 4)) {
            return out;
        }
        // Little-endian. For {04, 03, 02, 01} at offset 0 the result is 0x01020304.
        for (int j = i + 3; j >= i; j--) {
            out <<= 8;
            out |= (b[j] & 0xFF);
        }
        return out;
    }

    /**
     * 字节数组转double类型
     *
     * @param b 字节数组
     * @return 返回转化为double类型
     */
    public static double bytes2Double(byte[] b) {
        return bytes2Double(b, 0);
    }

    /**
     * 字节数组转double类型
     *
     * @param b, 字节数组, i字节开始的偏移
     * @return 返回转化为double类型
     */
    public static double bytes2Double(byte[] b, int i) {
        // A short array also gives 0.0, because bytes2Long returns 0 and the bit pattern 0 is 0.0.
        if (b == null || b.length == 0) {
            return 0;
        }
        double out = Double.longBitsToDouble(bytes2Long(b, i));
        return out;
    }

    /**
     * double类型转字节数组
     *
     * @param d 入参double类型
     * @return byte[] 输出字节数组
     */
    public static byte[] double2Bytes(double d) {
        // Stores the IEEE 754 bits as 8 little-endian bytes. bytes2Double reverses this.
        return ByteConvertUtils.long2Bytes(Double.doubleToLongBits(d));
    }

    /**
     * int数组转字节数组
     *
     * @param d 输入int数组
     * @return 输出字节数组
     */
    public static byte[] intArray2Bytes(int[] d) {
        // A null or empty input returns null, not an empty array.
        if (d == null || d.length == 0) {
            return null;
        }
        // Each int takes 4 little-endian bytes at offset i*4.
        byte[] out = new byte[d.length * 4];
        for (int i = 0; i < d.length; i++) {
            byte[] tmp = int2Bytes(d[i]);
            System.arraycopy(tmp, 0, out, i * 4, 4);
        }
        return out;
    }

    /**
     * 字节数组转int数组
     *
     * @param b 输入字节数组
     * @return 输出int数组
     */
    public static int[] bytes2IntArray(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        // Trailing bytes that do not fill a whole int are dropped. A 1 to 3 byte input returns an
        // empty array, not null.
        int[] out = new int[b.length / 4];
        for (int i = 0; i < out.length; i++) {
            out[i] = ByteConvertUtils.bytes2Int(b, i * 4);
        }
        return out;
    }
}
