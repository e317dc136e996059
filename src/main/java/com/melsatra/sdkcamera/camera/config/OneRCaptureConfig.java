/*
 * Describes what one camera model supports and which setting values it offers, answering per
 * capture mode through overrides of CaptureSupportConfig. Each default getter picks a starting
 * value, and the matching getSupport...List getter returns the choices. Several answers read live
 * state through the inherited baseCamera (AEB count, current exposure, stored record resolution,
 * firmware version), so they can change as the camera's settings change. getSupportCaptureSettings
 * names the settings a mode exposes. The preview, live and asset getters turn the selected record
 * resolution into stream and render parameters.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import camera.exposure.ExposureUtils;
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
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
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
 * Holds no state of its own; every answer is computed on each call from the capture mode and from
 * baseCamera.
 */
public final class OneRCaptureConfig extends CaptureSupportConfig {

    public OneRCaptureConfig(BaseCamera camera) {
        super(camera);
    }

    /**
     * One fixed rule type is used whatever the mode.
     */
    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
    }

    /**
     * Only two photo modes are offered, although other methods also handle photo modes such as
     * BURST, NIGHT_SCENE, INTERVAL_SHOOTING and STARLAPSE_SHOOTING.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(
                CaptureMode.LIVE,
                CaptureMode.LIVE_ANIMATION
        );
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    /**
     * AEB_3 is also what the EV-interval getters fall back to when the camera reports no AEB
     * value.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    /**
     * Agrees with getSupportAccelerateFrequencyList and the TIME_SHIFT branch of
     * getSupportCaptureSettings: when compareVersion against 1.6.20 is zero or positive,
     * SPEED_AUTO is the default and no choices are listed. Below that version, SPEED_1 is the
     * default and is also the first listed choice.
     */
    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.20") >= 0
                ? AccelerateFrequency.SPEED_AUTO
                : AccelerateFrequency.SPEED_1;
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    /**
     * Reads the AEB count the camera currently holds for this mode, so the default follows
     * whatever bracket size is set. For example, a camera set to AEB_5 gives EV_INTERVAL_10. Each
     * result for AEB_3, AEB_5, AEB_7 and AEB_9 appears in the list that getSupportEVIntervalList
     * returns for the same AEB.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        // A null lookup is treated as AEB_3, matching getDefaultAEB and getSupportEVIntervalList.
        aeb = aeb != null ? aeb : AEB.AEB_3;
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            // Reached for AEB_7, AEB_9 and any other non-null value. Both AEB_7 and AEB_9 list
            // EV_INTERVAL_6 as a choice.
            return EVInterval.EV_INTERVAL_6;
        }
    }

    /**
     * Only star-lapse starts in manual; getDefaultISO and getDefaultShutter rely on this when the
     * camera reports no exposure.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        switch (captureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    /**
     * Every video mode except HDR_RECORD starts in VIVID. Photo modes and HDR_RECORD start in
     * STAND. Which modes count as video is decided by CaptureMode.isVideoMode.
     */
    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        if (captureMode.isVideoMode() && captureMode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        }
        return GammaMode.STAND;
    }

    /**
     * Uses the exposure currently set on the camera for this mode, not just the default. Example:
     * in STARLAPSE_SHOOTING, if the camera reports null, the exposure falls back to MANUAL and the
     * result is ISO_400. If the camera reports AUTO, the result is ISO_AUTO.
     */
    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera,
                captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // 星空延时在手动曝光下使用固定 ISO
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        }
        return ISO.ISO_AUTO;
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * TIMELAPSE starts at INTERVAL_2, which is in its supported list. Every other mode gets
     * INTERVAL_3, which INTERVAL_SHOOTING lists; modes with an empty interval list still receive
     * this value.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_2;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        return LiveBitrate.BITRATE8;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * Each value returned here is in the list from getSupportRecordResolutionList for the same
     * mode, because that method's fallback branch wraps this one. It is also the fallback wherever
     * RecordResolutionProvider finds nothing.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        switch (captureMode) {
            case HDR_RECORD:
                return RecordResolution.CAPTURE_5760_2880_25FPS;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3008_1504_100FPS;
            case LIVE:
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera,
                captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // 星空延时在手动曝光下使用固定快门
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_60;
        }
        return Shutter.SHUTTER_AUTO;
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * Width and height come from the mode's stored record resolution, or from the default when the
     * provider returns null. The caller's fps and bitrate are passed through unchanged, so the
     * resolution's own frame rate is not used here. Example: LIVE with nothing stored gives the
     * 1280P live resolution's size.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int fps, int bitrate) {
        BaseCamera camera = baseCamera;
        // The return value is not used; only the provider lookup below feeds the result.
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(camera)
                .getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        return new LiveParams(
                recordResolution.width, recordResolution.height, fps, bitrate
        );
    }

    /**
     * Returns a new mutable list on each call. Night, HDR and live modes offer AUTO only; every
     * other mode offers all five exposure programs.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        List<Exposure> list = new ArrayList<>();
        switch (captureMode) {
            case NIGHT_SCENE:
            case HDR_CAPTURE:
            case HDR_RECORD:
            case LIVE:
            case LIVE_ANIMATION:
                list.add(Exposure.AUTO);
                break;
            default:
                list.add(Exposure.AUTO);
                list.add(Exposure.MANUAL);
                list.add(Exposure.ISO_FIRST);
                list.add(Exposure.SHUTTER_FIRST);
                list.add(Exposure.ADAPTIVE);
        }
        return list;
    }

    /**
     * Depends entirely on getSupportExposureList: pano exposure can be switched only where
     * ADAPTIVE is offered. So the five AUTO-only modes get an empty list, and all other modes get
     * OFF and ON.
     */
    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        List<Exposure> exposureList = getSupportExposureList(captureMode);
        return exposureList.contains(Exposure.ADAPTIVE)
                ? List.of(PanoExposureMode.OFF, PanoExposureMode.ON) : Collections.emptyList();
    }

    /**
     * Ordered auto first, then ascending ISO. Empty when the inherited isExposureAllowed check
     * fails for the mode.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        return isExposureAllowed(captureMode)
                ? List.of(
                ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160, ISO.ISO_200, ISO.ISO_250,
                ISO.ISO_320, ISO.ISO_400, ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000,
                ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500, ISO.ISO_3200
        ) : Collections.emptyList();
    }

    /**
     * Offers no AUTO entry even though getDefaultISOTopLimit returns ISO_TOP_LIMIT_AUTO.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        return isExposureAllowed(captureMode)
                ? List.of(
                ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200
        ) : Collections.emptyList();
    }

    /**
     * Full list from auto through the fastest to the slowest shutter. Each mode branch then
     * narrows it. Any mode not named below, such as HDR_CAPTURE, NIGHT_SCENE, HDR_RECORD or LIVE,
     * gets an empty list.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        List<Shutter> list = List.of(
                Shutter.SHUTTER_AUTO, Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400,
                Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_800,
                Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400,
                Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240, Shutter.SHUTTER_1_200,
                Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50,
                Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25,
                Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1, Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6,
                Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5,
                Shutter.SHUTTER_6, Shutter.SHUTTER_7, Shutter.SHUTTER_8,
                Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13,
                Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25,
                Shutter.SHUTTER_30, Shutter.SHUTTER_40, Shutter.SHUTTER_50,
                Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100,
                Shutter.SHUTTER_120
        );
        switch (captureMode) {
            case BURST:
                // Keeps only entries whose nativeValue is at most 0.125. If nativeValue is an
                // exposure time in seconds, as the video branch's filter treats it, this keeps 1/8
                // s and faster.
                return isExposureAllowed(captureMode) ?
                        list.stream().filter(shutter -> shutter.nativeValue <= 0.125)
                                .collect(Collectors.toList()) : Collections.emptyList();
            case TIMELAPSE:
            case BULLETTIME:
            case TIME_SHIFT:
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // The record resolution is resolved before isExposureAllowed is checked, so the
                // provider is queried even when the result ends up empty.
                BaseCamera camera = baseCamera;
                supportNewCaptureControlFlow();
                RecordResolution recordResolution = new RecordResolutionProvider(camera)
                        .getRecordResolution(captureMode);
                if (recordResolution == null) {
                    recordResolution = getDefaultRecordResolution(captureMode);
                }
                // The frame rate of the stored, or default, resolution caps the exposure time.
                // Example at 30 fps: a nativeValue of 0.02 gives 1/0.02 = 50 >= 30 and is kept;
                // 0.04 gives 25 < 30 and is dropped.
                final int fps = recordResolution.fps;
                return isExposureAllowed(captureMode) ?
                        list.stream().filter(shutter ->
                                // 自动快门始终保留
                                (shutter == Shutter.SHUTTER_AUTO) ||
                                        // 曝光时间不超过一帧
                                        (1. / shutter.nativeValue >= fps)
                        ).collect(Collectors.toList()) : Collections.emptyList();
            }
            case INTERVAL_SHOOTING:
            case STARLAPSE_SHOOTING:
            case CAPTURE_NORMAL:
                // Still-photo and interval modes get the whole list without filtering.
                return isExposureAllowed(captureMode) ? list : Collections.emptyList();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * The same fixed list of auto plus 2000K to 10000K is returned for every mode.
     */
    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        return List.of(WB.WB_AUTO,
                WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K,
                WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K,
                WB.WB_3600K, WB.WB_3800K, WB.WB_4000K, WB.WB_4500K,
                WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K,
                WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K,
                WB.WB_9000K, WB.WB_9500K, WB.WB_10000K);
    }

    /**
     * PURESHOT is offered only in CAPTURE_NORMAL; OFF, the default from getDefaultRawType, is
     * first in both lists.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
            default:
                return List.of(RawType.OFF, RawType.DNG);
        }
    }

    @Override
    public List<Latency> getSupportLatencyList(CaptureMode captureMode) {
        return List.of(
                Latency.LATENCY_NONE, Latency.LATENCY_3, Latency.LATENCY_5, Latency.LATENCY_10,
                Latency.LATENCY_15, Latency.LATENCY_20, Latency.LATENCY_30, Latency.LATENCY_45,
                Latency.LATENCY_60
        );
    }

    /**
     * Standard and loop recording share six choices, and live modes get four live sizes. Every
     * other mode gets a single-entry list holding its default resolution.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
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
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
            default:
                return List.of(getDefaultRecordResolution(captureMode));
        }
    }

    /**
     * Only loop recording has a duration choice. This matches getSupportCaptureSettings, which
     * adds RECORD_DURATION for LOOPER_RECORDING alone. DURATION_3M, the default, is in the list.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                return List.of(
                        RecordDuration.DURATION_1M, RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M, RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M
                );
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(
                GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG
        );
    }

    @Override
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        return List.of(
                LiveBitrate.BITRATE2, LiveBitrate.BITRATE4,
                LiveBitrate.BITRATE6, LiveBitrate.BITRATE8
        );
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5,
                EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0,
                EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4);
    }

    /**
     * The allowed spacing shrinks as the bracket count grows: the largest choice is 40 for AEB_3,
     * 20 for AEB_5, 13 for AEB_7 and 10 for AEB_9. A null AEB from the camera is treated as AEB_3.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // 决定 EVInterval 的关键变量 AEB
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        aeb = aeb != null ? aeb : AEB.AEB_3;
        // 检查 Aeb 并返回
        if (AEB.AEB_3.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40
            );
        } else if (AEB.AEB_5.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20
            );
        } else if (AEB.AEB_7.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        } else if (AEB.AEB_9.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10
            );
        } else {
            // A non-null AEB outside these four values gets no choices, although
            // getDefaultEVInterval still returns EV_INTERVAL_6 for it.
            return Collections.emptyList();
        }
    }

    /**
     * Uses the same 1.6.20 comparison as getDefaultAccelerateFrequency. At or above that version
     * the list is empty, because the speed is then SPEED_AUTO.
     */
    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        return VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.20") >= 0
                ? Collections.emptyList()
                : List.of(AccelerateFrequency.SPEED_1, AccelerateFrequency.SPEED_6);
    }

    /**
     * Only timelapse and interval shooting have choices; each list contains that mode's default
     * from getDefaultInterval.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                return List.of(
                        Interval.INTERVAL_0P5, Interval.INTERVAL_1, Interval.INTERVAL_2,
                        Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30,
                        Interval.INTERVAL_60, Interval.INTERVAL_120
                );
            case INTERVAL_SHOOTING:
                return List.of(
                        Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10,
                        Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120
                );
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List getSupportShutterModeList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return true;
    }

    /**
     * Builds a new list on each call. A mode with no case here, for example CAPTURE_NORMAL's
     * sibling HDR_CAPTURE aside, any mode not named, gets an empty list. Each setting added should
     * have a non-empty getSupport...List for the same mode wherever the caller offers choices from
     * it.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> list = new ArrayList<>();
        switch (captureMode) {
            case INTERVAL_SHOOTING: {
                list.add(CaptureSetting.INTERVAL);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case STARLAPSE_SHOOTING: {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case CAPTURE_NORMAL:
            case BURST: {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            // Only HDR capture exposes AEB and EV_INTERVAL, the pair that getSupportEVIntervalList
            // ties together.
            case HDR_CAPTURE: {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.AEB);
                list.add(CaptureSetting.EV_INTERVAL);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            case NIGHT_SCENE: {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            // HDR video exposes only resolution, exposure and white balance, in line with its
            // AUTO-only exposure list and empty shutter list.
            case HDR_RECORD: {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.WB);
                break;
            }
            case LIVE:
            case LIVE_ANIMATION: {
                list.add(CaptureSetting.LIVE_BITRATE);
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                break;
            }
            case TIMELAPSE: {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.INTERVAL);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                // Loop recording adds its duration right after the resolution; standard recording
                // skips it.
                if (captureMode == CaptureMode.LOOPER_RECORDING) {
                    list.add(CaptureSetting.RECORD_DURATION);
                }
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case TIME_SHIFT: {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                // Mirrors getSupportAccelerateFrequencyList: the setting appears only while the
                // firmware compares below 1.6.20, when SPEED_1 and SPEED_6 are offered.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.20") < 0) {
                    // Before "1.6.20" has ACCELERATE_FREQUENCY
                    list.add(CaptureSetting.ACCELERATE_FREQUENCY);
                }
                break;
            }
            case BULLETTIME: {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
        }
        return list;
    }

    @Override
    public boolean isStabilizeEnabled(boolean useHighResolution) {
        return true;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    /**
     * Both arguments are ignored, so the same asset description is built for every mode. Each call
     * returns a new AssetInfo whose offset and selfie flag are copied from baseCamera at call
     * time.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean useHighResolution) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;
        // The chained assignment sets both width and height, so the source crop window is 3040 by
        // 3040.
        assetInfo.cropWindowSrcWidth
                = assetInfo.cropWindowSrcHeight
                = 3040;
        // Likewise sets a square 2880 by 2880 destination window.
        assetInfo.cropWindowDstWidth
                = assetInfo.cropWindowDstHeight
                = 2880;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 33;
        return assetInfo;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isVideo) {
        return 2;
    }

    /**
     * Picks between two gyro type codes by the camera's selfie state; the mode and video flag are
     * not used.
     */
    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isVideo) {
        return baseCamera.isSelfie() ? 19 : 17;
    }

    /**
     * Like the other preview getters below, this returns a constant whatever the mode or video
     * flag.
     */
    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isVideo) {
        return 2;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isVideo) {
        return 0;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isVideo) {
        return 0;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean isVideo) {
        return 0;
    }

    /**
     * The low-resolution stream is fixed at 480x240. The high-resolution stream is matched to the
     * mode's record resolution by its native value and can be null if no stream matches. isSrt is
     * checked before hdrVideo, so it wins when both are true.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isSrt, boolean hdrVideo, boolean enableWideAngle) {
        StreamResolution lrzStreamResolution = StreamResolution.STREAM_480_240_30FPS;
        BaseCamera camera = baseCamera;
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(camera)
                .getRecordResolution(captureMode);
        StreamResolution hrzStreamResolution = StreamResolution.getFromCameraValue(
                recordResolution != null ? recordResolution.nativeValue : getDefaultRecordResolution(captureMode).nativeValue
        );
        if (isSrt) {
            // SRT falls back to 1920x960 when no stream matched, and passes 0 as the last
            // PreviewParams argument.
            hrzStreamResolution = hrzStreamResolution == null ? StreamResolution.STREAM_1920_960_30FPS : hrzStreamResolution;
            return new PreviewParams(hrzStreamResolution, lrzStreamResolution, 0);
        }
        if (hdrVideo) {
            // HDR video falls back to 5760x2880 and passes 1 as the last argument.
            hrzStreamResolution = hrzStreamResolution == null ? StreamResolution.STREAM_5760_2880_30FPS : hrzStreamResolution;
            return new PreviewParams(hrzStreamResolution, lrzStreamResolution, 1);
        }
        // 其余情况使用 1440x720 预览流
        return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, lrzStreamResolution, 0);
    }

}
