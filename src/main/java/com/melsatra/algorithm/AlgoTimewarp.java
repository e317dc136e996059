/*
 * Offers two static native queries on a video asset, one for time-warp spans and one for still
 * spans. Each fills a TimeWrapResult supplied by the caller and returns a status code.
 * TimeWrapState lists the known codes, and FactorState lists per-activity factors. The native
 * library is loaded when the class is initialized.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;

import java.util.Arrays;

public class AlgoTimewarp {

    public static final class TimeWrapState {

        /**
         * Zero means success; the 5xx codes report missing or unusable gyro data, or an empty
         * result.
         */
        public static final int SUCCESS = 0;
        public static final int NO_GYRO_DATA = 501;
        public static final int NOT_FIX_GYRO_DATA = 502;
        public static final int NO_GYRO_ITEM = 503;
        public static final int EMPTY_RESULT = 504;
    }

    public static final class FactorState {

        /**
         * CAR and CYCLE share the value 5, so a factor alone cannot tell them apart.
         */
        public static final int STILL = 20;
        public static final int RUN = 8;
        public static final int WALK = 10;
        public static final int CAR = 5;
        public static final int CYCLE = 5;
    }

    /**
     * One span with its factor. The fields are public, while the setters are private and cannot be
     * reached from other Java classes.
     */
    public static final class TimeWarpRange {

        public int factor;
        public long startTime;
        public long endTime;

        private void setFactor(int factor) {
            this.factor = factor;
        }

        private void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        private void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeWarpRange{" +
                    "factor=" + factor +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    public static final class TimeWrapResult {

        public TimeWarpRange[] ranges;

        private void setRanges(TimeWarpRange[] ranges) {
            this.ranges = ranges;
        }

        @Override
        public String toString() {
            return "TimeWrapResult{" +
                    "ranges=" + Arrays.toString(ranges) +
                    '}';
        }

    }

    private static native int nativeGetTimes(VideoAsset videoAsset, long modelID, TimeWrapResult result);

    private static native int nativeGetStillTimes(VideoAsset videoAsset, long modelID, TimeWrapResult result);

    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * Thin pass-through: result receives the ranges, and the native status is returned for
     * comparison against TimeWrapState.
     */
    public static int getTimes(VideoAsset videoAsset, long modelID, TimeWrapResult result) {
        return nativeGetTimes(videoAsset, modelID, result);
    }

    public static int getStillTimes(VideoAsset videoAsset, long modelID, TimeWrapResult result) {
        return nativeGetStillTimes(videoAsset, modelID, result);
    }

}
