package com.melsatra.sdkcamera.camera.model;

/**
 * Exposure compensation; nativeValue is the EV times ten.
 */
public enum EV {
    /**
     * Half-stop steps from -4 to +4 EV. For example, EV_MINUS_1P5 is -1.5 EV, stored as -15, and
     * EV_2P5 is stored as 25.
     */
    EV_MINUS_4(-40),
    EV_MINUS_3P5(-35),
    EV_MINUS_3(-30),
    EV_MINUS_2P5(-25),
    EV_MINUS_2(-20),
    EV_MINUS_1P5(-15),
    EV_MINUS_1(-10),
    EV_MINUS_0P5(-5),
    EV_0(0),
    EV_0P5(5),
    EV_1(10),
    EV_1P5(15),
    EV_2(20),
    EV_2P5(25),
    EV_3(30),
    EV_3P5(35),
    EV_4(40);

    public final int nativeValue;

    EV(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static EV nativeValueOf(int value) {
        for (EV item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
