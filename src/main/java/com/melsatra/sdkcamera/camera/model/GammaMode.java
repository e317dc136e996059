package com.melsatra.sdkcamera.camera.model;

/**
 * Colour profile.
 */
public enum GammaMode {
    STAND(0),
    VIVID(1),
    LOG(2),
    FLAT(3);

    public final int nativeValue;

    GammaMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static GammaMode nativeValueOf(int value) {
        // Numbers outside 0 to 3 yield null rather than a default profile such as STAND.
        for (GammaMode item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
