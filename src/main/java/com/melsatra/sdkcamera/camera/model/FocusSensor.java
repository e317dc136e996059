package com.melsatra.sdkcamera.camera.model;

/**
 * Which lens the single-lens modes use.
 */
public enum FocusSensor {
    /**
     * UNKNOWN is the listed value 0, distinct from the null returned for numbers outside 0 to 3.
     */
    UNKNOWN(0),
    FRONT(1),
    REAR(2),
    ALL(3);

    public final int nativeValue;

    FocusSensor(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static FocusSensor nativeValueOf(int value) {
        for (FocusSensor item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
