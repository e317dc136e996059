package com.melsatra.insta360.basemedia.model;

/**
 * Which quality of a work's files to use: the original, a middle proxy or the low-resolution one.
 */
public enum WorkUrlQualityType {
    /**
     * Declared from best quality to lowest.
     */
    HIGH,
    MIDDLE,
    LOW
}
