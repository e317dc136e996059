/*
 * Collects the choices handed whole to the stabilizers' native resolve calls. It has setters only
 * and no getters, so Java code cannot read the values back once set.
 */
package com.melsatra.arvbmg.render.gyro;

/**
 * How the native engine reads a file's gyro data to build a stabilizer.
 */
public class ResolveGyroOptions {
    /**
     * The defaults differ from Java's zeros: load and detectFilterType start true, and both
     * preferred types start at -1. A fresh options object therefore still asks for loading and
     * filter detection.
     */
    private boolean load = true;
    private boolean readInStreamMode;
    private int preferredFilterType = -1;
    private boolean detectFilterType = true;
    private int preferredStabType = -1;
    /**
     * Starts at 0, and so do exposureTimeOffsetMs and the remaining booleans; no setter checks its
     * range.
     */
    private long readBatchCount;
    private boolean darklightOptimize;
    private float exposureTimeOffsetMs;
    private boolean singleGyroStabilizerMode;

    public void setLoad(boolean load) {
        this.load = load;
    }

    public void setReadInStreamMode(boolean readInStreamMode) {
        this.readInStreamMode = readInStreamMode;
    }

    public void setPreferredFilterType(int preferredFilterType) {
        this.preferredFilterType = preferredFilterType;
    }

    public void setDetectFilterType(boolean detectFilterType) {
        this.detectFilterType = detectFilterType;
    }

    public void setPreferredStabType(int preferredStabType) {
        this.preferredStabType = preferredStabType;
    }

    public void setReadBatchCount(long readBatchCount) {
        this.readBatchCount = readBatchCount;
    }

    public void setDarklightOptimize(boolean darklightOptimize) {
        this.darklightOptimize = darklightOptimize;
    }

    public void setExposureTimeOffsetMs(float exposureTimeOffsetMs) {
        this.exposureTimeOffsetMs = exposureTimeOffsetMs;
    }

    public void setSingleGyroStabilizerMode(boolean singleGyroStabilizerMode) {
        this.singleGyroStabilizerMode = singleGyroStabilizerMode;
    }
}
