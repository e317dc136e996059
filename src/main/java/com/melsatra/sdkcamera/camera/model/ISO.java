package com.melsatra.sdkcamera.camera.model;

/**
 * Sensor sensitivity; AUTO is 0.
 */
public enum ISO {
    /**
     * Steps are a third of a stop apart. ISO_AUTO is 0, so a zero from the camera maps to AUTO
     * rather than to null.
     */
    ISO_AUTO(0),
    ISO_100(100),
    ISO_125(125),
    ISO_160(160),
    ISO_200(200),
    ISO_250(250),
    ISO_320(320),
    ISO_400(400),
    ISO_500(500),
    ISO_640(640),
    ISO_800(800),
    ISO_1000(1000),
    ISO_1250(1250),
    ISO_1600(1600),
    ISO_2000(2000),
    ISO_2500(2500),
    ISO_3200(3200);

    public final int nativeValue;

    ISO(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Returns null when the camera reports a value that is not listed.
     */
    public static ISO nativeValueOf(int value) {
        for (ISO item : values()) {
            if (item.nativeValue == value) {
                return item;
            }
        }
        return null;
    }
}
