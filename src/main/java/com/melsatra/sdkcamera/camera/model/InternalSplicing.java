/*
 * Maps the camera's boolean stitching flag to OFF or ON and back; lookup covers both values, so it
 * never returns null.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * In-camera stitching switch.
 */
public enum InternalSplicing {
    OFF(false),
    ON(true);

    public final boolean nativeValue;

    InternalSplicing(boolean nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static InternalSplicing nativeValueOf(boolean value) {
        return value ? ON : OFF;
    }
}
