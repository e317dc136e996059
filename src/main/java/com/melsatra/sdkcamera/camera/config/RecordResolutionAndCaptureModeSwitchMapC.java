/*
 * Holds the same RecordResolution table as tables A and B, with the four _LIVE_16_9 constants
 * numbered 1 to 4. Next to it is a much shorter CaptureMode table with seven modes numbered 1 to
 * 7. Modes such as BURST, HDR_CAPTURE and TIME_SHIFT are not listed, so they read as 0 and have no
 * case of their own here.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Ordinal lookup tables for switches over {@link RecordResolution} and {@link CaptureMode}.
 */
public abstract class RecordResolutionAndCaptureModeSwitchMapC {
    /**
     * Sized to every RecordResolution constant. Only the four entries below become non-zero.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    /**
     * A blank final that the static block assigns exactly once, after the resolution entries.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each write is guarded on its own, so one constant that cannot be resolved leaves only
        // its slot at 0.
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Allocated outside any try, so this table always exists with full length, even if a
        // RecordResolution entry failed above.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // SELFIE_RECORD gets 4. No other table here lists it, so in all of them it reads as 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.SELFIE_RECORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // TIMELAPSE comes last with 7, after LIVE and LIVE_ANIMATION. The numbers follow the
            // order written, so TIMELAPSE reads 9 in tables A and B but 7 here.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
