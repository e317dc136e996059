/*
 * Immutable playback position made of a clock time, a clip index and a source time within that
 * clip. The shorter constructors default the index to 0 and the source time to 0.0, and equality
 * compares all three fields.
 */
package com.melsatra.arvbmg.previewer;

public final class PlaybackProgress {

    private final double clockTime;

    private final int clipIndex;

    private final double clipSrcTime;

    public final double getClockTime() {
        return clockTime;
    }

    public final int getClipIndex() {
        return clipIndex;
    }

    public final double getClipSrcTime() {
        return clipSrcTime;
    }

    public PlaybackProgress(double clockTime) {
        this(clockTime, 0);
    }

    public PlaybackProgress(double clockTime, int clipIndex) {
        this(clockTime, clipIndex, 0.0);
    }

    public PlaybackProgress(double clockTime, int clipIndex, double clipSrcTime) {
        this.clockTime = clockTime;
        this.clipIndex = clipIndex;
        this.clipSrcTime = clipSrcTime;
    }

    /**
     * Builds the result only from the arguments, ignoring this instance's fields; the long times
     * are widened to double.
     */
    public final PlaybackProgress copy(long clockTime, int clipIndex, long clipSrcTime) {
        return new PlaybackProgress(clockTime, clipIndex, clipSrcTime);
    }

    public String toString() {
        return "PlaybackProgress(clockTime=" + this.clockTime + ", clipIndex=" + this.clipIndex + ", clipSrcTime=" + this.clipSrcTime + ")";
    }

    /**
     * Fields are compared with primitive ==, so 0.0 equals -0.0, and a NaN time matches only when
     * comparing the same instance.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PlaybackProgress) {
                PlaybackProgress progress = (PlaybackProgress) o;
                if (this.clockTime == progress.clockTime && this.clipIndex == progress.clipIndex && this.clipSrcTime == progress.clipSrcTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
