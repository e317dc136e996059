package com.melsatra.sdkcamera.camera.model;

/**
 * Speed-up factor of a time-shift recording; AUTO lets the camera choose.
 */
public enum AccelerateFrequency {
    /**
     * SPEED_AUTO is 0, so a zero from the camera maps to AUTO rather than to null.
     */
    SPEED_AUTO(0),
    SPEED_1(1),
    SPEED_2(2),
    SPEED_3(3),
    SPEED_4(4),
    SPEED_5(5),
    SPEED_6(6);

    public final int nativeValue;

    AccelerateFrequency(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static AccelerateFrequency nativeValueOf(int value) {
        for (AccelerateFrequency item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
