package com.melsatra.insta360.basemedia.model.work;

/**
 * Focus information of a photo.
 */
public final class FocusInfo {

    /**
     * Holds only a nested type; never instantiated.
     */
    private FocusInfo() {
    }

    /**
     * A focus location read from a photo's XMP data.
     */
    public static final class FocusLocation {
    }
}
