/*
 * Answers, for each CaptureMode, which capture settings, values, defaults and preview, live and
 * conversion parameters apply to the camera handled as CameraType.ONERS. Most answers are fixed
 * lists, but several read live camera state through the inherited baseCamera on every call. The
 * flowstate flag and firmware version shape the recording resolutions, and the current exposure
 * mode shapes the starlapse ISO and shutter defaults. The bracket frame count shapes the EV
 * intervals. The current recording resolution, read through RecordResolutionProvider with
 * getDefaultRecordResolution as fallback, limits shutter speeds and sets live and preview sizes.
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
import com.melsatra.sdkcamera.util.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class OnersCaptureConfig extends CaptureSupportConfig {

    /**
     * The camera goes to CaptureSupportConfig, and the methods below query it as the inherited
     * baseCamera on each call, so several answers follow the connected camera's current state.
     */
    public OnersCaptureConfig(BaseCamera cameraSDKSense) {
        super(cameraSDKSense);
    }

    /**
     * The three mode lists are fixed, but getSupportCaptureSettings also has cases for modes
     * outside them, such as BURST or SLOW_MOTION, and answers for those if asked.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE_ANIMATION);
    }

    /**
     * Builds a fresh mutable list of the settings a mode exposes, in the order they are added; a
     * mode without a case, for example LIVE or HDR_RECORD, gets an empty list.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        List<CaptureSetting> settings = new ArrayList<>();

        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Duration is listed only for these two modes, and its values come from
                // getSupportRecordDurationList.
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.RECORD_DURATION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;

            case TIME_SHIFT:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;

            case TIMELAPSE:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                // INTERVAL appears here and for INTERVAL_SHOOTING, the two modes for which
                // getSupportIntervalList returns values.
                settings.add(CaptureSetting.INTERVAL);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;

            case SLOW_MOTION:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;

            // Live streaming lists no exposure, ISO or shutter entries, in line with
            // getSupportExposureList giving LIVE_ANIMATION only AUTO; bitrate is listed first.
            case LIVE_ANIMATION:
                settings.add(CaptureSetting.LIVE_BITRATE);
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                break;

            case CAPTURE_NORMAL:
            case BURST:
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                settings.add(CaptureSetting.LATENCY);
                break;

            // HDR bracketing swaps ISO, shutter and EV for AEB and EV_INTERVAL, and the interval
            // choices depend on the frame count the camera reports, as worked out in
            // getSupportEVIntervalList.
            case HDR_CAPTURE:
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.AEB);
                settings.add(CaptureSetting.EV_INTERVAL);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                settings.add(CaptureSetting.LATENCY);
                break;

            // Night scene keeps only exposure, white balance, raw and latency, and its exposure
            // list holds only AUTO.
            case NIGHT_SCENE:
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                settings.add(CaptureSetting.LATENCY);
                break;

            // Interval and starlapse shooting keep RAW_TYPE but drop LATENCY.
            case INTERVAL_SHOOTING:
                settings.add(CaptureSetting.INTERVAL);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;

            case STARLAPSE_SHOOTING:
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            default:
                break;
        }

        return settings;
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        // The flowstate flag is read for the mode's native value on every call, even for modes
        // whose branch ignores it.
        boolean isFlowStateOpen= baseCamera.getFlowstateEnable(mode.nativeValue);
        List<RecordResolution> recordResolutions;
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                ArrayList<RecordResolution> resolutions = new ArrayList<>();
                // With flowstate on, 3840x2160, 2720x1530 and 1920x1080 are each offered at 24,
                // 25, 30, 50 and 60 fps, fifteen entries in all.
                if (isFlowStateOpen) {
                    resolutions.addAll(List.of(
                            RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,
                            RecordResolution.CAPTURE_3840_2160_50FPS,
                            RecordResolution.CAPTURE_3840_2160_60FPS,

                            RecordResolution.CAPTURE_2720_1530_24FPS,
                            RecordResolution.CAPTURE_2720_1530_25FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS,
                            RecordResolution.CAPTURE_2720_1530_50FPS,
                            RecordResolution.CAPTURE_2720_1530_60FPS,

                            RecordResolution.CAPTURE_1920_1080_24FPS,
                            RecordResolution.CAPTURE_1920_1080_25FPS,
                            RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_50FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS
                    ));
                } else {
                    // Without flowstate, 5312x2988 is offered at 24, 25 and 30 fps.
                    resolutions.addAll(List.of(
                            RecordResolution.CAPTURE_5312_2988_24FPS,
                            RecordResolution.CAPTURE_5312_2988_25FPS,
                            RecordResolution.CAPTURE_5312_2988_30FPS
                    ));
                    // Firmware at or above "1.6.29" by VersionUtils.compareVersion also gets
                    // 3840x2160 at 24 to 60 fps, so older firmware sees three entries and newer
                    // firmware eight.
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.29") >= 0) {
                        resolutions.addAll(List.of(
                                RecordResolution.CAPTURE_3840_2160_24FPS,
                                RecordResolution.CAPTURE_3840_2160_25FPS,
                                RecordResolution.CAPTURE_3840_2160_30FPS,
                                RecordResolution.CAPTURE_3840_2160_50FPS,
                                RecordResolution.CAPTURE_3840_2160_60FPS
                        ));
                    }
                }
                // recordResolutions points at the same list object, so sorting it afterwards with
                // RecordResolutionComparator still orders the returned value; the other branches
                // return immutable List.of lists as written.
                recordResolutions=resolutions;
                resolutions.sort(new RecordResolution.RecordResolutionComparator());
                break;
            }
            // Live offers four 30 fps presets, and getLiveParams maps each one to a stream size.
            case LIVE_ANIMATION: {
                recordResolutions =List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9
                );
                break;
            }
            // Every other mode, TIMELAPSE and SLOW_MOTION included, gets a one-entry list holding
            // its default, so there is no choice to make.
            default:
                recordResolutions= List.of(
                        getDefaultRecordResolution(mode)
                );
                break;
        }
        return recordResolutions;
    }

    @Override
    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        // Every mode gets the same nine latency choices; getSupportCaptureSettings lists LATENCY
        // only for CAPTURE_NORMAL, BURST, HDR_CAPTURE and NIGHT_SCENE.
        return List.of(
                Latency.LATENCY_NONE,
                Latency.LATENCY_3,
                Latency.LATENCY_5,
                Latency.LATENCY_10,
                Latency.LATENCY_15,
                Latency.LATENCY_20,
                Latency.LATENCY_30,
                Latency.LATENCY_45,
                Latency.LATENCY_60
        );
    }

    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        // Offers OFF and ON only when the mode's exposure list contains ADAPTIVE; otherwise the
        // result is an immutable empty list.
        return getSupportExposureList(mode).contains(Exposure.ADAPTIVE) ? List.of(PanoExposureMode.OFF, PanoExposureMode.ON) : Collections.emptyList();
    }

    /**
     * Every mode gets the same four live bitrates, and getDefaultLiveBitrate picks BITRATE8, the
     * last of them.
     */
    @Override
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode mode) {
        return List.of(
                LiveBitrate.BITRATE2,
                LiveBitrate.BITRATE4,
                LiveBitrate.BITRATE6,
                LiveBitrate.BITRATE8
        );
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        // Starts from an immutable empty list, which every mode except LOOPER_RECORDING returns
        // unchanged.
        List<RecordDuration> recordDurations= Collections.emptyList();
        switch (mode) {
            case LOOPER_RECORDING: {
                recordDurations=List.of(
                        RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M
                );
                break;
            }

            default:
                break;
        }
        return recordDurations;
    }

    /**
     * Each default here is an entry of the list getSupportRecordResolutionList returns for the
     * same mode. For RECORD_NORMAL with flowstate off, 5312x2988 at 30 fps is in both the
     * three-entry and eight-entry lists; with flowstate on, 3840x2160 at 30 fps is in the
     * fifteen-entry list.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        RecordResolution resolution;

        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // Reads flowstate the same way getSupportRecordResolutionList does, so the default
                // switches together with the list.
                boolean isFlowStateOpen= baseCamera.getFlowstateEnable(mode.nativeValue);
                resolution =isFlowStateOpen ?RecordResolution.CAPTURE_3840_2160_30FPS:RecordResolution.CAPTURE_5312_2988_30FPS;
                break;
            }
            case TIMELAPSE: {
                resolution = RecordResolution.CAPTURE_5312_2988_30FPS;
                break;
            }
            case TIME_SHIFT: {
                // Firmware "1.6.29" or newer defaults time shift to 5312x2988 at 30 fps, and older
                // firmware defaults it to 3840x2160 at 30 fps.
                resolution =VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.29") >= 0?RecordResolution.CAPTURE_5312_2988_30FPS:RecordResolution.CAPTURE_3840_2160_30FPS;
                break;
            }
            case SLOW_MOTION: {
                // This default carries 120 fps, which getSupportShutterList uses as its frame-rate
                // limit when RecordResolutionProvider returns null for slow motion.
                resolution = RecordResolution.CAPTURE_1920_1080_120FPS;
                break;
            }
            case LIVE_ANIMATION: {
                resolution = RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9;
                break;
            }
            // Any mode without a case, photo modes included, falls back to 3840x2160 at 30 fps.
            // getLiveParams, getPreviewParams and getSupportShutterList use these defaults
            // whenever RecordResolutionProvider returns null.
            default: {
                resolution = RecordResolution.CAPTURE_3840_2160_30FPS;
                break;
            }
        }
        return resolution;
    }

    /**
     * TIMELAPSE defaults to INTERVAL_2, which is in its interval list; every other mode gets
     * INTERVAL_3, which is the first entry of the INTERVAL_SHOOTING list.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        Interval interval;
        switch (mode) {
            case TIMELAPSE: {
                interval = Interval.INTERVAL_2;
                break;
            }
            default: {
                interval = Interval.INTERVAL_3;
                break;
            }
        }
        return interval;
    }

    /**
     * Every mode gets the same default, and DURATION_3M is in the LOOPER_RECORDING list.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        // Any mode whose isVideoMode is false, and HDR_RECORD, gets STAND; every other video mode
        // gets VIVID.
        if ((!mode.isVideoMode() || mode == CaptureMode.HDR_RECORD)) {
            return GammaMode.STAND;
        }
        return GammaMode.VIVID;
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    @Override
    public LiveBitrate getDefaultLiveBitrate(CaptureMode mode) {
        return LiveBitrate.BITRATE8;
    }

    /**
     * Stabilisation, gyro and stitch types are constants for every mode, while file type, fit mode
     * and render model change only with the live flag.
     */
    @Override
    public int getPreviewStabType(CaptureMode mode, boolean isCurrentLive) {
        return 4;
    }

    @Override
    public int getPreviewGyroType(CaptureMode mode, boolean isCurrentLive) {
        return 18;
    }

    @Override
    public int getPreviewFileType(CaptureMode mode, boolean isCurrentLive) {
        return isCurrentLive ? 0 : 4;
    }

    @Override
    public int getPreviewFitMode(CaptureMode mode, boolean isCurrentLive) {
        return isCurrentLive ? 2 : 1;
    }

    @Override
    public int getPreviewStitchType(CaptureMode mode, boolean isCurrentLive) {
        return 0;
    }

    /**
     * Stabilisation is on unless the camera is currently streaming live.
     */
    @Override
    public boolean isStabilizeEnabled(boolean isCurrentLive) {
        return !isCurrentLive;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return false;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public int getRenderModelType(CaptureMode mode, boolean isCurrentLive) {
        return isCurrentLive ? 20 : 4;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
    }

    @Override
    public boolean isGestureEnable(CaptureMode mode) {
        return false;
    }

    /**
     * PURESHOT is offered only for CAPTURE_NORMAL. BURST and every other mode get OFF and DNG, and
     * getDefaultRawType returns OFF for all modes.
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
            default:
                return List.of(
                        RawType.OFF,
                        RawType.DNG
                );
        }
    }

    /**
     * Only starlapse starts in MANUAL, and getDefaultISO and getDefaultShutter turn that into
     * ISO_400 and SHUTTER_100 defaults.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        switch (mode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        // Uses the exposure mode the camera currently holds for this mode. When ExposureUtils
        // returns null, the mode's default exposure stands in, so a starlapse with nothing
        // reported still counts as MANUAL and gets ISO_400.
        final Exposure exposure = Optional.ofNullable(ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue)).orElse(getDefaultExposure(mode));
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        }
        // Other modes, and starlapse under auto or priority exposure, leave ISO to the camera.
        return ISO.ISO_AUTO;
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        // Uses the same lookup and fallback as getDefaultISO, so a manual starlapse gets
        // SHUTTER_100 alongside ISO_400; every other case returns SHUTTER_AUTO.
        final Exposure exposure = Optional.ofNullable(ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue)).orElse(getDefaultExposure(mode));
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_100;
        }
        return Shutter.SHUTTER_AUTO;
    }

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        // HDR, night scene and both live modes get only AUTO; every other mode can also choose
        // manual, ISO-priority or shutter-priority. The result is a fresh mutable list.
        List<Exposure> exposures = new ArrayList<>();

        switch (mode) {
            case HDR_CAPTURE:
            case NIGHT_SCENE:
            case LIVE:
            case LIVE_ANIMATION:
                exposures.add(Exposure.AUTO);
                break;
            default:
                exposures.add(Exposure.AUTO);
                exposures.add(Exposure.MANUAL);
                exposures.add(Exposure.ISO_FIRST);
                exposures.add(Exposure.SHUTTER_FIRST);
                break;
        }

        return exposures;
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        // The seventeen ISO steps, with AUTO first, apply to every mode that isExposureAllowed
        // accepts; any other mode gets an empty list.
        return isExposureAllowed(mode) ? List.of(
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
        ) : Collections.emptyList();
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        // The four ceilings are gated by isExposureAllowed in the same way as the ISO list.
        return isExposureAllowed(mode) ?List.of(
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600,
                ISOTopLimit.ISO_TOP_LIMIT_3200) : Collections.emptyList();
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // The full list starts with SHUTTER_AUTO and keeps the order written; the switch below
        // decides how much of it each mode sees.
        List<Shutter> shutters = List.of(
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

        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // supportNewCaptureControlFlow runs before the resolution is read here, in the
                // same order as in getLiveParams and getPreviewParams.
                supportNewCaptureControlFlow();
                // The frame rate comes from the resolution the camera reports for the mode, or
                // from getDefaultRecordResolution when RecordResolutionProvider returns null. At
                // 30 fps, a fixed shutter is kept only when its nativeValue is at most 1/30, about
                // 0.0333, and SHUTTER_AUTO is kept at any rate.
                int fps = Optional.ofNullable(new RecordResolutionProvider(baseCamera).getRecordResolution(mode)).orElseGet(() -> getDefaultRecordResolution(mode)).fps;
                // Keep only exposure times that fit within one frame at the recording frame rate.
                return isExposureAllowed(mode) ? shutters.stream().filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1d / shutter.nativeValue) >= fps).collect(Collectors.toList()) : Collections.emptyList();
            }
            case TIMELAPSE:
            case TIME_SHIFT:
            case SLOW_MOTION: {
                supportNewCaptureControlFlow();
                // Applies the same filter as recording. For SLOW_MOTION with no reported
                // resolution, the 120 fps default keeps only shutters whose nativeValue is at most
                // 1/120, about 0.0083.
                int fps = Optional.ofNullable(new RecordResolutionProvider(baseCamera).getRecordResolution(mode)).orElseGet(() -> getDefaultRecordResolution(mode)).fps;
                return isExposureAllowed(mode) ? shutters.stream().filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1d / shutter.nativeValue) >= fps).collect(Collectors.toList()) : Collections.emptyList();
            }
            case CAPTURE_NORMAL:
            case BURST:
            case INTERVAL_SHOOTING:
            case STARLAPSE_SHOOTING:
                // Photo, interval and starlapse modes get the full list without any frame-rate
                // limit, provided exposure is allowed for the mode. Starlapse thus keeps the long
                // exposures, its SHUTTER_100 manual default, and SHUTTER_AUTO.
                return isExposureAllowed(mode) ? shutters : Collections.emptyList();
            // HDR, night scene and live modes get no shutter choices, in line with their AUTO-only
            // exposure lists.
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List getSupportShutterModeList(CaptureMode mode) {
        // No shutter modes are offered for any capture mode.
        return Collections.emptyList();
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        // Every mode gets the same seventeen EV steps, from minus 4 to plus 4, and getDefaultEV
        // returns EV_0, the middle entry.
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
    public List<WB> getSupportWBList(CaptureMode mode) {
        // Every mode gets auto plus fixed colour temperatures from 2000K to 10000K, and
        // getDefaultWB picks WB_AUTO.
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
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        // These are the frame counts for HDR bracketing. getDefaultAEB picks AEB_3, which is also
        // the fallback used by getSupportEVIntervalList and getDefaultEVInterval when the camera's
        // count maps to no AEB.
        return List.of(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // Maps the camera's current bracket count for this mode through AEB.nativeValueOf, and a
        // null result counts as AEB_3. Larger brackets get shorter lists: 3 frames allow twelve
        // intervals up to EV_INTERVAL_40, while 9 frames allow only three, up to EV_INTERVAL_10.
        AEB aeb = Optional.ofNullable(AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue))).orElse(AEB.AEB_3);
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
        } else if (AEB.AEB_5.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        } else if (AEB.AEB_7.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        } else if (AEB.AEB_9.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        // Reached only when nativeValueOf returns an AEB other than these four.
        return Collections.emptyList();
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        // Uses the same lookup and AEB_3 fallback as getSupportEVIntervalList. For the four known
        // counts, the default lies in that count's list: EV_INTERVAL_20 for 3 frames,
        // EV_INTERVAL_10 for 5, and EV_INTERVAL_6 for 7 or 9.
        AEB aeb = Optional.ofNullable(AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue))).orElse(AEB.AEB_3);
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        }
        return EVInterval.EV_INTERVAL_6;
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        // Only TIMELAPSE and INTERVAL_SHOOTING have cases. Timelapse alone allows INTERVAL_0P5 to
        // INTERVAL_2, interval shooting alone has INTERVAL_3, and both share INTERVAL_5 up to
        // INTERVAL_120.
        switch (mode) {
            case TIMELAPSE:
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
            case INTERVAL_SHOOTING:
                return List.of(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
        }
        // Every mode without a case has no interval choices.
        return Collections.emptyList();
    }

    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        // Accelerate frequency is not offered for any mode, and getDefaultAccelerateFrequency
        // still returns SPEED_AUTO.
        return Collections.emptyList();
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode mode) {
        return AccelerateFrequency.SPEED_AUTO;
    }

    @Override
    public LiveParams getLiveParams(CaptureMode mode, int gyroDataOffset, int gyroTimestampOffset) {
        supportNewCaptureControlFlow();
        // The live stream size comes from the current recording resolution, or else from the mode
        // default, which is CAPTURE_1280P_30FPS_LIVE_16_9 for LIVE_ANIMATION. That default yields
        // LiveParams of 2720 by 1530, and the gyro offsets pass through unchanged in every branch.
        RecordResolution resolution = Optional.ofNullable(new RecordResolutionProvider(baseCamera).getRecordResolution(mode)).orElseGet(() -> getDefaultRecordResolution(mode));
        switch (resolution) {
            // The 1080P and 960P presets share one size, 1920 by 1080.
            case CAPTURE_1080P_30FPS_LIVE_16_9:
            case CAPTURE_960P_30FPS_LIVE_16_9:
                return new LiveParams(1920, 1080, gyroDataOffset, gyroTimestampOffset);
            case CAPTURE_720P_30FPS_LIVE_16_9:
                return new LiveParams(1600, 960, gyroDataOffset, gyroTimestampOffset);
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                return new LiveParams(2720, 1530, gyroDataOffset, gyroTimestampOffset);
            default:
                // Any resolution that is not one of the live presets keeps its own width and
                // height.
                return new LiveParams(resolution.width, resolution.height, gyroDataOffset, gyroTimestampOffset);
        }
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean isCurrentLive, boolean isCurrentRecord, boolean useWidePreview) {
        supportNewCaptureControlFlow();
        // The first stream is looked up from the current recording resolution's native value, and
        // a null lookup falls back to a fixed stream that differs between live and recording.
        RecordResolution resolution = Optional.ofNullable(new RecordResolutionProvider(baseCamera).getRecordResolution(mode)).orElseGet(() -> getDefaultRecordResolution(mode));
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);
        // Live is checked before recording, so live wins when both flags are set; the second
        // stream is 424x240 at 15 fps in every branch.
        if (isCurrentLive) {
            return new PreviewParams(
                    streamResolution == null ? StreamResolution.STREAM_1920_1080_30FPS : streamResolution,
                    StreamResolution.STREAM_424_240_15FPS,
                    0);
        }
        if (isCurrentRecord) {
            return new PreviewParams(
                    streamResolution == null ? StreamResolution.STREAM_5312_2988_30FPS : streamResolution,
                    StreamResolution.STREAM_424_240_15FPS,
                    1);
        }
        // When neither live nor recording, the recording resolution is ignored: the preview is
        // 1760x990 when useWidePreview is set, and 1152x768 otherwise, both at 30 fps.
        if (useWidePreview) {
            return new PreviewParams(StreamResolution.STREAM_1760_990_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        }
        return new PreviewParams(StreamResolution.STREAM_1152_768_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean isStreaming) {
        AssetInfo assetInfo = new AssetInfo();
        // These fields mark the asset as a single-lens fisheye 3D video in the camera's own
        // format, with the offset and selfie flag read from the camera at call time.
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;
        StreamResolution resolution = baseCamera.getCurFirstStreamResolution();
        // Without a current first stream, the crop window fields keep whatever a new AssetInfo
        // holds. Otherwise the source window is always 5312 by 3542, and the destination is set by
        // the first check below that matches.
        if (resolution != null) {
            assetInfo.cropWindowSrcWidth = 5312;
            assetInfo.cropWindowSrcHeight = 3542;
            // The exact 1152x768 stream must be tested before the 3:2 check, because 1152*2 and
            // 768*3 both equal 2304. Tested later, it would get 5312 by 3552 instead of 5376 by
            // 3552.
            if (resolution == StreamResolution.STREAM_1152_768_30FPS) {
                assetInfo.cropWindowDstWidth = 5376;
                assetInfo.cropWindowDstHeight = 3552;
            } else if (resolution.getWidth() * 2 == resolution.getHeight() * 3) {
                assetInfo.cropWindowDstWidth = 5312;
                assetInfo.cropWindowDstHeight = 3552;
            } else if (MathUtils.getRatioNearest(new int[]{resolution.getWidth(), resolution.getHeight()}, List.of(new int[]{235, 100})) != null) {
                assetInfo.cropWindowDstWidth = 5472;
                assetInfo.cropWindowDstHeight = 2328;
            } else if (List.of(24, 25, 30).contains(resolution.getFps())) {
                assetInfo.cropWindowDstWidth = 5312;
                assetInfo.cropWindowDstHeight = 2988;
            } else {
                assetInfo.cropWindowDstWidth = 3840;
                assetInfo.cropWindowDstHeight = 2160;
            }
        }
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 35;
        return assetInfo;
    }

}
