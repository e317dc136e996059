/*
 * Lists photo sizes, each with a width, a height and an integer code, and looks a constant up by
 * code or by exact size. Codes and size pairs are each unique, so either lookup matches at most
 * one constant whatever the declaration order.
 */
package com.melsatra.sdkcamera.camera.model;

public enum PhotoResolution {

    PHOTO_6912_3456(6912, 3456, 0),
    PHOTO_6272_3136(6272, 3136, 1),
    PHOTO_6080_3040(6080, 3040, 2),
    PHOTO_4000_3000(4000, 3000, 3),
    PHOTO_4000_2250(4000, 2250, 4),
    PHOTO_5212_3542(5212, 3542, 5),
    PHOTO_5312_2988(5312, 2988, 6),
    PHOTO_8192_6144(8192, 6144, 17),
    PHOTO_8000_6000(8000, 6000, 7),
    PHOTO_8192_4608(8192, 4608, 18),
    PHOTO_8000_4500(8000, 4500, 8),
    PHOTO_2976_2976(2976, 2976, 9),
    PHOTO_5984_5984(5984, 5984, 10),
    PHOTO_11968_5984(11968, 5984, 11),
    PHOTO_5952_2976(5952, 2976, 12),
    PHOTO_4096_3072(4096, 3072, 19);

    public final int nativeValue;
    public final int width;
    public final int height;

    PhotoResolution(int width, int height, int nativeValue) {
        this.nativeValue = nativeValue;
        this.width = width;
        this.height = height;
    }

    public static PhotoResolution nativeValueOf(int value) {
        for (PhotoResolution resolution : PhotoResolution.values()) {
            if (resolution.nativeValue == value) {
                return resolution;
            }
        }
        return null;
    }

    /**
     * Both dimensions must match exactly: sizeValueOf(8192, 4608) gives PHOTO_8192_4608 with code
     * 18, while the swapped pair (4608, 8192) gives null.
     */
    public static PhotoResolution sizeValueOf(int width, int height) {
        for (PhotoResolution resolution : PhotoResolution.values()) {
            if (resolution.width == width && resolution.height == height) {
                return resolution;
            }
        }
        return null;
    }

}
