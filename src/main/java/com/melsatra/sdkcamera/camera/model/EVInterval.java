package com.melsatra.sdkcamera.camera.model;

/**
 * EV step between the frames of an AEB photo; nativeValue is the step times ten.
 */
public enum EVInterval {
    /**
     * The step is in tenths of a stop, so EV_INTERVAL_3 is 0.3 EV and EV_INTERVAL_13 is 1.3 EV.
     */
    EV_INTERVAL_3(3),
    EV_INTERVAL_5(5),
    EV_INTERVAL_6(6),
    EV_INTERVAL_7(7),
    EV_INTERVAL_10(10),
    EV_INTERVAL_13(13),
    EV_INTERVAL_16(16),
    EV_INTERVAL_20(20),
    EV_INTERVAL_23(23),
    EV_INTERVAL_26(26),
    EV_INTERVAL_30(30),
    EV_INTERVAL_33(33),
    EV_INTERVAL_36(36),
    EV_INTERVAL_40(40);

    public final int nativeValue;

    EVInterval(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static EVInterval nativeValueOf(int value) {
        // A step that is not listed, such as 15, yields null, not the nearest step.
        for (EVInterval item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
