package com.melsatra.sdkcamera.camera.model;

/**
 * Number of bracketed frames of an HDR (AEB) photo; the value the camera stores.
 */
public enum AEB {
    AEB_3(3),
    AEB_5(5),
    AEB_7(7),
    AEB_9(9);

    public final int nativeValue;

    AEB(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static AEB nativeValueOf(int value) {
        // Linear scan where the first match wins, so native values must stay unique; 6, for
        // example, yields null.
        for (AEB item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
