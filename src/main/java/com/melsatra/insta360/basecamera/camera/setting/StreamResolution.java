/*
 * Lists the fixed preview and live stream sizes, each with a width, a height, a frame rate and the
 * camera's id for it, and maps an id read from the camera back to a constant. Width and height are
 * kept as named, so portrait sizes such as 720x1280 have the larger height. The fps is only
 * carried along; the lookup goes by id alone.
 */
package com.melsatra.insta360.basecamera.camera.setting;

/**
 * Preview and live stream resolutions. nativeValue is the camera's resolution id; a size that
 * is also a recording resolution carries the same id as in RecordResolution.
 */
public enum StreamResolution {
    STREAM_1152_1152_30FPS(1152, 1152, 30, 200),
    STREAM_1152_648_30FPS(1152, 648, 30, 201),
    STREAM_1152_768_30FPS(1152, 768, 30, 202),
    STREAM_1280_720_30FPS(1280, 720, 30, 97),
    STREAM_1280_960_30FPS(1280, 960, 30, 204),
    STREAM_1440_720_30FPS(1440, 720, 30, 96),
    STREAM_1600_900_30FPS(1600, 900, 30, 206),
    STREAM_1760_990_30FPS(1760, 990, 30, 207),
    STREAM_1920_1080_30FPS(1920, 1080, 30, 85),
    STREAM_1920_960_30FPS(1920, 960, 30, 94),
    STREAM_2176_1088_30FPS(2176, 1088, 30, 210),
    STREAM_2560_1280_30FPS(2560, 1280, 30, 90),
    STREAM_2560_1440_30FPS(2560, 1440, 30, 68),
    STREAM_2880_720_30FPS(2880, 720, 30, 213),
    STREAM_3040_1520_50FPS(3040, 1520, 50, 41),
    STREAM_360_640_30FPS(360, 640, 30, 215),
    STREAM_368_368_30FPS(368, 368, 30, 216),
    STREAM_3840_1920_30FPS(3840, 1920, 30, 27),
    STREAM_3840_2160_30FPS(3840, 2160, 30, 19),
    STREAM_424_240_15FPS(424, 240, 15, 219),
    STREAM_480_240_30FPS(480, 240, 30, 220),
    STREAM_5312_2988_30FPS(5312, 2988, 30, 10),
    STREAM_5760_2880_30FPS(5760, 2880, 30, 7),
    STREAM_5888_2880_30FPS(5888, 2880, 30, 6),
    STREAM_6400_3200_25FPS(6400, 3200, 25, 224),
    STREAM_640_360_30FPS(640, 360, 30, 225),
    STREAM_648_1152_30FPS(648, 1152, 30, 226),
    STREAM_720_1280_30FPS(720, 1280, 30, 227);

    public final int width;
    public final int height;
    public final int fps;
    public final int nativeValue;

    /**
     * The argument order is width, height, fps, then id; the ids are all distinct, so each id
     * names at most one constant.
     */
    StreamResolution(int width, int height, int fps, int nativeValue) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.nativeValue = nativeValue;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    /**
     * Null when no stream resolution carries the camera's id.
     */
    public static StreamResolution getFromCameraValue(int value) {
        // A linear search over values(): 85 returns STREAM_1920_1080_30FPS and 300 returns null,
        // so callers must check the result before using it.
        for (StreamResolution resolution : values()) {
            if (resolution.nativeValue == value) {
                return resolution;
            }
        }
        return null;
    }
}
