package com.melsatra.insta360.basemedia.model;

/**
 * Stitching methods, as the int values render params carry.
 */
public final class StitchType {
    /**
     * Plain ints, not an enum, so no value outside these is rejected.
     */
    public static final int STITCH_TYPE_NORMAL = 0;
    public static final int STITCH_TYPE_OPTICAL_FLOW = 1;
    public static final int STITCH_TYPE_AI_FLOW = 2;

    private StitchType() {
    }
}
