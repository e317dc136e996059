package com.melsatra.fmg.response.model;

/**
 * A target for the gimbal to follow: its box in the frame, in normalized coordinates.
 */
public class FmgTargetFollowParams {
    /**
     * All four fields start at 0 until set; no range is checked.
     */
    public float x;
    public float y;
    public float width;
    public float height;
}
