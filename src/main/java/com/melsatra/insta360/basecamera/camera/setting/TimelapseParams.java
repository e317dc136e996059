/*
 * Public, mutable holder of three timelapse ints; the empty constructor leaves all at zero, the
 * other assigns them in argument order.
 */
package com.melsatra.insta360.basecamera.camera.setting;

public class TimelapseParams {
    public int mDurationS;
    public int mIntervalMs;
    public int mAccelerateFequency;

    public TimelapseParams() {
    }

    public TimelapseParams(int durationS, int intervalMs, int accelerate) {
        mDurationS = durationS;
        mIntervalMs = intervalMs;
        mAccelerateFequency = accelerate;
    }
}
