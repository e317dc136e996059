/*
 * Converts integer temperature level codes 0 to 4 into levels.
 */
package com.melsatra.sdkcamera.camera.model;

public enum TemperatureLevel {
    LOW(0),
    ALERT(1),
    MIDDLE(2),
    HIGH(3),
    HIGH_SHUTDOWN(4);

    /**
     * Private, so callers can turn a code into a level but cannot read the code back.
     */
    private final int nativeValue;

    TemperatureLevel(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Codes outside 0 to 4 give null.
     */
    public static TemperatureLevel nativeValueOf(int value) {
        for (TemperatureLevel mode : TemperatureLevel.values()) {
            if (mode.nativeValue == value) {
                return mode;
            }
        }
        return null;
    }
}
