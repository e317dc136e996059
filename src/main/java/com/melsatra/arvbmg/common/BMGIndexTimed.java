/*
 * Mutable holder pairing an int index with two double times, a time in milliseconds and a clip
 * source time, accessed only through plain getters and setters.
 */
package com.melsatra.arvbmg.common;

public class BMGIndexTimed {
    private int index;
    private double timeMs;
    private double clipSrcTime;

    public void setClipSrcTime(double clipSrcTime) {
        this.clipSrcTime = clipSrcTime;
    }

    public double getClipSrcTime() {
        return clipSrcTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTimeMs(double timeMs) {
        this.timeMs = timeMs;
    }

    public double getTimeMs() {
        return timeMs;
    }
}
