package com.melsatra.fmg.response.model;

/**
 * An orientation in degrees: yaw, pitch and roll.
 */
public class FmgAngleBean {
    /**
     * Every angle starts at 0 degrees until the fields are set.
     */
    public float yaw;
    public float pitch;
    public float roll;
}
