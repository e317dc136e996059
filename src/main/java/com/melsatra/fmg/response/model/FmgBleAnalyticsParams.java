package com.melsatra.fmg.response.model;

/**
 * BLE link counters the gimbal keeps.
 */
public class FmgBleAnalyticsParams {
    /**
     * Counts are long and start at 0 until filled in.
     */
    public long connectCount;
    public long disconnectCount;
}
