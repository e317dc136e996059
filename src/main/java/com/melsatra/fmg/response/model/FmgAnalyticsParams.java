package com.melsatra.fmg.response.model;

/**
 * Usage counters the gimbal keeps.
 */
public class FmgAnalyticsParams {
    /**
     * Counters are long, so values past the int range fit.
     */
    public long powerOnCount;
    public long usedTimeS;
}
