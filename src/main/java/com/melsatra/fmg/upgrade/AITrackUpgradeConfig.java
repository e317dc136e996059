package com.melsatra.fmg.upgrade;

/**
 * Firmware package for the gimbal's AI tracker.
 */
public class AITrackUpgradeConfig {
    /**
     * Both fields start null until the package is filled in.
     */
    public byte[] firmware;
    public String version;
}
