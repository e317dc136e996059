/*
 * Fixed list of preview stream sizes, each a width, height and frame rate held in final fields; it
 * has no lookup by native value.
 */
package com.melsatra.sdkcamera.camera.resolution;

/**
 * Preview stream sizes of the older API (width x height at fps).
 */
@Deprecated
public enum PreviewStreamResolution {
    /**
     * Every entry runs at 30 fps; only the first is square.
     */
    STREAM_368_368_30FPS(368, 368, 30),
    STREAM_640_320_30FPS(640, 320, 30),
    STREAM_1440_720_30FPS(1440, 720, 30),
    STREAM_1920_960_30FPS(1920, 960, 30),
    STREAM_2560_1280_30FPS(2560, 1280, 30),
    STREAM_3840_1920_30FPS(3840, 1920, 30),
    STREAM_5760_2880_30FPS(5760, 2880, 30);

    public final int width;
    public final int height;
    public final int fps;

    PreviewStreamResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
