package com.melsatra.insbase.nativeref;

/**
 * A block of memory owned by the native engine (gyro, exposure, 3A data...); bytes are copied out
 * with get().
 */
public class NativeBuffer extends NativeObjectRef {

    public NativeBuffer(long handle) {
        super(handle, "NativeBuffer");
    }

    public long size() {
        // 0 once freed, or when built with handle 0.
        return nativeRef == 0 ? 0 : nativeSize(nativeRef);
    }

    /**
     * Copies length bytes from offset into dst at dstOffset and returns dst.
     */
    public byte[] get(long offset, int length, byte[] dst, int dstOffset) {
        // A length of 0 or less copies nothing and returns dst unchanged. Offsets and dst bounds
        // are not checked on the Java side.
        if (length > 0) {
            nativeGet(nativeRef, offset, length, dst, dstOffset);
        }
        // Returning dst lets the caller fill and use the array in one expression. Example: get(0,
        // 4, new byte[4], 0).
        return dst;
    }

    private static native long nativeSize(long nativeRef);

    private static native void nativeGet(long nativeRef, long offset, int length, byte[] dst, int dstOffset);
}
