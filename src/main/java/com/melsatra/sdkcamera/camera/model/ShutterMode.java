/*
 * Maps integer codes 0 to 2 to shutter modes.
 */
package com.melsatra.sdkcamera.camera.model;

public enum ShutterMode {

    AUTO(0),
    SPORT(1),
    FASTER(2);

    public final int nativeValue;

    ShutterMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Linear scan over the three constants; any other code, such as 3, gives null.
     */
    public static ShutterMode nativeValueOf(int value) {
        for (ShutterMode shutterMode : ShutterMode.values()) {
            if (shutterMode.nativeValue == value) {
                return shutterMode;
            }
        }
        return null;
    }

}
