/*
 * Mutable holder for a segment index and two source times in milliseconds, each starting at -1
 * until its setter is called.
 */
package com.melsatra.arvbmg.util;

public class SegmentTimeInfo {

    public SegmentTimeInfo(){

    }

    /**
     * -1 marks an unset value, but the setters accept any number, so -1 only means unset if
     * callers never store it themselves.
     */
    private int mSegmentIndex = -1;
    private double mSegmentSrcTimeMs = -1;
    private double mClipSrcTimeMs = -1;

    public int getSegmentIndex() {
        return mSegmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.mSegmentIndex = segmentIndex;
    }

    public double getSegmentSrcTimeMs() {
        return mSegmentSrcTimeMs;
    }

    public void setSegmentSrcTimeMs(double srcTimeMs) {
        this.mSegmentSrcTimeMs = srcTimeMs;
    }

    public double getClipSrcTimeMs() {
        return mClipSrcTimeMs;
    }

    public void setClipSrcTimeMs(double clipSrcTimeMs) {
        this.mClipSrcTimeMs = clipSrcTimeMs;
    }
}
