/*
 * Builds a lookup table once, when the class initializes. The table turns a CaptureMode constant
 * into a small case number. The slot at each listed constant's ordinal holds 1 through 14, in the
 * order written. Every other slot holds 0. A reader indexes the array with mode.ordinal() and
 * branches on the number it gets back. Static initialization fills the array completely before any
 * outside code can read it.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;

/**
 * Ordinal lookup table for switches over {@link CaptureMode}.
 */
public abstract class CaptureModeSwitchMap {
    /**
     * The size comes from CaptureMode.values().length, so every ordinal of the loaded enum is a
     * valid index. A new int array starts as all zeros, so a constant not listed below, such as
     * SLOW_MOTION, reads as 0 and has no case of its own.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];

    static {
        // Each slot write has its own try. If one constant cannot be resolved at run time, the
        // NoSuchFieldError affects only that slot, which stays 0. The later entries are still
        // filled.
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BURST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.NIGHT_SCENE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.INTERVAL_SHOOTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.STARLAPSE_SHOOTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_RECORD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // BULLETTIME gets 12 here. The numbers belong to this table alone:
            // RecordResolutionAndCaptureModeSwitchMapA gives 12 to SLOW_MOTION instead. A number
            // from one array can't be read against another.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BULLETTIME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
