/*
 * Maps the camera's boolean low-light stabilization flag to OFF or ON through nativeValue.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Low-light stabilization switch.
 */
public enum DarkEisType {
    OFF(false),
    ON(true);

    public final boolean nativeValue;

    DarkEisType(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Never returns null: true gives ON and false gives OFF.
     */
    public static DarkEisType nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
