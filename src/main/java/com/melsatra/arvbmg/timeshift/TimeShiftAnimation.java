/*
 * Java handle to a native time-shift animation. The public constructor unpacks its inputs and
 * calls a static native builder, which returns the handle bound by the private constructor. It
 * takes the big track sequence, shiftResult.sequences, the tracker sequences of the saliency and
 * up-view infos, time-still ranges, speed items and cfg. After construction, prepare,
 * getModelState and the section and time-scale getters read results from that native object.
 * getFrameInterval is static and needs no instance.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.algorithm.AlgoTimeStill;
import com.melsatra.algorithm.VideoSpeedParseUtil;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.Section;
import com.melsatra.arvbmg.common.TrackVideoInfo;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.List;

public class TimeShiftAnimation extends BMGNativeObjectRef {
    /**
     * Rate factor applied over a start and end time; getRecommandTimeScals returns an array of
     * these.
     */
    public static class TimeShiftScale {
        public double factor;
        public double startTime;
        public double endTime;

        public TimeShiftScale() {
            super();
        }

        public void setFactor(double factor) {
            this.factor = factor;
        }

        public void setStartTime(double startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(double endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeShiftScale{" +
                    "factor=" + factor +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    /**
     * Values for TimeShiftAnimCfg.level, which defaults to NORMAL (0).
     */
    public static final class TimeShiftAnimLevel {
        public static final int NORMAL = 0;
        public static final int EASY = 1;
    }

    public static class TimeShiftAnimCfg {
        public double trimStartTime;
        public double trimEndTime;
        /**
         * 视频时长这个参数外部可以不设置，但是如果没有轨迹而做模拟动画，就需要外部设置
         */
        public double videoDurtionMs = 0.0f;
        public int level = TimeShiftAnimLevel.NORMAL;
        public double timelapseInterval = 33.0f; //无轨迹的时候，生成模拟动画，时间间隔
        public boolean debug = false;
        /**
         * 当两个状态的差值超过这个范围的时候，就认为相机有动作了
         */
        public double minStillDistance = 2000.0f;
        /**
         * Default 5000.0, paired with minStillDistance to decide when a state counts as still.
         */
        public double minStillDuration = 5000.0f;
        public double defaultStateDistance = 0.6;
        public double defaultStateFov = 100.0f;
        public double targetStateFov = 70.0f;
        /**
         * No initializer, so it is 0 unless set; debugDir is null unless set.
         */
        public long dropDurationThresh;
        public String debugDir;

    }

    private TimeShiftAnimation(long nativeobj) {
        super(nativeobj, TimeShiftAnimation.class.getSimpleName());
    }


    public TimeShiftAnimation(TrackerSequence bigTrackSequence,
                              TimeShiftResult shiftResult,
                              TrackVideoInfo saliencyTrackSequence,
                              TrackVideoInfo upViewTrackSequence,
                              AlgoTimeStill.TimeStillRange[] timeStillRanges,
                              VideoSpeedParseUtil.SpeedItem[] speedItems,
                              TimeShiftAnimCfg cfg) {
        // shiftResult, saliencyTrackSequence and upViewTrackSequence are dereferenced in Java, so
        // a null one throws NullPointerException before any native object exists. The remaining
        // arguments are passed on as given.
        this(nativeProcessAnimation(bigTrackSequence,
                shiftResult.sequences,
                saliencyTrackSequence.trackerSequences,
                upViewTrackSequence.trackerSequences,
                timeStillRanges,
                speedItems,
                cfg));
    }

    public boolean prepare() {
        return nativePrepare();
    }

    /**
     * Returns the model state the native animation yields at the given time in milliseconds.
     */
    public ModelState getModelState(double timeMs) {
        return nativeGetModelState(timeMs);
    }

    public Section[] getBigResultSections() {
        return nativeGetBigResultSections();
    }

    public Section[] getSmallResultSections() {
        return nativeGetSmallResultSections();
    }

    public TimeShiftScale[] getRecommandTimeScals() {
        return nativeGetRecommandTimeScals();
    }

    /**
     * Static, so a frame interval can be queried without building an animation.
     */
    public static double getFrameInterval(double timeMs) {
        return nativeGetFrameInterval(timeMs);
    }

    private static native double nativeGetFrameInterval(double timeMs);

    private native boolean nativePrepare();

    private native ModelState nativeGetModelState(double timeMs);

    private static native long nativeProcessAnimation(TrackerSequence bigTrackSequence,
                                                      List<TimeShiftSequence> timeShiftSequences,
                                                      List<TrackerSequence> saliencyTrackSequences,
                                                      List<TrackerSequence> upViewTrackSequences,
                                                      AlgoTimeStill.TimeStillRange[] timeStillRanges,
                                                      VideoSpeedParseUtil.SpeedItem[] speedItems,
                                                      TimeShiftAnimCfg cfg);

    private native Section[] nativeGetBigResultSections();

    private native Section[] nativeGetSmallResultSections();

    private native TimeShiftScale[] nativeGetRecommandTimeScals();
}
