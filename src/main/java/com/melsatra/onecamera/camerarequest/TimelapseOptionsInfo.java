/*
 * Holds the time-lapse settings: the total duration in seconds, the interval between captures in
 * milliseconds, and a speed factor. Because the units differ, a duration of 60 s with a 500 ms
 * interval spans 60 × 1000 / 500 = 120 intervals.
 */
package com.melsatra.onecamera.camerarequest;

public class TimelapseOptionsInfo {
    // 总时长，单位：S
    public int durationS;
    // 延时摄影间隔，单位：ms
    public int lapseTimeMs;
    // 快慢时间因子
    public int accelerateFequency;

    public void setDurationS(int durationS) {
        this.durationS = durationS;
    }

    public void setLapseTimeMs(int lapseTimeMs) {
        this.lapseTimeMs = lapseTimeMs;
    }

    public int getDurationS() {
        return durationS;
    }

    public int getLapseTimeMs() {
        return lapseTimeMs;
    }

    public int getAccelerateFequency() {
        return accelerateFequency;
    }

    public void setAccelerateFequency(int accelerateFequency) {
        this.accelerateFequency = accelerateFequency;
    }


}
