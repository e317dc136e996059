/*
 * Animation subclass registered under the TIMESHIFT4 type, whose work runs in native code. init
 * passes an AnimationConfig and a list of DataSource objects and returns an int status. ErrorCode
 * names the expected statuses: 0 for success, -4001 for an invalid data source and -4002 for no
 * algorithm result. prepare returns a status the same way, and getFileClips returns the resulting
 * MotionClip array.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.aieditor.AutoClipV3.TimeScale;

import java.util.Arrays;
import java.util.List;

public class TimeShiftAnimation4 extends Animation {
    /**
     * Resolved once when the class initializes, then passed to the base constructor with the
     * type's name.
     */
    private static final int mType = AnimationFactory.AnimationType.TIMESHIFT4.getType();
    public static class AnimationConfig {
        /**
         * Defaults: camera distance 0.35, starting fov 70, target fov 55, and a lower fov bound of
         * 40.
         */
        public double defaultDistance = 0.35;
        public double defaultFov = 70.0;
        public double targetFov = 55.0;
        public double targetMinFov = 40.0;
        public boolean disCreteMode = true;   //是否离散模式，因为算法支持连续和离散两种运镜方式
        public boolean debugLogMode = false;
        public String debugLogPath = "";
    }
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int DATASOURCE_INVALID = -4001;
        public static final int ALGORITHM_NO_RESULT = -4002;
    }


    /**
     * One output clip per source, with the video identifier, source duration, source start and end
     * in milliseconds, speed time scales and the cut-scene length at the end.
     */
    public static class MotionClip {
        public String videoIdentifier;
        public double srcTotalDurationMs;
        public double startSrcTimeMs;
        public double endSrcTimeMs;
        public TimeScale[] timeScales;
        public double endCutSceneDurationMs;

        public MotionClip() {
            super();
        }

        @Override
        public String toString() {
            return "MotionClip{" +
                    "videoIdentifier=" + videoIdentifier +
                    ", srcTotalDurationMs=" + srcTotalDurationMs +
                    ", startSrcTimeMs=" + startSrcTimeMs +
                    ", endSrcTimeMs=" + endSrcTimeMs +
                    ", timeScales=" + Arrays.toString(timeScales) +
                    ", endCutSceneDurationMs=" + endCutSceneDurationMs +
                    '}';
        }
    }
    public TimeShiftAnimation4() {
        super(mType, AnimationFactory.AnimationType.TIMESHIFT4.getName());
    }


    /**
     * Passes the list reference straight to native code; returns one of the ErrorCode values.
     */
    public int init(AnimationConfig cfg, List<DataSource> dataSourceList) {
        return nativeInit(cfg, dataSourceList);
    }

    public int prepare() {
        return nativePrepare();
    }

    public MotionClip[] getFileClips() {
        return nativeGetFileClips();
    }

    private native MotionClip[] nativeGetFileClips();
    private native int nativePrepare();
    private native int nativeInit(AnimationConfig cfg, List<DataSource> dataSourceList);
}
