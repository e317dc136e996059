package com.melsatra.sdkcamera.camera.model;

/**
 * Highest ISO the auto exposure may use; AUTO is 0.
 */
public enum ISOTopLimit {
    /**
     * Zero maps to ISO_TOP_LIMIT_AUTO, not to a limit; a value between the caps, like 1000, yields
     * null.
     */
    ISO_TOP_LIMIT_AUTO(0),
    ISO_TOP_LIMIT_400(400),
    ISO_TOP_LIMIT_800(800),
    ISO_TOP_LIMIT_1600(1600),
    ISO_TOP_LIMIT_3200(3200);

    public final int nativeValue;

    ISOTopLimit(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static ISOTopLimit nativeValueOf(int value) {
        for (ISOTopLimit item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
