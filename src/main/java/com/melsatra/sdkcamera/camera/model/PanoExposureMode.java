/*
 * Maps integer codes to panorama exposure modes; the codes run 0, 1, 2 and then jump to 100.
 */
package com.melsatra.sdkcamera.camera.model;

public enum PanoExposureMode {

    OFF(0),
    LIGHT(1),
    LSOLATED(2),
    ON(100);

    private static final int PANO_EXPOSURE_MODE_ON = 100;

    public final int nativeValue;

    PanoExposureMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Linear scan; a code with no constant, such as 3, gives null.
     */
    public static PanoExposureMode nativeValueOf(int value) {
        for (PanoExposureMode mode : PanoExposureMode.values()) {
            if (mode.nativeValue == value) {
                return mode;
            }
        }
        return null;
    }

}
