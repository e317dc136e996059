/*
 * Wraps a native animation generator built from a base path and an only-musical flag. Each request
 * goes to a matching native method, and its boolean success flag is returned unchanged. The
 * AutoPanoTargetKeeper given at construction is held for the object's life and passed to the
 * index-based and point-based calls. getGeneralAnimation3 and getGeneralAnimation4 work from
 * TrackerSequence data without it. Results travel through AnimationInfo objects, or an ArrayList
 * for getAnimation, handed to native code by reference. UniTransVideoInfo bundles the input
 * video's name, size and frame rate for the point-based and tracker-based calls.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.algorithm.SmoothPoints;
import com.melsatra.arvbmg.aieditor.autopanoeditor.AutoPanoTargetKeeper;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.ArrayList;

public class AnimationGene extends NativeObjectRef {

    /**
     * A plain value holder with public mutable fields; the constructor copies its four arguments
     * straight in, with no validation.
     */
    public static class UniTransVideoInfo{
        public String videoName;
        public int width;
        public int height;
        public double fps;

        public UniTransVideoInfo(String videoname, int width, int height, double fps){
            this.videoName = videoname;
            this.width = width;
            this.height = height;
            this.fps = fps;
        }
    }

    /**
     * Assigned once in the constructor and never replaced; the Java side passes it on without a
     * null check.
     */
    private AutoPanoTargetKeeper targetKeeper;
    public AnimationGene(AutoPanoTargetKeeper targetKeeper, String basePath, boolean isOnlyMuscial) {
        // The native instance is made before super runs, so the base class receives a ready
        // handle; the flag is passed as given.
        super(nativeCreateAnimationGene(basePath, isOnlyMuscial),"AnimationGene");
        this.targetKeeper = targetKeeper;
    }

    /**
     * Forwards the held target keeper with the index, transition name, fixed duration in
     * milliseconds and ratio, all unchanged.
     */
    public boolean getGeneralAnimation(int index, String transName,
                                       double fixedTargetDurationMs,
                                       double ratio,
                                       AnimationInfo animationInfo) {
        return nativeGetGeneralAnimation(this.targetKeeper,
                index,
                transName,
                fixedTargetDurationMs,
                ratio,
                animationInfo);
    }

    /**
     * Point-based variant: a SmoothPoints.Point and the input video description take the place of
     * the index, still alongside the held target keeper.
     */
    public boolean getGeneralAnimation2(SmoothPoints.Point mainPoint, UniTransVideoInfo invideoInfo, String transName,
                                        double fixedTargetDurationMs, AnimationInfo animationInfo) {
        return nativeGetGeneralAnimation2(this.targetKeeper,
                mainPoint,
                invideoInfo,
                transName,
                fixedTargetDurationMs,
                animationInfo);
    }

    /**
     * Takes the same arguments as getGeneralAnimation2 but goes to a separate native trim entry
     * point; the difference lies only on the native side.
     */
    public boolean getTrimGeneralAnimation2(SmoothPoints.Point mainPoint, UniTransVideoInfo invideoInfo, String transName,
                                        double fixedTargetDurationMs, AnimationInfo animationInfo) {
        return nativeGetTrimGeneralAnimation2(this.targetKeeper,
                mainPoint,
                invideoInfo,
                transName,
                fixedTargetDurationMs,
                animationInfo);
    }


    /**
     * The list object itself is handed over, so any entries native code adds are visible to the
     * caller afterwards.
     */
    public boolean getAnimation(int index, String path, String transName,
                                double targetDurationMs,
                                ArrayList<AnimationInfo> animationInfos) {
        return nativeGetAnimation(this.targetKeeper,
                index,
                path,
                transName,
                targetDurationMs,
                animationInfos);
    }

    /**
     * trimstart and trimend reach native code exactly as given, with no ordering or range check on
     * the Java side.
     */
    public boolean getTrimAnimation(int index, AnimationInfo animationInfoIn,
                                    double trimstart, double trimend,
                                    AnimationInfo animationInfoOut){
        return nativeGetTrimAnimation(this.targetKeeper,
                index,
                animationInfoIn,
                trimstart, trimend,
                animationInfoOut);
    }

    /**
     * Does not pass the held target keeper; the main point and the tracker sequence are the only
     * motion inputs sent.
     */
    public boolean getGeneralAnimation3(SmoothPoints.Point mainPoint, TrackerSequence trackerSequence,
                                        UniTransVideoInfo invideoInfo,
                                        String transName, double fixedTargetDurationMs,
                                        AnimationInfo animationInfo) {
        return nativeGetGeneralAnimation3(mainPoint,
                trackerSequence, invideoInfo,
                transName, fixedTargetDurationMs,
                animationInfo);
    }

    /**
     * Takes an incoming and an outgoing tracker sequence plus a ratio, again without the target
     * keeper.
     */
    public boolean getGeneralAnimation4(TrackerSequence trackerSequenceIn, TrackerSequence trackerSequenceOut,
                                        UniTransVideoInfo invideoInfo,
                                        String transName, double fixedTargetDurationMs, double ratio,
                                        AnimationInfo animationInfo) {
        return nativeGetGeneralAnimation4(trackerSequenceIn, trackerSequenceOut,
                invideoInfo,
                transName, fixedTargetDurationMs,
                ratio,
                animationInfo);
    }

    /**
     * Must be static because it is called inside the super constructor argument, where Java allows
     * no instance method calls.
     */
    private static native long nativeCreateAnimationGene(String basePath, boolean isOnlyMuscial);
    /**
     * The remaining natives are instance methods, so native code receives this object as the
     * receiver.
     */
    private native boolean nativeGetGeneralAnimation(AutoPanoTargetKeeper targetKeeper,
                                                     int index, String transName,
                                                     double targetDurationMs,
                                                     double ratio,
                                                     AnimationInfo animationinfo);

    private native boolean nativeGetGeneralAnimation2(AutoPanoTargetKeeper targetKeeper,
                                                     SmoothPoints.Point inPoint, UniTransVideoInfo invideoInfo,
                                                     String transName,
                                                     double targetDurationMs,
                                                     AnimationInfo animationinfo);

    private native boolean nativeGetTrimGeneralAnimation2(AutoPanoTargetKeeper targetKeeper,
                                                     SmoothPoints.Point inPoint, UniTransVideoInfo invideoInfo,
                                                     String transName,
                                                     double targetDurationMs,
                                                     AnimationInfo animationinfo);

    private native boolean nativeGetAnimation(AutoPanoTargetKeeper targetKeeper,
                                              int index, String path,
                                              String transName,
                                              double targetDurationMs,
                                              ArrayList<AnimationInfo> animationInfos);


    private native boolean nativeGetTrimAnimation(AutoPanoTargetKeeper targetKeeper,
                                                  int index,
                                                  AnimationInfo animationInfoIn,
                                                  double trimstart, double trimend,
                                                  AnimationInfo animationInfoOut);

    private native boolean nativeGetGeneralAnimation3(SmoothPoints.Point mainPoint, TrackerSequence trackerSequence,
                                        UniTransVideoInfo invideoInfo,
                                        String transName, double fixedTargetDurationMs,
                                        AnimationInfo animationInfo);

    private native boolean nativeGetGeneralAnimation4(TrackerSequence trackerSequenceIn, TrackerSequence trackerSequenceOut,
                                                      UniTransVideoInfo invideoInfo,
                                                      String transName, double fixedTargetDurationMs, double ratio,
                                                      AnimationInfo animationInfo);
}
