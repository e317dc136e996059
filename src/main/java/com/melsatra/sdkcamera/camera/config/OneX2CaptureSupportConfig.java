/*
 * Describes, for one camera model, which capture modes, setting kinds and option values can be
 * offered, which defaults to pick, and which preview, live-stream and asset parameters to use.
 * Most answers are fixed lists chosen by CaptureMode. A few read camera state through the
 * inherited baseCamera on every call: the AEB bracket count picks the EV intervals and their
 * default, the firmware version picks the timelapse intervals and their default, and the exposure
 * program and current record resolution narrow the shutter list. Every method that needs the
 * current record resolution first calls supportNewCaptureControlFlow, then asks
 * RecordResolutionProvider, and falls back to getDefaultRecordResolution when the provider gives
 * null.
 */
package com.melsatra.sdkcamera.camera.config;

import camera.exposure.ExposureUtils;
import recording.RecordResolutionProvider;
import live.LiveParams;
import app.util.VersionUtils;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each getSupport method returns an ordered list of choices for a mode, and each getDefault method
 * names the value to use when none has been picked. Lists from List.of and Collections.emptyList
 * reject any change, so callers must copy a list before editing it.
 */
public final class OneX2CaptureSupportConfig extends CaptureSupportConfig {
    public OneX2CaptureSupportConfig(final BaseCamera camera) {
        // The camera passed here becomes the inherited baseCamera. The AEB, firmware, exposure,
        // resolution, offset and selfie lookups below query it again on every call.
        super(camera);
    }

    @Override
    public List getSupportLiveCaptureMode() {
        return List.of(
                CaptureMode.LIVE,
                CaptureMode.LIVE_ANIMATION
        );
    }

    @Override
    public List getSupportVideoCaptureMode() {
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    @Override
    public List getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    /**
     * Returns the setting kinds that may be shown for a mode, in display order. It answers for
     * more modes than the three advertising methods above return. Any mode without a case falls
     * through to default and gets an empty list, so no setting is shown for it.
     */
    @Override
    public List getSupportCaptureSettings(CaptureMode captureMode) {
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.LATENCY
                );
            // HDR bracketing swaps the exposure, ISO, shutter and EV controls for AEB and
            // EV_INTERVAL, whose values come from getSupportAEBList and getSupportEVIntervalList.
            case HDR_CAPTURE:
                return List.of(
                        CaptureSetting.AEB,
                        CaptureSetting.EV_INTERVAL,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.LATENCY
                );
            // Night scene offers only white balance, raw type and latency; exposure is not
            // user-controlled here.
            case NIGHT_SCENE:
                return List.of(
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.LATENCY
                );
            case INTERVAL_SHOOTING:
                return List.of(
                        CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE
                );
            // BURST offers full manual controls, but its shutter list is capped separately in
            // getSupportShutterList.
            case BURST:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.LATENCY
                );

            // These three recording modes share one list. LOOPER_RECORDING and TIMELAPSE below add
            // RECORD_DURATION or INTERVAL to the same set.
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case BULLETTIME:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            case LOOPER_RECORDING:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.RECORD_DURATION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            case TIMELAPSE:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            // HDR recording exposes only resolution and white balance, with no exposure, EV or
            // gamma controls.
            case HDR_RECORD:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.WB
                );
            // Both live modes show bitrate first, then resolution, EV and white balance. Only LIVE
            // has its own entries in getSupportRecordResolutionList.
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(
                        CaptureSetting.LIVE_BITRATE,
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV,
                        CaptureSetting.WB
                );
            default:
                break;
        }
        return Collections.emptyList();
    }

    /**
     * The same four bracket counts are returned for every mode. The count actually set on the
     * camera is read separately when EV intervals are chosen.
     */
    @Override
    public List getSupportAEBList(CaptureMode captureMode) {
        return List.of(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    /**
     * Seventeen values from EV_MINUS_4 to EV_4, with getDefaultEV's EV_0 in the middle position.
     */
    @Override
    public List getSupportEVList(CaptureMode captureMode) {
        return List.of(
                EV.EV_MINUS_4,
                EV.EV_MINUS_3P5,
                EV.EV_MINUS_3,
                EV.EV_MINUS_2P5,
                EV.EV_MINUS_2,
                EV.EV_MINUS_1P5,
                EV.EV_MINUS_1,
                EV.EV_MINUS_0P5,
                EV.EV_0,
                EV.EV_0P5,
                EV.EV_1,
                EV.EV_1P5,
                EV.EV_2,
                EV.EV_2P5,
                EV.EV_3,
                EV.EV_3P5,
                EV.EV_4
        );
    }

    /**
     * Larger bracket counts get fewer and smaller intervals. Three shots give 12 choices up to
     * EV_INTERVAL_40, five give 6 up to 20, seven give 4 up to 13, and nine give 3 up to 10.
     * getDefaultEVInterval repeats the same lookup, and its defaults of 20, 10 and 6 each appear
     * in the matching list here.
     */
    @Override
    public List getSupportEVIntervalList(CaptureMode captureMode) {
        // The bracket count is read from the camera for this mode's native value, so the list
        // follows the AEB the camera currently holds rather than getDefaultAEB.
        int aebCaptureNum = baseCamera.getAEBCaptureNum(captureMode.nativeValue);
        AEB aeb = AEB.nativeValueOf(aebCaptureNum);
        // A count that nativeValueOf does not recognise gives null and is treated as a three-shot
        // bracket, so the caller gets the longest list instead of nothing.
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23,
                    EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36,
                    EVInterval.EV_INTERVAL_40
            );
        }
        if (AEB.AEB_5.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        }
        if (AEB.AEB_7.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        }
        if (AEB.AEB_9.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        // Reached only when nativeValueOf returns an AEB other than the four tested above.
        return Collections.emptyList();
    }

    /**
     * The groups are keyed on CaptureMode.ordinal(), not on named constants. Inserting, removing
     * or reordering constants in CaptureMode therefore moves modes between these groups. Ordinals
     * not listed, namely 1, 2, 5, 9 and any above 12, get an empty list.
     */
    @Override
    public List getSupportExposureList(CaptureMode captureMode) {
        // Selected by the ordinal of the capture mode
        switch (captureMode.ordinal()) {
            case 0:
            case 3:
            case 4:
            case 8:
                return List.of(
                        Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST,
                        Exposure.ADAPTIVE
                );
            case 6:
            case 10:
            case 11:
                return List.of(
                        Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.SHUTTER_FIRST,
                        Exposure.ADAPTIVE
                );
            // Ordinal 12 allows automatic exposure only, so no manual program can be chosen there.
            case 12:
                return List.of(
                        Exposure.AUTO
                );
            case 7:
                return List.of(
                        Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST
                );
            default:
                break;
        }
        return Collections.emptyList();
    }

    /**
     * Six ISO steps. getDefaultISO returns ISO_800, which is in this list.
     */
    @Override
    public List getSupportISOList(CaptureMode captureMode) {
        return List.of(
                ISO.ISO_100,
                ISO.ISO_200,
                ISO.ISO_400,
                ISO.ISO_800,
                ISO.ISO_1600,
                ISO.ISO_3200
        );
    }

    /**
     * No ISO ceiling is offered for any mode, while getDefaultISOTopLimit still names the
     * automatic value.
     */
    @Override
    public List getSupportISOTopLimitList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    /**
     * Starts from every Shutter constant in declaration order, then narrows by mode and by the
     * exposure program the camera reports, so results keep enum order. An empty list means the
     * shutter is not selectable in that mode and program.
     */
    @Override
    public List getSupportShutterList(CaptureMode captureMode) {
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);

        // A null exposure is treated as AUTO. AUTO gives an empty list in every branch below
        // except BURST.
        if (exposure == null) {
            exposure = Exposure.AUTO;
        }

        List<Shutter> filteredList =
                Arrays.stream(Shutter.values()).collect(Collectors.toList());

        switch (captureMode) {
            case CAPTURE_NORMAL:
            case HDR_CAPTURE:
            case INTERVAL_SHOOTING:
                // Shutter-first keeps values whose nativeValue is at most 1.0, and manual keeps
                // the whole enum. Any other program, such as AUTO, ISO_FIRST or ADAPTIVE, clears
                // the list.
                if (exposure == Exposure.SHUTTER_FIRST) {
                    filteredList = filteredList.stream()
                            .filter(shutter -> shutter.nativeValue <= 1.0)
                            .collect(Collectors.toList());
                } else if (exposure != Exposure.MANUAL) {
                    filteredList = Collections.emptyList();
                }
                break;
            // BURST ignores the exposure program and keeps only nativeValue at or below 1/8, that
            // is 0.125.
            case BURST:
                filteredList = filteredList.stream()
                        .filter(shutter -> shutter.nativeValue <= 1.0 / 8.0)
                        .collect(Collectors.toList());
                break;
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case BULLETTIME:
            case LOOPER_RECORDING:
            case TIMELAPSE:
                // Video modes allow a shutter choice only under shutter-first or manual exposure.
                // In those cases each remaining value is checked against the frame rate of the
                // current resolution.
                if (exposure == Exposure.SHUTTER_FIRST || exposure == Exposure.MANUAL) {
                    // This call comes before the RecordResolutionProvider lookup here, in
                    // getLiveParams and in getPreviewParams alike. Keep that order for any new
                    // resolution lookup.
                    supportNewCaptureControlFlow();
                    RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
                    // When the camera reports no resolution, the mode default supplies the fps.
                    // For BULLETTIME that default is the 100 fps entry.
                    if (recordResolution == null) {
                        recordResolution = getDefaultRecordResolution(captureMode);
                    }
                    int fps = recordResolution.fps;
                    // Keeps a shutter when 1/nativeValue is at least fps. At 30 fps, a nativeValue
                    // of 1/60 gives 60 and stays, while 1/15 gives 15 and is dropped. At 100 fps,
                    // only values up to 0.01 remain.
                    filteredList = filteredList.stream()
                            .filter(shutter -> (1.0 / shutter.nativeValue) >= fps)
                            .collect(Collectors.toList());
                } else {
                    filteredList = Collections.emptyList();
                }
                break;
            // Every mode without a case, including HDR_RECORD, NIGHT_SCENE and both live modes,
            // gets no shutter choice.
            default:
                filteredList = Collections.emptyList();
                break;
        }

        return filteredList;
    }

    /**
     * The same three gamma modes for every mode. getDefaultGammaMode picks STAND, the first entry.
     */
    @Override
    public List getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    /**
     * getDefaultWB returns WB_AUTO, the first entry, ahead of the fixed colour temperatures.
     */
    @Override
    public List getSupportWBList(CaptureMode captureMode) {
        return List.of(
                WB.WB_AUTO,
                WB.WB_2700K,
                WB.WB_4000K,
                WB.WB_5000K,
                WB.WB_6500K,
                WB.WB_7500K
        );
    }

    /**
     * Arrays.asList gives a fixed-size list. Like the List.of lists it cannot grow, but unlike
     * them its elements can be replaced through set.
     */
    @Override
    public List getSupportRawTypeList(CaptureMode captureMode) {
        return Arrays.asList(
                RawType.OFF, RawType.DNG
        );
    }

    /**
     * LATENCY_NONE comes first, followed by increasing delays. No default latency is defined in
     * this class.
     */
    @Override
    public List getSupportLatencyList(CaptureMode captureMode) {
        return List.of(
                Latency.LATENCY_NONE,
                Latency.LATENCY_3,
                Latency.LATENCY_5,
                Latency.LATENCY_10,
                Latency.LATENCY_15
        );
    }

    /**
     * Only interval shooting and timelapse have intervals; every other mode gets an empty list.
     */
    @Override
    public List getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case INTERVAL_SHOOTING:
                return List.of(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            case TIMELAPSE:
                // When compareVersion puts the firmware at or above 1.0.9, INTERVAL_4 takes the
                // place of INTERVAL_5. getDefaultInterval applies the same test, so its timelapse
                // default is always in the list returned here.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.9") >= 0) {
                    return List.of(
                            Interval.INTERVAL_0P5,
                            Interval.INTERVAL_1,
                            Interval.INTERVAL_2,
                            Interval.INTERVAL_4,
                            Interval.INTERVAL_10,
                            Interval.INTERVAL_30,
                            Interval.INTERVAL_60,
                            Interval.INTERVAL_120
                    );
                } else {
                    return List.of(
                            Interval.INTERVAL_0P5,
                            Interval.INTERVAL_1,
                            Interval.INTERVAL_2,
                            Interval.INTERVAL_5,
                            Interval.INTERVAL_10,
                            Interval.INTERVAL_30,
                            Interval.INTERVAL_60,
                            Interval.INTERVAL_120
                    );
                }
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Only looper recording has durations. getDefaultRecordDuration returns DURATION_3M for every
     * mode, which is the second entry here.
     */
    @Override
    public List getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                return List.of(
                        RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M
                );
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Only TIME_SHIFT offers a speed factor. getDefaultAccelerateFrequency returns SPEED_1, the
     * first entry here.
     */
    @Override
    public List getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        switch (captureMode) {
            case TIME_SHIFT:
                return List.of(
                        AccelerateFrequency.SPEED_1,
                        AccelerateFrequency.SPEED_6
                );
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Resolutions are listed per mode. Normal and looper recording share six entries, including
     * the 50 and 100 fps ones, and modes without a case get only the 5760x2880 30 fps entry.
     */
    @Override
    public List getSupportRecordResolutionList(CaptureMode captureMode) {
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                return List.of(
                        RecordResolution.CAPTURE_5760_2880_30FPS,
                        RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS,
                        RecordResolution.CAPTURE_3840_1920_30FPS,
                        RecordResolution.CAPTURE_3840_1920_50FPS,
                        RecordResolution.CAPTURE_3008_1504_100FPS
                );
            case TIME_SHIFT:
                return List.of(
                        RecordResolution.CAPTURE_5760_2880_30FPS,
                        RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS
                );
            // HDR recording drops the 30 fps variant, and getDefaultRecordResolution gives it the
            // 25 fps entry.
            case HDR_RECORD:
                return List.of(
                        RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS
                );
            // LIVE lists four 30 fps stream sizes. Its default in getDefaultRecordResolution is
            // the largest, the 1280P entry.
            case LIVE:
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
            default:
                return List.of(
                        RecordResolution.CAPTURE_5760_2880_30FPS
                );
        }
    }

    /**
     * Other modes default to INTERVAL_3, the first interval-shooting entry. The timelapse default
     * tracks the firmware switch used in getSupportIntervalList.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        Interval interval;
        switch (captureMode) {
            case TIMELAPSE:
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.9") >= 0) {
                    interval = Interval.INTERVAL_4;
                } else {
                    interval = Interval.INTERVAL_5;
                }
                break;
            default:
                interval = Interval.INTERVAL_3;
        }
        return interval;
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return AccelerateFrequency.SPEED_1;
    }

    /**
     * This is the fallback whenever RecordResolutionProvider gives null in the shutter, live and
     * preview paths. Its fps also sets the shutter cap for video modes, so BULLETTIME's 100 fps
     * default allows shutters only up to 0.01.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution result;
        switch (captureMode) {
            case BULLETTIME:
                result = RecordResolution.CAPTURE_3008_1504_100FPS;
                break;
            case HDR_RECORD:
                result = RecordResolution.CAPTURE_5760_2880_25FPS;
                break;
            case LIVE:
                result = RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
                break;
            default:
                result = RecordResolution.CAPTURE_5760_2880_30FPS;
        }
        return result;
    }

    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        return ISO.ISO_800;
    }

    /**
     * BULLETTIME gets its own default shutter, to go with its own 100 fps default resolution;
     * every other mode takes SHUTTER_1_30.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        Shutter result;
        switch (captureMode) {
            case BULLETTIME:
                result = Shutter.SHUTTER_1_100;
                break;
            default:
                result = Shutter.SHUTTER_1_30;
        }
        return result;
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        return Exposure.AUTO;
    }

    /**
     * Reads the bracket count the same way as getSupportEVIntervalList, so the default it returns
     * is always in that method's list for the same camera state.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        int aebCaptureNum = baseCamera.getAEBCaptureNum(captureMode.nativeValue);
        AEB aeb = AEB.nativeValueOf(aebCaptureNum);
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            // This branch covers AEB_7, AEB_9 and any other recognised count, and both of the
            // named lists contain EV_INTERVAL_6.
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    /**
     * Builds the metadata used when converting media from this camera. Offset and selfie state are
     * read from the camera at call time. The name, lens count, lens type and crop window are
     * fixed.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isInsFormat) {
        AssetInfo assetInfo = new AssetInfo();
        // The chained assignment sets both isVideo and isInsFormat to true, whatever the
        // arguments.
        assetInfo.isVideo = assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONEX2.type;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 41;
        // Source and destination crop windows are both square, mapping 3040 by 3040 to 2880 by
        // 2880.
        assetInfo.cropWindowSrcHeight = assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowDstHeight = assetInfo.cropWindowDstWidth = 2880;
        return assetInfo;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    /**
     * Width and height come from the resolution the camera currently reports for the mode, or from
     * the mode default when none is reported. Bitrate and forwardWay are passed through unchanged.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int bitrate, int forwardWay) {
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        final int width = recordResolution.width;
        final int height = recordResolution.height;
        return new LiveParams(width, height, bitrate, forwardWay);
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    /**
     * trackingStitch is tested before highStitch, so when both are true the tracking branch wins.
     * Only the highStitch branch passes 1 as the last PreviewParams argument. Every branch uses
     * the same 480x240 live stream.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean trackingStitch, boolean highStitch, boolean isLiveStreaming) {
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }

        // Maps the record resolution's native value to a preview stream. A null result is replaced
        // by each stitch branch's own fallback, 1920x960 for tracking and 5760x2880 for high
        // stitch.
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);

        if (trackingStitch) {
            if (streamResolution == null) {
                streamResolution = StreamResolution.STREAM_1920_960_30FPS;
            }
            final StreamResolution liveStreamResolution = StreamResolution.STREAM_480_240_30FPS;
            return new PreviewParams(streamResolution, liveStreamResolution, 0);
        } else if (highStitch) {
            if (streamResolution == null) {
                streamResolution = StreamResolution.STREAM_5760_2880_30FPS;
            }

            final StreamResolution liveStreamResolution = StreamResolution.STREAM_480_240_30FPS;
            return new PreviewParams(streamResolution, liveStreamResolution, 1);
        }
        // Without either stitch flag, the preview uses a fixed 1440x720 stream and ignores the
        // resolution looked up above, although that lookup still runs.
        final StreamResolution highStreamResolution = StreamResolution.STREAM_1440_720_30FPS;
        final StreamResolution liveStreamResolution = StreamResolution.STREAM_480_240_30FPS;
        return new PreviewParams(highStreamResolution, liveStreamResolution, 0);
    }

    /**
     * Returns true whatever the caller passes in.
     */
    @Override
    public boolean isStabilizeEnabled(boolean stabilizeEnabled) {
        return true;
    }

    /**
     * These preview and render methods each return a fixed number that does not depend on any
     * argument.
     */
    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean selfieEnabled) {
        return 0;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean trackingStitch) {
        return 0;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isLiveStreaming) {
        return 2;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean ignored) {
        return 2;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean selfieHighStitch) {
        return 0;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean previewStabilizationForType) {
        return 26;
    }
}
