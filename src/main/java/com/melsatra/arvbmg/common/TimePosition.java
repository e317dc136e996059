/*
 * Mutable time coordinate that Animation takes to look up a pose and returns from getBeginTime and
 * getEndTime. It carries source-video time, source time within a loop, and media sync time, all in
 * milliseconds, plus a clip index that defaults to 0. toString prints all four fields.
 */
package com.melsatra.arvbmg.common;

public class TimePosition {
    public double srcTimeMs;// 源视频时间
    public double srcRepeatTimeMs;// 源视频时间（used in loop）
    public double mediaTimeMs;// 音视频同步时间
    public int clipIndex = 0;

    public void setSrcTimeMs(double srcTimeMs) {
        this.srcTimeMs = srcTimeMs;
    }

    public void setSrcRepeatTimeMs(double srcRepeatTimeMs) {
        this.srcRepeatTimeMs = srcRepeatTimeMs;
    }

    public void setMediaTimeMs(double mediaTimeMs) {
        this.mediaTimeMs = mediaTimeMs;
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    @Override
    public String toString() {
        return "TimePosition{" +
                "srcTimeMs=" + srcTimeMs +
                ", srcRepeatTimeMs=" + srcRepeatTimeMs +
                ", mediaTimeMs=" + mediaTimeMs +
                ", clipIndex=" + clipIndex +
                '}';
    }
}
