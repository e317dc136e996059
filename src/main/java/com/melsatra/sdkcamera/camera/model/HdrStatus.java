/*
 * Maps the camera's boolean HDR flag to OFF or ON through nativeValue.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * HDR switch of a video mode.
 */
public enum HdrStatus {
    OFF(false),
    ON(true);

    public final boolean nativeValue;

    HdrStatus(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Never returns null: true gives ON and false gives OFF.
     */
    public static HdrStatus nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
