package com.melsatra.graphicpath.render.source;

/**
 * A span of a media file's timeline, in milliseconds.
 */
public class TimeRange {
    public double startMs;
    public double endMs;

    /**
     * No check that startMs <= endMs. The range is passed on as given.
     */
    public TimeRange(double startMs, double endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
