/*
 * Music-fitting result: a loop count, repeat and final start and end times in ms, a music id and
 * path, and a cut-point count. It also holds a list of per-segment adjustments, and each
 * adjustment carries its own list of clip speed changes. The toString methods nest, so printing
 * the top object also prints every adjustment and every speed entry.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

import java.util.List;

public class HybridEditMusicResult {
    @Keep
    public int loopTime;
    /**
     * 音乐开始时间
     */
    @Keep
    public double musicRepeatStartMs;
    /**
     * May be null. String concatenation in toString then prints "null" and does not throw.
     */
    @Keep
    public List<VideoAdjustInfo> videoAdjustInfos;
    /**
     * 音乐结束时间
     */
    @Keep public double musicRepeatEndMs;
    @Keep public double finalMusicStartTimeMs;
    @Keep public double finalMusicEndTimeMs;
    @Keep public String musicId;
    @Keep public String musicPath;

    @Keep public int cutPointNum;

    /**
     * Adjusted time range for one segment, identified by segmentIndex, with that segment's speed
     * changes.
     */
    @Keep
    public static class VideoAdjustInfo {

        @Keep public double adjustStart;
        @Keep public double adjustEnd;
        @Keep public int segmentIndex;
        @Keep public List<ClipSpeedInfo> speedList;

        /**
         * segmentIndex is left out of this string, so entries for different segments with the same
         * ranges log the same way.
         */
        @Override
        public String toString() {
            return "VideoAdjustInfo{" +
                    "adjustStart=" + adjustStart +
                    ", adjustEnd=" + adjustEnd +
                    ", speedList=" + speedList +
                    '}';
        }
    }

    /**
     * One speed change over a time range, with scale and factor stored as separate doubles.
     */
    @Keep
    public static class ClipSpeedInfo {
        @Keep public double startTime;
        @Keep public double endTime;
        @Keep public double scale;
        @Keep public double factor;

        @Override
        public String toString() {
            return "ClipSpeedInfo{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", scale=" + scale +
                    ", factor=" + factor +
                    '}';
        }
    }

    /**
     * The fields print in a different order from their declarations, with videoAdjustInfos last so
     * its nested lists come at the end.
     */
    @Override
    public String toString() {
        return "HybridEditMusicResult{" +
                "loopTime=" + loopTime +
                ", musicRepeatStartMs=" + musicRepeatStartMs +
                ", musicRepeatEndMs=" + musicRepeatEndMs +
                ", finalMusicStartTimeMs=" + finalMusicStartTimeMs +
                ", finalMusicEndTimeMs=" + finalMusicEndTimeMs +
                ", musicId='" + musicId + '\'' +
                ", musicPath='" + musicPath + '\'' +
                ", cutPointNum=" + cutPointNum +
                ", videoAdjustInfos=" + videoAdjustInfos +
                '}';
    }
}
