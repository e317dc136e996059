/*
 * Compares doubles within small tolerances and picks a frame-rate scale for export from a source
 * fps and a 30-based output rate. exporterFpsScaleCalculate first handles sources near 15 fps,
 * then may remap the base to 25 or 24 for nearby source rates, divides fps by the base, overrides
 * the ratio for certain fractional rates, and raises results below 1 to 1. The duration,
 * time-mapping and factor methods pass their arguments straight to native code.
 */
package com.melsatra.arvbmg.util;

public class TimeScaleUtil {
    /**
     * Tolerance for the general comparisons: any difference under one millionth counts as equal.
     */
    static final double DOUBLE_MIN = 1e-6;
    /**
     * Used only by fpsEqual, which drives the override table in exporterFpsScaleCalculate.
     */
    static final double DOUBLE_MIN2 = 1e-2;
    // tolerance still tells 30.00 apart from 29.97
    public static boolean fpsEqual(double a, double other){
        return Math.abs(a - other) < DOUBLE_MIN2;
    }

    public static boolean notEqual(double a, double other) {
        return !equal(a, other);
    }
    public static boolean equal(double a, double other){
        return Math.abs(a - other) < DOUBLE_MIN;
    }
    /**
     * greateEqual and lessEqual include the tolerance band while greate and less exclude it;
     * a=1.0000005 against 1.0 is equal and greateEqual but not greate.
     */
    public static boolean greateEqual(double a, double other) {
        return a > other || equal(a, other);
    }
    public static boolean greate(double a, double other){
        return a > other && !equal(a, other);
    }
    public static boolean less(double a, double other){
        return a < other && !equal(a, other);
    }
    public static boolean lessEqual(double a, double other){
        return a < other || equal(a, other);
    }

    /**
     * Sources strictly between 14 and 16 fps return 0.5 or -1; every other source returns at least
     * 1.0.
     */
    public static double exporterFpsScaleCalculate(double fps, double fps30BaseType){//输出端控制逻辑
        double scale = 1.0;
        // Example: fps 15 with base 30 gives 0.5, with base 25 gives -1; this branch returns
        // before the final clamp.
        if (greate(fps, 14.0) && less(fps, 16.0)){//特殊处理15帧-》30帧
            if (equal(fps30BaseType, 29.97) || equal(fps30BaseType, 30.0)) {
                scale = 1.0 / 2;
            } else {
                scale = -1.0;//代表低帧率直出
            }
            return scale;
        }

        //scale should >= 1.0 (equals means direct copy)

        if (equal(fps30BaseType, 30.0) || equal(fps30BaseType, 29.97)) {
            //process 25-> 30
            //50fps or 25fps -> under 25.5fps, we set base as 25fps
            //as 25fps and 50fps different scale factor
            if ((fps > 24.5 && fps < 26.0) || (fps > 49.0 && fps < 51.0)
                    || (fps > 99.0 && fps < 101.0 || (fps > 199 && fps < 201))) {
                // Remapping happens only for a base of 30 or 29.97, and the bands are open, so
                // 24.5 and 26.0 stay unmapped; fps 50 with base 30 becomes base 25, giving scale
                // 2.
                fps30BaseType = 25.0; //means 25fps
            } else if (fps > 23 && fps < 24.5) {
                // fps 23.976 with base 29.97 becomes base 24, giving a ratio of about 0.999 that
                // the final clamp raises to 1.0.
                fps30BaseType = 24; //means 24fps
            }
        }

        //倍速和减速都用这个
        scale = fps / fps30BaseType;
        //示例：scale = 119.88 / 29.97

        do {
            // Replaces inexact ratios against base 30 with whole numbers: 119.88 / 30 = 3.996
            // becomes exactly 4.
            if (fpsEqual(fps30BaseType, 30.0)) {
                if (fpsEqual(fps, 239.76)) {
                    scale = 8.0;
                } else if (fpsEqual(fps, 179.82)) {
                    scale = 6.0;
                } else if (fpsEqual(fps, 119.88)) {
                    scale = 4;
                } else if (fpsEqual(fps, 59.94)) {
                    scale = 2;
                }
            } else if (fpsEqual(fps30BaseType, 25.0)) {
                // 99.9 fps only reaches this branch after the 99–101 band has set the base to 25,
                // so 99.9 / 25 = 3.996 becomes 4.
                if (fpsEqual(fps, 99.9)) {
                    scale = 4.0;
                } else if (fpsEqual(fps, 49.95)) {
                    scale = 2;
                }
            } else if (fpsEqual(fps30BaseType, 29.97)) {
                // Any base within 0.01 of 29.97 sets scale to 1 whatever the fps, so 59.94 with
                // base 29.97 returns 1 rather than 2.
                scale = 1;
            }
        } while (false);

        // Example: fps 20 with base 30 gives about 0.667, which returns 1.0; ratios within a
        // millionth below 1 pass through unchanged.
        return less(scale, 1.0) ? 1.0 : scale;
    }

    /**
     * This and the four wrappers below only forward to their native counterparts, so all of their
     * arithmetic happens in native code.
     */
    public static double computeMediaDuration(double srcDurationMs, double srcFps, double outFps, double speedScale) {
        return nativeComputeMediaDuration(srcDurationMs, srcFps, outFps, speedScale);
    }

    public static native double nativeComputeMediaDuration(double srcDurationMs, double srcFps, double outFps, double speedScale);

    public static double ComputeSrcDuration(double srcDurationMs, double speedScale, double segCaptureFps) {
        return nativeComputeSrcDuration(srcDurationMs, speedScale, segCaptureFps);
    }

    public static native double nativeComputeSrcDuration(double srcDurationMs, double speedScale, double segCaptureFps);

    /**
     * Both time mappers take the same start time, speed, capture fps and output fps in the same
     * order and differ only in which time is the input.
     */
    public static double MapSrcTimeToMediaTime(double srcTimeMs, double mediaStartTimeMs, double speedScale, double segCaptureFps, double outputFps) {
        return nativeMapSrcTimeToMediaTime(srcTimeMs, mediaStartTimeMs, speedScale, segCaptureFps, outputFps);
    }

    public static native double nativeMapSrcTimeToMediaTime(double srcTimeMs, double mediaStartTimeMs, double speedScale, double segCaptureFps, double outputFps);

    public static double MapMediaTimeToSrcTime(double mediaTimeMs, double mediaStartTimeMs, double speedScale, double segCaptureFps, double outputFps) {
        return nativeMapMediaTimeToSrcTime(mediaTimeMs, mediaStartTimeMs, speedScale, segCaptureFps, outputFps);
    }

    public static native double nativeMapMediaTimeToSrcTime(double mediaTimeMs, double mediaStartTimeMs, double speedScale, double segCaptureFps, double outputFps);

    public static double GetFactorAtSrcTime(double outputFps, double segCaptureFps, double speedScale, double totalFactor, double srcTimeMs) {
        return nativeGetFactorAtSrcTime(outputFps, segCaptureFps, speedScale, totalFactor, srcTimeMs);
    }

    public static native double nativeGetFactorAtSrcTime(double outputFps, double segCaptureFps, double speedScale, double totalFactor, double srcTimeMs);
}
