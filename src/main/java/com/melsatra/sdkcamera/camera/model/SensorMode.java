/*
 * Maps integer sensor codes to sensor modes, falling back to UNKNOWN.
 */
package com.melsatra.sdkcamera.camera.model;

public enum SensorMode {
    UNKNOWN(0),
    PANORAMA(3),
    FRONT(1),
    REAR(2);

    public final int nativeValue;

    SensorMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * An unlisted code, such as 7, gives UNKNOWN rather than null, so callers need no null check.
     */
    public static SensorMode nativeValueOf(int value) {
        for (SensorMode mode : SensorMode.values()) {
            if (mode.nativeValue == value) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
