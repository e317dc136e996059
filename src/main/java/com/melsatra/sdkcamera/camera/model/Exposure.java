package com.melsatra.sdkcamera.camera.model;

/**
 * Exposure program.
 */
public enum Exposure {
    /**
     * The values 0 to 5 follow the order of declaration, but lookup goes by nativeValue, not by
     * ordinal.
     */
    AUTO(0),
    ISO_FIRST(1),
    SHUTTER_FIRST(2),
    MANUAL(3),
    ADAPTIVE(4),
    FULL_AUTO(5);

    public final int nativeValue;

    Exposure(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static Exposure nativeValueOf(int value) {
        for (Exposure item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
