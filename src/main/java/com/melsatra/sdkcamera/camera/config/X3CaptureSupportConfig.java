/*
 * Supplies the fixed capture-option tables for one camera model, answering per CaptureMode which
 * settings exist, which values each one offers and which value is the default. Most answers are
 * constant lists, but several read live state from the shared baseCamera: the firmware version
 * gates extra record resolutions and shutter options, the stored AEB count picks the EV-interval
 * list, the stored photo resolution swaps one shutter value, and the stored exposure drives
 * starlapse defaults. The current record resolution comes from RecordResolutionProvider and falls
 * back to getDefaultRecordResolution, and that value feeds preview, live and shutter-filter
 * results. Lists built with List.of cannot be modified, while the lists built with ArrayList can.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import camera.exposure.ExposureUtils;
import app.util.VersionUtils;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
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
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Overrides of CaptureSupportConfig whose only state is the baseCamera handed to the superclass,
 * so each answer reflects the camera's state at call time.
 */
public final class X3CaptureSupportConfig extends CaptureSupportConfig {

    /**
     * The camera is kept by the superclass and read later by the version-, AEB-, exposure- and
     * resolution-dependent methods here.
     */
    public X3CaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * Like the preview stitch, fit, gyro, stab and file-type getters below, this returns one
     * constant and ignores both the mode and the format flag.
     */
    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean insFormat) {
        return 2;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean insFormat) {
        return 2;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean insFormat) {
        return 0;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean insFormat) {
        return 145;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean insFormat) {
        return 0;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean isStabilizeEnabled(boolean bVideoChange) {
        return true;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean insFormat) {
        return 2;
    }

    /**
     * Width and height come from the camera's current record resolution for the mode, or from this
     * class's default for that mode; bitrate and type are passed through unchanged.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int bitrate, int type) {
        // Called before the resolution lookup, in the same order used by getPreviewParams and
        // getSupportShutterList.
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera)
                .getRecordResolution(captureMode);
        // When the provider has no resolution for the mode, the per-mode default is used, e.g.
        // CAPTURE_1280P_30FPS_LIVE_2_1 for LIVE.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        return new LiveParams(
                recordResolution.width,
                recordResolution.height,
                bitrate,
                type
        );
    }

    /**
     * Chooses the main and secondary preview streams; the secondary stream is 480x240 at 30fps on
     * every branch, and fisheye wins when both fisheye and panorama flags are set.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean fisheyeFlag, boolean panoramaFlag, boolean forPlayer) {
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera)
                .getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        // Maps the record resolution's native value to a stream resolution; this can give null,
        // which each branch that uses it replaces with its own fallback.
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);

        if (fisheyeFlag) { // 鱼眼模式
            streamResolution = streamResolution == null ? StreamResolution.STREAM_1920_960_30FPS : streamResolution;
            return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (panoramaFlag) { // 全景模式
            // The last constructor argument is 1 only on this panorama branch and 0 on the other
            // two.
            streamResolution = streamResolution == null ? StreamResolution.STREAM_5760_2880_30FPS : streamResolution; // 全景模式用5760兜底
            return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 1);
        } else {
            // Outside fisheye and panorama the main stream is fixed at 1440x720 and the record
            // resolution looked up above plays no part.
            return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
        }
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    /**
     * Only two photo modes are offered, though getSupportCaptureSettings and other tables also
     * hold entries for INTERVAL_SHOOTING, STARLAPSE_SHOOTING and BURST.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(
                CaptureMode.LIVE,
                CaptureMode.LIVE_ANIMATION
        );
    }

    /**
     * Gives the setting controls for a mode; a mode not named in any case gets an empty list,
     * meaning no settings.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.PHOTO_RESOLUTION,
                        CaptureSetting.LATENCY
                );
            // Same as CAPTURE_NORMAL but with INTERVAL first and without LATENCY.
            case INTERVAL_SHOOTING:
                return List.of(
                        CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.PHOTO_RESOLUTION
                );
            // HDR capture offers bracketing (AEB and EV_INTERVAL) instead of ISO, shutter and EV.
            case HDR_CAPTURE:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.AEB,
                        CaptureSetting.EV_INTERVAL,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.LATENCY
                );
            // These three video modes share one list; GAMMA_MODE appears only in video-type lists
            // such as this, TIMELAPSE and BULLETTIME.
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIME_SHIFT:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            case STARLAPSE_SHOOTING:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE
                );
            case TIMELAPSE:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            case HDR_RECORD:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.WB
                );
            case BURST:
                return List.of(
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE,
                        CaptureSetting.LATENCY
                );
            case BULLETTIME:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            case LIVE:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV,
                        CaptureSetting.WB
                );
            // Differs from LIVE only by the leading LIVE_BITRATE entry.
            case LIVE_ANIMATION:
                return List.of(
                        CaptureSetting.LIVE_BITRATE,
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV,
                        CaptureSetting.WB
                );
            // Empty for any mode without its own case, so callers see no settings rather than an
            // error.
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Ignores both mode and setting: it returns a new mutable list that holds SHUTTER when the
     * firmware version compares at or above "1.0.50", and is empty otherwise.
     */
    @Override
    public List<CaptureSetting> getExtraDependOnList(CaptureMode mode, CaptureSetting setting) {
        List<CaptureSetting> list = new ArrayList<>();
        // compareVersion returning zero or more means the camera firmware is at least this
        // version, so firmware "1.0.50" itself qualifies.
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            list.add(CaptureSetting.SHUTTER);
        }
        return list;
    }

    /**
     * Record resolutions per mode; only the RECORD_NORMAL and LOOPER_RECORDING branch depends on
     * firmware and returns a mutable, sorted list.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        switch (mode) {
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
            case HDR_RECORD:
            case TIME_SHIFT:
                return List.of(
                        RecordResolution.CAPTURE_5760_2880_30FPS,
                        RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS
                );
            case BULLETTIME:
                return List.of(
                        RecordResolution.CAPTURE_3840_960_120FPS,
                        RecordResolution.CAPTURE_2944_736_180FPS
                );
            // Starts from five fixed entries; with firmware at or above "1.0.21" LOOPER_RECORDING
            // reaches 8 entries and RECORD_NORMAL reaches 9, while older firmware gives both the
            // same 5.
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                ArrayList<RecordResolution> list = new ArrayList<>();
                list.add(RecordResolution.CAPTURE_5760_2880_30FPS);
                list.add(RecordResolution.CAPTURE_5760_2880_25FPS);
                list.add(RecordResolution.CAPTURE_5760_2880_24FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_30FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_60FPS);

                // The 24, 25 and 50fps 3840x1920 options are added only for firmware at or above
                // "1.0.21".
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    list.add(RecordResolution.CAPTURE_3840_1920_24FPS);
                    list.add(RecordResolution.CAPTURE_3840_1920_25FPS);
                    list.add(RecordResolution.CAPTURE_3840_1920_50FPS);
                }
                // The 100fps option is restricted to RECORD_NORMAL, so LOOPER_RECORDING never
                // offers it even on new firmware.
                if (mode == CaptureMode.RECORD_NORMAL
                        && VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    list.add(RecordResolution.CAPTURE_3008_1504_100FPS);
                }

                // Entries are appended out of display order, so the comparator decides the final
                // order; dropping this sort would leave the version-gated items at the end.
                list.sort(new RecordResolution.RecordResolutionComparator());
                return list;
            case TIMELAPSE:
                return List.of(
                        RecordResolution.CAPTURE_7680_3840_30FPS,
                        RecordResolution.CAPTURE_7680_3840_25FPS,
                        RecordResolution.CAPTURE_7680_3840_24FPS,
                        RecordResolution.CAPTURE_5760_2880_30FPS,
                        RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS
                );
            // Any other mode, including photo modes, gets the single 5760x2880 30fps entry,
            // matching the default in getDefaultRecordResolution.
            default:
                return List.of(RecordResolution.CAPTURE_5760_2880_30FPS);
        }
    }

    /**
     * Only LOOPER_RECORDING offers durations (eight choices from 1 to 30 minutes);
     * getDefaultRecordDuration still returns DURATION_3M for every mode.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        switch (mode) {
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
     * TIMELAPSE offers nine intervals and INTERVAL_SHOOTING six; the defaults from
     * getDefaultInterval (INTERVAL_2 and INTERVAL_3) sit in these lists.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        switch (mode) {
            case TIMELAPSE:
                return List.of(
                        Interval.INTERVAL_0P2,
                        Interval.INTERVAL_0P5,
                        Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_4,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            case INTERVAL_SHOOTING:
                return List.of(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Every mode gets the same five latency choices, including modes whose settings list has no
     * LATENCY entry.
     */
    @Override
    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        return List.of(
                Latency.LATENCY_NONE,
                Latency.LATENCY_3,
                Latency.LATENCY_5,
                Latency.LATENCY_10,
                Latency.LATENCY_15
        );
    }

    /**
     * Modes are matched by enum position rather than by name, so inserting or reordering
     * CaptureMode constants changes which modes land in each case.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        // selects by the capture mode's declaration order
        switch (mode.ordinal()) {
            // These three positions get only FULL_AUTO, which also leaves them without pano
            // exposure options, since getSupportPanoExposureModeList looks for ADAPTIVE here.
            case 1:
            case 9:
            case 12:
                return List.of(Exposure.FULL_AUTO);
            case 7:
                return List.of(
                        Exposure.FULL_AUTO,
                        Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST
                );
            // Every other position also gets ADAPTIVE, which is what makes
            // getSupportPanoExposureModeList return OFF and ON.
            default:
                return List.of(
                        Exposure.FULL_AUTO,
                        Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST,
                        Exposure.ADAPTIVE
                );
        }
    }

    /**
     * STARLAPSE_SHOOTING alone defaults to MANUAL; getDefaultISO and getDefaultShutter rely on
     * this when the camera reports no exposure.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        switch (mode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.FULL_AUTO;
        }
    }

    /**
     * Four bracket counts for every mode; the one selected on the camera decides the list in
     * getSupportEVIntervalList.
     */
    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        return List.of(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    /**
     * The larger the bracket count, the shorter the EV-interval list: 12 entries for AEB_3, 6 for
     * AEB_5, 4 for AEB_7 and 3 for AEB_9.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // Reads the mode's current bracket count from the camera; a value with no AEB match yields
        // null and is treated as AEB_3.
        AEB currentAEB = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (currentAEB == null) {
            currentAEB = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(currentAEB)) {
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
        } else if (AEB.AEB_5.equals(currentAEB)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        } else if (AEB.AEB_7.equals(currentAEB)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        } else if (AEB.AEB_9.equals(currentAEB)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        // Reached only if nativeValueOf returns an AEB other than the four compared above, which
        // gives an empty list.
        return Collections.emptyList();
    }

    /**
     * Seventeen values from -4 to +4 in half steps; getDefaultEV picks the middle one, EV_0.
     */
    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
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

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    /**
     * Uses the same AEB lookup and AEB_3 fallback as getSupportEVIntervalList, so the default
     * always belongs to the list that method returns: 20 for AEB_3, 10 for AEB_5, 6 otherwise.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        AEB currentAEB = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (currentAEB == null) {
            currentAEB = AEB.AEB_3;
        }
        // AEB_7 and AEB_9 share the final else, and EV_INTERVAL_6 is in both of their lists.
        if (AEB.AEB_3.equals(currentAEB)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(currentAEB)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    /**
     * The full ISO table is offered only when the inherited isExposureAllowed check passes for the
     * mode; otherwise the list is empty.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        if (isExposureAllowed(mode)) {
            return List.of(
                    ISO.ISO_AUTO,
                    ISO.ISO_100,
                    ISO.ISO_125,
                    ISO.ISO_160,
                    ISO.ISO_200,
                    ISO.ISO_250,
                    ISO.ISO_320,
                    ISO.ISO_400,
                    ISO.ISO_500,
                    ISO.ISO_640,
                    ISO.ISO_800,
                    ISO.ISO_1000,
                    ISO.ISO_1250,
                    ISO.ISO_1600,
                    ISO.ISO_2000,
                    ISO.ISO_2500,
                    ISO.ISO_3200
            );
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns ISO_AUTO except for STARLAPSE_SHOOTING in MANUAL exposure, even for modes whose ISO
     * list is empty.
     */
    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        // Uses the exposure stored on the camera for this mode; null falls back to
        // getDefaultExposure, so a starlapse with nothing stored counts as MANUAL and gets
        // ISO_400.
        Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(mode);
        }
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        }
        return ISO.ISO_AUTO;
    }

    /**
     * Gated by isExposureAllowed in the same way as the ISO list.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        if (isExposureAllowed(mode)) {
            return List.of(
                    ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200
            );
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * Builds the full shutter table, adjusts it for high-resolution photos, then filters it by
     * mode and, for video-type modes, by the current frame rate.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        List<Shutter> shutterList = List.of(
                Shutter.SHUTTER_AUTO,
                Shutter.SHUTTER_1_8000,
                Shutter.SHUTTER_1_6400,
                Shutter.SHUTTER_1_5000,
                Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500,
                Shutter.SHUTTER_1_2000,
                Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250,
                Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800,
                Shutter.SHUTTER_1_640,
                Shutter.SHUTTER_1_500,
                Shutter.SHUTTER_1_400,
                Shutter.SHUTTER_1_320,
                Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200,
                Shutter.SHUTTER_1_160,
                Shutter.SHUTTER_1_120,
                Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80,
                Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50,
                Shutter.SHUTTER_1_40,
                Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24,
                Shutter.SHUTTER_1_15,
                Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8,
                Shutter.SHUTTER_1_6P25,
                Shutter.SHUTTER_1_5,
                Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2,
                Shutter.SHUTTER_1_1P67,
                Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1,
                Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6,
                Shutter.SHUTTER_2,
                Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2,
                Shutter.SHUTTER_4,
                Shutter.SHUTTER_5,
                Shutter.SHUTTER_6,
                Shutter.SHUTTER_7,
                Shutter.SHUTTER_8,
                Shutter.SHUTTER_9,
                Shutter.SHUTTER_10,
                Shutter.SHUTTER_13,
                Shutter.SHUTTER_15,
                Shutter.SHUTTER_20,
                Shutter.SHUTTER_25,
                Shutter.SHUTTER_30,
                Shutter.SHUTTER_40,
                Shutter.SHUTTER_50,
                Shutter.SHUTTER_60,
                Shutter.SHUTTER_80,
                Shutter.SHUTTER_100,
                Shutter.SHUTTER_120
        );

        // A photo resolution unknown to PhotoResolution falls back to PHOTO_5952_2976, which skips
        // the substitution below.
        PhotoResolution photoResolution = PhotoResolution.nativeValueOf(baseCamera.getPhotoResolutionId(mode.nativeValue));
        if (photoResolution == null) {
            photoResolution = PhotoResolution.PHOTO_5952_2976;
        }
        // In a photo mode at PHOTO_11968_5984 with firmware at or above "1.0.50", SHUTTER_1_8000
        // is replaced in place by SHUTTER_1_7200, keeping the list order and length.
        if (mode.isPhotoMode() && photoResolution == PhotoResolution.PHOTO_11968_5984
                && VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            shutterList = shutterList.stream().map(shutter -> {
                if (shutter == Shutter.SHUTTER_1_8000) {
                    return Shutter.SHUTTER_1_7200;
                } else {
                    return shutter;
                }
            }).collect(Collectors.toList());
        }
        // This check runs after the substitution, so modes without exposure control get an empty
        // list whatever the resolution.
        if (!isExposureAllowed(mode)) {
            return Collections.emptyList();
        }

        // The record resolution is resolved for every mode, but its fps is only used by the
        // video-type branches below.
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera)
                .getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // With no resolution on the camera, the default fps applies, e.g. 30 for RECORD_NORMAL and
        // 120 for BULLETTIME.
        int fps = recordResolution.fps;

        // SHUTTER_AUTO passes every filter; modes without a case get an empty list.
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIME_SHIFT:
            case BULLETTIME:
                return shutterList.stream()
                        .filter(shutter -> {
                            if (shutter == Shutter.SHUTTER_AUTO) {
                                return true;
                            } else {
                                // Keeps a shutter when the reciprocal of its nativeValue is at
                                // least the frame rate: at 30fps a nativeValue of 0.04 gives 25
                                // and is dropped, while at 24fps it passes.
                                double SHT = 1. / shutter.nativeValue;
                                // 1/frame > shutter
                                return SHT >= fps;
                            }
                        }).collect(Collectors.toList());
            case TIMELAPSE:
                return shutterList.stream()
                        .filter(shutter -> {
                            if (shutter == Shutter.SHUTTER_AUTO) {
                                return true;
                            } else {
                                // Besides the frame-rate rule, drops any shutter whose nativeValue
                                // is below SHUTTER_1_3200's.
                                double SHT = 1. / shutter.nativeValue;
                                // 1/frame > shutter
                                // >= SHUTTER_1_3200
                                return SHT >= fps && shutter.nativeValue >= Shutter.SHUTTER_1_3200.nativeValue;
                            }
                        }).collect(Collectors.toList());
            // Still-photo modes keep the whole list, including the long exposures up to
            // SHUTTER_120.
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
            case STARLAPSE_SHOOTING:
                return shutterList;
            // Keeps only shutters whose nativeValue is at most 0.125, and SHUTTER_AUTO stays only
            // if its own nativeValue meets that bound.
            case BURST:
                return shutterList.stream()
                        .filter(shutter -> shutter.nativeValue <= 0.125)
                        .collect(Collectors.toList());
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Mirrors getDefaultISO: a starlapse in MANUAL exposure, stored or defaulted, gets SHUTTER_60,
     * and everything else gets SHUTTER_AUTO.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(mode);
        }
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_60;
        }
        return Shutter.SHUTTER_AUTO;
    }

    /**
     * Twenty-four entries: AUTO plus fixed colour temperatures from 2000K to 10000K; AUTO is also
     * the default for every mode.
     */
    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        return List.of(
                WB.WB_AUTO,
                WB.WB_2000K,
                WB.WB_2200K,
                WB.WB_2400K,
                WB.WB_2600K,
                WB.WB_2800K,
                WB.WB_3000K,
                WB.WB_3200K,
                WB.WB_3400K,
                WB.WB_3600K,
                WB.WB_3800K,
                WB.WB_4000K,
                WB.WB_4500K,
                WB.WB_5000K,
                WB.WB_5500K,
                WB.WB_6000K,
                WB.WB_6500K,
                WB.WB_7000K,
                WB.WB_7500K,
                WB.WB_8000K,
                WB.WB_8500K,
                WB.WB_9000K,
                WB.WB_9500K,
                WB.WB_10000K
        );
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    /**
     * Video modes default to VIVID except HDR_RECORD, which gets STAND like every non-video mode;
     * both values are in the three-entry list above.
     */
    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        if (mode.isVideoMode() && mode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        } else {
            return GammaMode.STAND;
        }
    }

    @Override
    public PhotoResolution getDefaultPhotoResolution(CaptureMode mode) {
        return PhotoResolution.PHOTO_5952_2976;
    }

    /**
     * Also the fallback whenever the provider has no record resolution, which is how it sets the
     * fps in getSupportShutterList and the size in getLiveParams.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        switch (mode) {
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3840_960_120FPS;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    /**
     * Returned for every mode, including those whose duration list is empty.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * TIMELAPSE gets INTERVAL_2 and every other mode INTERVAL_3, each a member of the matching
     * list in getSupportIntervalList.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        if (mode == CaptureMode.TIMELAPSE) {
            return Interval.INTERVAL_2;
        } else {
            return Interval.INTERVAL_3;
        }
    }

    /**
     * DNG is offered everywhere except HDR_CAPTURE, and PURESHOT only in the two photo modes named
     * here.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(
                        RawType.OFF,
                        RawType.DNG,
                        RawType.PURESHOT
                );
            case HDR_CAPTURE:
                return List.of(
                        RawType.OFF,
                        RawType.PURESHOT
                );
            default:
                return List.of(
                        RawType.OFF,
                        RawType.DNG
                );
        }
    }

    /**
     * PURESHOT is the default exactly where getSupportRawTypeList offers it; other modes default
     * to OFF.
     */
    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        if (mode == CaptureMode.CAPTURE_NORMAL || mode == CaptureMode.HDR_CAPTURE) {
            return RawType.PURESHOT;
        } else {
            return RawType.OFF;
        }
    }

    /**
     * Only CAPTURE_NORMAL and INTERVAL_SHOOTING can choose PHOTO_11968_5984, the resolution that
     * triggers the shutter swap in getSupportShutterList.
     */
    @Override
    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
                return List.of(
                        PhotoResolution.PHOTO_11968_5984,
                        PhotoResolution.PHOTO_5952_2976
                );
            default:
                return List.of(PhotoResolution.PHOTO_5952_2976);
        }
    }

    /**
     * Pano exposure choices follow the exposure table: OFF and ON only when ADAPTIVE is offered
     * for the mode, otherwise an empty list.
     */
    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        if (getSupportExposureList(mode).contains(Exposure.ADAPTIVE)) {
            return List.of(
                    PanoExposureMode.OFF,
                    PanoExposureMode.ON
            );
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * No frequency choices for any mode, though a default of SPEED_AUTO is still returned.
     */
    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        return Collections.emptyList();
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode mode) {
        return AccelerateFrequency.SPEED_AUTO;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    /**
     * Describes media for conversion using camera-reported offset, selfie flag, camera type and
     * lens type, with the remaining fields fixed for every mode and format.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean insFormat) {
        AssetInfo assetInfo = new AssetInfo();
        // Set to true and isVideo set to true whatever values captureMode and insFormat hold.
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.isVideo = true;
        // Each lens window is cropped from a 5952-pixel square source to a 5760-pixel square
        // output, for two lenses.
        assetInfo.cropWindowSrcWidth = 5952;
        assetInfo.cropWindowSrcHeight = 5952;
        assetInfo.cropWindowDstWidth = 5760;
        assetInfo.cropWindowDstHeight = 5760;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = baseCamera.getLensType();
        return assetInfo;
    }

}
