package com.melsatra.sdkcamera.camera.model;

/**
 * Time between two shots of an interval or timelapse capture, in milliseconds.
 */
public enum Interval {
    /**
     * Values are milliseconds while names are seconds. INTERVAL_0P2 is 200 ms, and INTERVAL_120 is
     * 120000 ms, two minutes.
     */
    INTERVAL_0P2(200),
    INTERVAL_0P5(500),
    INTERVAL_1(1000),
    INTERVAL_2(2000),
    INTERVAL_3(3000),
    INTERVAL_4(4000),
    INTERVAL_5(5000),
    INTERVAL_10(10000),
    INTERVAL_30(30000),
    INTERVAL_60(60000),
    INTERVAL_120(120000);

    public final int nativeValue;

    Interval(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static Interval nativeValueOf(int value) {
        for (Interval item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
