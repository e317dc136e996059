package com.melsatra.fmg.response.model;

/**
 * One step of an angle sequence: the angle to reach and how long to take, in milliseconds.
 */
public class FmgSetAngleSeqBean {
    public FmgAngleBean angle;
    /**
     * angle starts null and durationMs starts at 0 until set.
     */
    public int durationMs;
}
