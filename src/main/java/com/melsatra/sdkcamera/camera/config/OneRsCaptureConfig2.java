/*
 * Supplies one camera model's capture options, their defaults, and the preview, live and asset
 * parameters, by overriding CaptureSupportConfig, with most answers fixed per CaptureMode. Some
 * answers read the connected camera through the inherited baseCamera: its current stream
 * resolution, its selfie state, the stored AEB bracket count and the stored exposure program. The
 * preview parameters, the live parameters and part of the shutter list ask a
 * RecordResolutionProvider for the mode's resolution, and they fall back to
 * getDefaultRecordResolution when it returns null. Several answers are linked: the EV interval
 * list and its default follow the AEB count, the pano exposure list follows the exposure list, and
 * the starlapse ISO and shutter defaults follow the exposure default.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import camera.exposure.ExposureUtils;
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
 * Declares no fields, so every answer is worked out on each call from the arguments and
 * baseCamera. Answers that read the camera can therefore change between calls as its settings
 * change.
 */
public final class OneRsCaptureConfig2 extends CaptureSupportConfig {

    public OneRsCaptureConfig2(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * Builds a fresh AssetInfo on every call, filled from the camera's current media offset, its
     * selfie flag and its first stream resolution. Two lenses and a fixed lens type constant are
     * always set.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean captureStatus) {
        AssetInfo assetInfo = new AssetInfo();
        // The chained assignment sets both isVideo and isInsFormat to TRUE in one statement.
        assetInfo.isVideo = assetInfo.isInsFormat = Boolean.TRUE;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;
        StreamResolution streamResolution = baseCamera.getCurFirstStreamResolution();
        // When the camera reports no first stream resolution, all four crop window fields keep
        // whatever AssetInfo initialises them to. Only the remaining fields are filled.
        if (streamResolution != null) {
            // The source crop window is 3264 by 3264 for every known stream. Only the destination
            // size depends on which stream is active.
            assetInfo.cropWindowSrcWidth = 3264;
            assetInfo.cropWindowSrcHeight = 3264;
            if (streamResolution == StreamResolution.STREAM_1440_720_30FPS) {
                assetInfo.cropWindowDstWidth = 3264;
                assetInfo.cropWindowDstHeight = 3264;
            } else if (List.of(StreamResolution.STREAM_1920_960_30FPS, StreamResolution.STREAM_2560_1280_30FPS,
                    StreamResolution.STREAM_3840_1920_30FPS, StreamResolution.STREAM_3040_1520_50FPS).contains(streamResolution)) {
                assetInfo.cropWindowDstWidth = 3328;
                assetInfo.cropWindowDstHeight = 3328;
            } else if (streamResolution == StreamResolution.STREAM_5888_2880_30FPS) {
                assetInfo.cropWindowDstWidth = 3136;
                assetInfo.cropWindowDstHeight = 3072;
            } else {
                assetInfo.cropWindowDstWidth = 3200;
                assetInfo.cropWindowDstHeight = 3200;
            }
        }
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 62;
        return assetInfo;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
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
    public int getPreviewGyroType(CaptureMode captureMode, boolean captureStatus) {
        // The result depends only on the camera's selfie state and ignores both arguments. Selfie
        // gives 0x25, otherwise 0x24.
        if (baseCamera.isSelfie()) {
            return 0x25;
        } else {
            return 0x24;
        }
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean captureStatus) {
        return 2;
    }

    @Override
    public boolean isStabilizeEnabled(boolean captureStatus) {
        return true;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean captureStatus) {
        return 0;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean captureStatus) {
        return 0;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean captureStatus) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean captureStatus) {
        return 2;
    }

    /**
     * The changeSetting flag is checked before capturing. If both are true, the changeSetting
     * branch returns with a third argument of 0. The looked-up resolution is used only by those
     * two branches; the plain preview always uses the fixed 1440x720 stream.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean changeSetting, boolean capturing, boolean hdrShooting) {
        // Called before each RecordResolutionProvider lookup in this class, here, in getLiveParams
        // and in the frame-rate-limited shutter branch.
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        // The provider may return null for a mode, for example when nothing has been stored. The
        // mode's default resolution is then used, which is 5888x2880 at 30 fps for non-live modes.
        if (resolution == null) resolution = getDefaultRecordResolution(captureMode);
        // The record resolution's nativeValue may have no matching stream. That null is replaced
        // below with a branch-specific fallback.
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);
        if (changeSetting) {
            // With no matching stream, a settings change previews at 1920x960 30 fps. The second
            // stream is always 480x240.
            if (null == streamResolution) streamResolution = StreamResolution.STREAM_1920_960_30FPS;
            return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 0);
        }

        if (capturing) {
            // While capturing, an unmatched resolution falls back to 6400x3200 at 25 fps, and the
            // third argument becomes 1 instead of 0.
            if (null == streamResolution) streamResolution = StreamResolution.STREAM_6400_3200_25FPS;
            return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 1);
        }
        return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
    }

    /**
     * Resolves the resolution the same way as getPreviewParams, then passes its width and height,
     * with intent and bitRate unchanged, to LiveParams. For LIVE with nothing stored, that is the
     * 1280P live resolution.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int intent, int bitRate) {
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }
        return new LiveParams(resolution.width, resolution.height, intent, bitRate);
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    /**
     * The allowed EV intervals narrow as the bracket count grows: 12 entries for AEB_3, 6 for
     * AEB_5, 4 for AEB_7 and 3 for AEB_9. Each list starts at EV_INTERVAL_3.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // Reads the camera's stored AEB capture count for this mode's native value and maps it
        // back to an AEB constant.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        // A count that maps to no AEB constant is treated as AEB_3, the same default getDefaultAEB
        // reports.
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
        // Any AEB constant other than the four handled above yields an empty list.
        return Collections.emptyList();
    }

    /**
     * Uses the same AEB lookup and AEB_3 fallback as getSupportEVIntervalList, so each default is
     * in the matching list. AEB_3 gives EV_INTERVAL_30, the second-largest of its 12; AEB_5 gives
     * 10; AEB_7, AEB_9 and any other count give 6.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_30;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return AccelerateFrequency.SPEED_AUTO;
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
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
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    /**
     * Returns a new ArrayList on each call, unlike the immutable List.of results elsewhere.
     * getSupportPanoExposureModeList calls this to check whether ADAPTIVE is offered.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        List<Exposure> exposureList = new ArrayList<>();
        switch (captureMode) {
            // These four modes offer only AUTO. That also leaves them with an empty pano exposure
            // list, because ADAPTIVE is absent.
            case HDR_CAPTURE:
            case LIVE:
            case LIVE_ANIMATION:
            case NIGHT_SCENE:
                exposureList.add(Exposure.AUTO);
                break;
            default:
                exposureList.add(Exposure.AUTO);
                exposureList.add(Exposure.MANUAL);
                exposureList.add(Exposure.ISO_FIRST);
                exposureList.add(Exposure.SHUTTER_FIRST);
                exposureList.add(Exposure.ADAPTIVE);
                break;
        }
        return exposureList;
    }

    /**
     * Starlapse defaults to MANUAL. The ISO and shutter defaults check for that pairing, so with
     * no stored exposure a starlapse session gets ISO 400 and SHUTTER_60.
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

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    /**
     * Photo modes, and HDR_RECORD among the video modes, default to STAND. Every other video mode
     * defaults to VIVID. All three gamma modes are offered regardless of mode.
     */
    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        if (!captureMode.isVideoMode() || captureMode == CaptureMode.HDR_RECORD) {
            return GammaMode.STAND;
        } else {
            return GammaMode.VIVID;
        }
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        // The inherited isExposureAllowed check decides between the full ISO ladder and an empty
        // list. The same check gates the ISO top limit and shutter lists.
        if (isExposureAllowed(captureMode)) {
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
        } else return Collections.emptyList();
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        // Uses the exposure currently stored for this mode. It falls back to the mode's default
        // only when none is stored, so a starlapse session switched to AUTO gets ISO_AUTO.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // Only starlapse in manual exposure gets a fixed ISO. Every other mode or exposure
        // combination leaves ISO on auto.
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        } else {
            return ISO.ISO_AUTO;
        }
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        if (isExposureAllowed(captureMode)) {
            return List.of(
                    ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200
            );
        } else return Collections.emptyList();
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * Only interval shooting and timelapse offer intervals. Timelapse adds the sub-3 steps 0.5, 1
     * and 2, and every other mode gets an empty list.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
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
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        // Timelapse defaults to INTERVAL_2, which is in its list. Every other mode reports
        // INTERVAL_3, which is the first entry of the interval-shooting list.
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_2;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public List<Latency> getSupportLatencyList(CaptureMode captureMode) {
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
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        return List.of(
                LiveBitrate.BITRATE2,
                LiveBitrate.BITRATE4,
                LiveBitrate.BITRATE6,
                LiveBitrate.BITRATE8
        );
    }

    @Override
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        return LiveBitrate.BITRATE8;
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(
                CaptureMode.LIVE,
                CaptureMode.LIVE_ANIMATION
        );
    }

    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        // Derives pano exposure support from the exposure list rather than from the mode directly.
        // Adding ADAPTIVE to a mode's exposure list also enables OFF and ON here.
        if (getSupportExposureList(captureMode).contains(Exposure.ADAPTIVE)) {
            return List.of(
                    PanoExposureMode.OFF,
                    PanoExposureMode.ON
            );
        } else return Collections.emptyList();
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    /**
     * DNG is dropped only for HDR capture. PURESHOT is offered only for normal and HDR capture,
     * and OFF is always present, matching the OFF default below.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
            case HDR_CAPTURE:
                return List.of(RawType.OFF, RawType.PURESHOT);
            default:
                return List.of(RawType.OFF, RawType.DNG);
        }
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    /**
     * Only looper recording has durations. The DURATION_3M default is in that list but is reported
     * for every mode.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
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

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    /**
     * Normal and looper recording share seven resolutions, timelapse and time shift share two, and
     * the live modes have four 2:1 live sizes.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                return List.of(
                        RecordResolution.CAPTURE_6144_3072_24FPS,
                        RecordResolution.CAPTURE_6144_3072_25FPS,
                        RecordResolution.CAPTURE_5888_2880_30FPS,
                        RecordResolution.CAPTURE_3840_1920_24FPS,
                        RecordResolution.CAPTURE_3840_1920_25FPS,
                        RecordResolution.CAPTURE_3968_1920_30FPS,
                        RecordResolution.CAPTURE_3040_1520_50FPS
                );
            case TIMELAPSE:
            case TIME_SHIFT:
                return List.of(
                        RecordResolution.CAPTURE_5888_2880_30FPS,
                        RecordResolution.CAPTURE_3968_1920_30FPS
                );
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
            // Any other mode gets a one-element list holding its default, so this method never
            // returns an empty list.
            default:
                return List.of(getDefaultRecordResolution(captureMode));
        }
    }

    /**
     * Each default is a member of the matching list above: 1280P live for the live modes, and
     * 5888x2880 at 30 fps for all others.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        switch (captureMode) {
            case LIVE:
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5888_2880_30FPS;
        }
    }

    /**
     * Builds the full shutter ladder, from auto through 1/8000 up to 120, then trims or empties it
     * by mode.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        List<Shutter> list = List.of(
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

        // Modes are selected by their enum ordinal
        switch (captureMode.ordinal()) {
            // These ordinals fall through to the shared isExposureAllowed check after the switch
            // and get the whole ladder.
            case 0:
            case 4:
            case 5:
                break;
            // For ordinal 3, only shutters whose nativeValue is at most 0.125 survive. For
            // example, SHUTTER_1_8 stays and SHUTTER_1_5 goes, so long exposures are cut off.
            case 3: {
                if (!isExposureAllowed(captureMode)) return Collections.emptyList();
                return list.stream().filter(shutter -> shutter.nativeValue <= 0.125).collect(Collectors.toList());
            }
            case 6:
            case 8:
            case 10:
            case 11: {
                // The frame rate comes from the same provider lookup, with a default fallback, as
                // the preview and live parameters. It is read before the exposure check, so the
                // lookup runs even when the result is empty.
                supportNewCaptureControlFlow();
                RecordResolution resolution = new RecordResolutionProvider(baseCamera)
                        .getRecordResolution(captureMode);
                if (resolution == null) resolution = getDefaultRecordResolution(captureMode);
                int fps = resolution.fps;
                if (!isExposureAllowed(captureMode)) return Collections.emptyList();
                // Keeps AUTO plus each shutter whose reciprocal is at least the frame rate. At 30
                // fps, a nativeValue of 1/30 gives 30 and stays, while 0.04 gives 25 and is
                // dropped. At 50 fps, SHUTTER_1_40 is removed as well.
                return list.stream().filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1.0 / shutter.nativeValue >= fps)).collect(Collectors.toList());
            }
            // Ordinals not listed get no shutter choices at all, whatever isExposureAllowed
            // returns.
            default:
                return Collections.emptyList();
        }

        if (!isExposureAllowed(captureMode)) return Collections.emptyList();
        return list;
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        // Follows the same stored-exposure lookup and fallback as getDefaultISO. Only starlapse
        // with MANUAL exposure gets a fixed SHUTTER_60; everything else stays on auto.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_60;
        } else {
            return Shutter.SHUTTER_AUTO;
        }
    }

    @Override
    public List getSupportShutterModeList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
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
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * Lists which settings apply to a mode, in insertion order, in a new mutable list. The arrow
     * cases do not fall through, and a mode with no case returns an empty list.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> list = new ArrayList<>();
        switch (captureMode) {
            case CAPTURE_NORMAL, BURST -> {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
            }
            // HDR capture swaps ISO, shutter, EV and pano exposure for the AEB and EV interval
            // settings, whose choices come from getSupportEVIntervalList.
            case HDR_CAPTURE -> {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.AEB);
                list.add(CaptureSetting.EV_INTERVAL);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
            }
            case NIGHT_SCENE -> {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
            }
            case STARLAPSE_SHOOTING -> {
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
            }
            // Normal and looper recording share one case. Looper adds RECORD_DURATION directly
            // after the resolution, which is the only mode with a duration list.
            case RECORD_NORMAL, LOOPER_RECORDING -> {
                list.add(CaptureSetting.RECORD_RESOLUTION);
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
            }
            case TIMELAPSE -> {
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
            }
            case TIME_SHIFT -> {
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
            }
            case INTERVAL_SHOOTING -> {
                list.add(CaptureSetting.INTERVAL);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
            }
            // Live modes have no EXPOSURE entry here, in line with their exposure list holding
            // only AUTO.
            case LIVE, LIVE_ANIMATION -> {
                list.add(CaptureSetting.LIVE_BITRATE);
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
            }
        }
        return list;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

}
