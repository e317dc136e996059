/*
 * Pairs an integer index with a time in milliseconds. Setters return the same object so calls can
 * be chained, and a negative index, such as the -1 set by the no-argument constructor, marks the
 * pair invalid.
 */
package com.melsatra.graphicpath.insmedia.common;

public class IdxTimed {
    public IdxTimed() {
        this.mIndex = -1;
        this.mTimeMs = -1;
    }

    public IdxTimed(int index, double timeMs) {
        this.mIndex = index;
        this.mTimeMs = timeMs;
    }

    public int index() {
        return this.mIndex;
    }

    public IdxTimed setIndex(int v) {
        this.mIndex = v;
        return this;
    }

    public double timeMs() {
        return this.mTimeMs;
    }

    public IdxTimed setTimeMs(double v) {
        this.mTimeMs = v;
        return this;
    }

    public boolean valid() {
        return this.mIndex >= 0;
    }

    @Override
    public String toString() {
        // Writes the index, an underscore, then the time to two decimals, for example 3_12.50.
        return String.format("%d_%.2f", mIndex, mTimeMs);
    }

    private int mIndex;
    private double mTimeMs;
}
