/*
 * Fills two ordinal-indexed tables when the class initializes. The RecordResolution table numbers
 * the four _LIVE_2_1 constants 1 to 4, so the _LIVE_16_9 constants that tables A to C number read
 * as 0 here. The CaptureMode table numbers eleven modes 1 to 11 in an order not shared with any
 * other table. SLOW_MOTION, LIVE_ANIMATION and others read as 0.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Ordinal lookup tables for switches over {@link RecordResolution} and {@link CaptureMode}.
 */
public abstract class RecordResolutionAndCaptureModeSwitchMapD {
    /**
     * One slot per RecordResolution constant, all starting at 0. Indexing with a constant's
     * ordinal is always in range.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    /**
     * Declared final without a value, so the static block must assign it once. That happens after
     * the resolution entries.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // The _LIVE_2_1 constants take 1 to 4 here, the same numbers the _LIVE_16_9 constants take
        // in the other tables. A value of 1 therefore names a different constant depending on
        // which class the array came from.
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The allocation has no try around it, so the CaptureMode table is always present and full
        // length.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            // Each CaptureMode write is guarded on its own. A NoSuchFieldError leaves that one
            // slot at 0 and lets the rest be filled.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_RECORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // INTERVAL_SHOOTING gets 8, after LIVE's 7, while the capture modes listed early in
            // the other tables come late here. For example, BURST reads 10 here but 2 in
            // CaptureModeSwitchMap.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.INTERVAL_SHOOTING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BURST.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // BULLETTIME closes the list with 11. Apart from CaptureModeSwitchMap, this is the
            // only table shown that gives BULLETTIME a non-zero number.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BULLETTIME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
