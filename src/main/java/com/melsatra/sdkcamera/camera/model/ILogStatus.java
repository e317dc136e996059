/*
 * Maps the camera's boolean I-Log flag to OFF or ON through nativeValue.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * I-Log switch of a video mode.
 */
public enum ILogStatus {
    OFF(false),
    ON(true);

    public final boolean nativeValue;

    ILogStatus(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Never returns null: true gives ON and false gives OFF.
     */
    public static ILogStatus nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
