/*
 * Immutable pairing of a preview frame's timestamp with the ISO reported for it.
 */
package com.melsatra.sdkcamera.camera.preview;

/**
 * Exposure of one preview frame.
 */
public class ExposureData {
    public final long timestamp;
    public final double iso;

    public ExposureData(long timestamp, double iso) {
        this.timestamp = timestamp;
        this.iso = iso;
    }
}
