/*
 * Answers capability queries for the ONERS camera: which capture modes, settings and values each
 * mode offers, which value is its default, and how preview, live streaming and conversion assets
 * are sized. Most answers are fixed lists, but several read camera state through baseCamera, so
 * their result can change between calls. That state includes the AEB bracket count, the exposure
 * mode, the FlowState flag, the firmware version, the current stream and the record resolution.
 * Defaults and lists stay consistent by reading the same lookup for both, or by falling back to
 * getDefaultRecordResolution and getDefaultExposure when the camera reports nothing. The shutter
 * list, live parameters and preview parameters call supportNewCaptureControlFlow, then build a
 * RecordResolutionProvider, then filter or map from the resolved frame rate or size.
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
import java.util.stream.Stream;

/**
 * Capture, preview and live settings for the ONERS camera type. Lists built with List.of are
 * immutable; callers must copy before changing them.
 */
public final class OneRsCaptureConfig extends CaptureSupportConfig {

    public OneRsCaptureConfig(BaseCamera camera) {
        super(camera);
    }

    /**
     * Builds conversion metadata from the camera's media offset, its selfie flag and its current
     * first stream. The crop destination comes from the first branch that matches, so the order of
     * the tests decides the result. Fixed lens fields are added after the crop step.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isVideo) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;
        StreamResolution resolution = baseCamera.getCurFirstStreamResolution();
        // Without a current stream resolution the crop window fields are left unset.
        if (resolution != null) {
            // 素材原始宽高
            assetInfo.cropWindowSrcWidth = 4056;
            assetInfo.cropWindowSrcHeight = 3040;
            // 素材输出宽高
            if (resolution == StreamResolution.STREAM_1280_960_30FPS) {
                assetInfo.cropWindowDstWidth = 4028;
                assetInfo.cropWindowDstHeight = 3040;
            } else if (resolution.getWidth() * 3 == resolution.getHeight() * 4) {
                assetInfo.cropWindowDstWidth = 4000;
                assetInfo.cropWindowDstHeight = 3000;
            } else if (Stream.of(24, 25, 30).anyMatch(fps -> resolution.getFps() == fps)) {
                assetInfo.cropWindowDstWidth = 4000;
                assetInfo.cropWindowDstHeight = 3000;
            } else if (resolution.getFps() == 100) {
                assetInfo.cropWindowDstWidth = 3136;
                assetInfo.cropWindowDstHeight = 1764;
            } else {
                assetInfo.cropWindowDstWidth = 3840;
                assetInfo.cropWindowDstHeight = 2160;
            }
        }
        // These lens fields are set whether or not a stream resolution was found.
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 34;
        return assetInfo;
    }

    /**
     * Returned for every call without reading camera state.
     */
    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
    }

    /**
     * Only two photo modes are advertised. getSupportCaptureSettings and the other per-mode lists
     * still answer for modes outside this list, such as BURST and NIGHT_SCENE.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    /**
     * Only normal recording and timelapse are advertised for video. The per-mode methods below
     * still give answers for SLOW_MOTION, TIME_SHIFT, LOOPER_RECORDING and HDR_RECORD.
     */
    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    /**
     * Builds a fresh ArrayList on each call, so, unlike the List.of results elsewhere, the caller
     * may change it. Settings come back in the order they are added. Any mode without a case here,
     * HDR_RECORD included, gets an empty list.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> res = new ArrayList<>();
        // Photo modes carry RAW_TYPE; the recording modes that add RECORD_RESOLUTION, apart from
        // live, carry GAMMA_MODE instead. INTERVAL_SHOOTING and STARLAPSE_SHOOTING differ only by
        // the INTERVAL entry.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case BURST: {
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.RAW_TYPE);
                res.add(CaptureSetting.LATENCY);
                break;
            }
            // HDR photo drops ISO, ISO_TOP_LIMIT, SHUTTER and EV and adds AEB and EV_INTERVAL.
            // This matches getSupportExposureList, which allows only AUTO exposure for this mode.
            case HDR_CAPTURE: {
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.AEB);
                res.add(CaptureSetting.EV_INTERVAL);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.RAW_TYPE);
                res.add(CaptureSetting.LATENCY);
                break;
            }
            // Night scene offers no ISO, shutter or EV setting, in line with its AUTO-only
            // exposure list.
            case NIGHT_SCENE: {
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.RAW_TYPE);
                res.add(CaptureSetting.LATENCY);
                break;
            }
            case INTERVAL_SHOOTING: {
                res.add(CaptureSetting.INTERVAL);
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case STARLAPSE_SHOOTING: {
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                res.add(CaptureSetting.RECORD_RESOLUTION);
                res.add(CaptureSetting.RECORD_DURATION);
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case TIMELAPSE: {
                res.add(CaptureSetting.RECORD_RESOLUTION);
                res.add(CaptureSetting.INTERVAL);
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case TIME_SHIFT:
            case SLOW_MOTION: {
                res.add(CaptureSetting.RECORD_RESOLUTION);
                res.add(CaptureSetting.EXPOSURE);
                res.add(CaptureSetting.ISO);
                res.add(CaptureSetting.ISO_TOP_LIMIT);
                res.add(CaptureSetting.SHUTTER);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                res.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // Live offers bitrate and resolution but no exposure, ISO or shutter settings. Its
            // resolution also drives getLiveParams.
            case LIVE_ANIMATION: {
                res.add(CaptureSetting.LIVE_BITRATE);
                res.add(CaptureSetting.RECORD_RESOLUTION);
                res.add(CaptureSetting.EV);
                res.add(CaptureSetting.WB);
                break;
            }
        }
        return res;
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        // Video modes default to VIVID except HDR_RECORD, which, like photo modes, defaults to
        // STAND.
        if (captureMode.isVideoMode() && captureMode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        }
        return GammaMode.STAND;
    }

    /**
     * The same three gamma modes for every mode, so both values that getDefaultGammaMode can
     * return are present.
     */
    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    /**
     * Seventeen half-step values from EV_MINUS_4 to EV_4, the same for every mode and centred on
     * the EV_0 default.
     */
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
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * AUTO, then 2000K to 4000K in 200K steps and 4500K to 10000K in 500K steps: 24 entries, the
     * same for every mode.
     */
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
    public Interval getDefaultInterval(CaptureMode captureMode) {
        // TIMELAPSE defaults to INTERVAL_2. Every other mode defaults to INTERVAL_3, which is only
        // in the INTERVAL_SHOOTING list.
        switch (captureMode) {
            case TIMELAPSE: {
                return Interval.INTERVAL_2;
            }
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case INTERVAL_SHOOTING: {
                return List.of(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            }
            // Timelapse adds INTERVAL_0P5, INTERVAL_1 and INTERVAL_2 and drops INTERVAL_3, so its
            // INTERVAL_2 default is present here.
            case TIMELAPSE: {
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
            // Modes without interval support get an empty list.
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        // Follows the exposure list: OFF/ON is offered only when that list contains ADAPTIVE,
        // otherwise the list is empty.
        if (getSupportExposureList(captureMode).contains(Exposure.ADAPTIVE)) {
            return List.of(
                    PanoExposureMode.OFF,
                    PanoExposureMode.ON
            );
        }
        // getSupportExposureList adds only AUTO, MANUAL, ISO_FIRST and SHUTTER_FIRST, so every
        // mode ends here. Adding ADAPTIVE to that list would switch on the OFF/ON choice above.
        return Collections.emptyList();
    }

    /**
     * AEB_3 is the first entry of the support list and matches the fallback used when the camera
     * reports no bracket count.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return List.of(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // The bracket count comes from the camera. An unknown or missing native value maps to null
        // and is treated as AEB_3, giving EV_INTERVAL_20.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // AEB_7, AEB_9 and any other non-null value reach the last branch and get EV_INTERVAL_6.
        // Example: a native value that maps to AEB_5 gives EV_INTERVAL_10, which is in the
        // six-entry AEB_5 list.
        if(AEB.AEB_3.equals(aeb)){
            return EVInterval.EV_INTERVAL_20;
        } else if(AEB.AEB_5.equals(aeb)){
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // Same AEB lookup and AEB_3 fallback as the default, so the default is always a member of
        // the returned list.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // The more frames bracketed, the narrower the allowed intervals: 12 choices for 3 frames,
        // 6 for 5, 4 for 7, 3 for 9.
        if(AEB.AEB_3.equals(aeb)){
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
        } else if(AEB.AEB_5.equals(aeb)){
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        } else if(AEB.AEB_7.equals(aeb)){
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        } else if(AEB.AEB_9.equals(aeb)){
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        // Reached only when the AEB value is none of the four handled above.
        return Collections.emptyList();
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        // Uses the exposure mode currently set on the camera and falls back to this mode's default
        // when none is reported.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        // A null exposure falls back to getDefaultExposure, which is MANUAL for
        // STARLAPSE_SHOOTING. So a starlapse mode with no reported exposure still gets ISO_400
        // below.
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // Only starlapse in manual exposure gets a fixed ISO 400; everything else starts at auto.
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        }
        return ISO.ISO_AUTO;
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        // isExposureAllowed is inherited. When it is false, no ISO choice is offered at all, not
        // even ISO_AUTO.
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
        }
        return Collections.emptyList();
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        // Gated by the same isExposureAllowed check as the ISO list.
        if (isExposureAllowed(captureMode)) {
            return List.of(
                    ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200
            );
        }
        return Collections.emptyList();
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        // Same exposure lookup and fallback as getDefaultISO, so the ISO and shutter defaults move
        // to their manual values under the same conditions.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // Mirrors the ISO default: starlapse in manual exposure starts at SHUTTER_100, all else at
        // auto.
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_100;
        }
        return Shutter.SHUTTER_AUTO;
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // One immutable master list, from AUTO through the longest exposure. Each case below
        // returns it whole, returns a filtered copy, or returns an empty list; the master itself
        // is never changed.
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
        // Cases are CaptureMode ordinals
        switch (captureMode.ordinal()) {
            // Because the cases are positions in the CaptureMode declaration, reordering or
            // inserting constants there changes which modes land in each branch.
            case 0:
            case 4:
            case 5: {
                // These ordinals get the whole unfiltered list when exposure control is allowed.
                if (!isExposureAllowed(captureMode)) {
                    shutterList = Collections.emptyList();
                }
                return shutterList;
            }
            // The filter works on nativeValue alone. An entry with nativeValue 0.125 passes, while
            // one with 0.16 is dropped.
            case 3: {
                if (isExposureAllowed(captureMode)) {
                    // Keeps AUTO and every entry whose nativeValue is at most 0.125, so slower
                    // entries are dropped; an empty list is returned when exposure control isn't
                    // allowed.
                    return shutterList.stream().filter(shutter -> shutter.nativeValue <= 0.125).collect(Collectors.toList());
                }
                return Collections.emptyList();
            }
            // These ordinals filter the list by the frame rate of the mode's current or default
            // record resolution.
            case 6:
            case 8:
            case 10:
            case 11:
            case 15: {
                // Must run before the provider lookup below, which reads the record resolution for
                // this mode.
                supportNewCaptureControlFlow();
                // A new provider is built from baseCamera on each call; nothing is cached between
                // calls.
                RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
                // When the camera reports no resolution, the mode's default is used, so frameRate
                // is always set.
                if (resolution == null) {
                    resolution = getDefaultRecordResolution(captureMode);
                }
                int frameRate = resolution.fps;
                // SHUTTER_AUTO is tested first, so the || short-circuits and its own nativeValue
                // never reaches the division. At 200 fps only entries whose reciprocal is at least
                // 200 remain, such as 1/200; 1/160 gives 160 and is dropped.
                if (isExposureAllowed(captureMode)) {
                    // Keeps AUTO plus every shutter whose reciprocal is at least the frame rate.
                    // At 30 fps, a nativeValue of 1/30 gives 30 and stays; 1/25 gives 25 and is
                    // dropped.
                    return shutterList.stream().filter(shutter -> shutter == Shutter.SHUTTER_AUTO || 1 / shutter.nativeValue >= frameRate).collect(Collectors.toList());
                }
                return Collections.emptyList();
            }
            // Ordinals not named above, such as 1, 2, 7 and 9, get no shutter choices.
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Raw List type, and empty for every mode, so no shutter-mode choice is offered.
     */
    @Override
    public List getSupportShutterModeList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    /**
     * Nine latency choices starting with LATENCY_NONE, the same for every mode.
     */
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

    /**
     * DURATION_3M is returned for every mode.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * Only looping recording offers durations; the 3-minute default is in that list.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING: {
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
            }
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        // Starlapse defaults to manual exposure, which drives the ISO and shutter defaults above.
        switch (captureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // HDR photo, night scene, HDR video and live allow only AUTO; every other mode allows all
        // four exposure modes.
        List<Exposure> res = new ArrayList<>();
        // Rebuilt as a mutable list on each call. getSupportPanoExposureModeList reads it, so
        // changing the entries here changes that list too.
        switch (captureMode) {
            case HDR_CAPTURE:
            case NIGHT_SCENE:
            case HDR_RECORD:
            case LIVE_ANIMATION: {
                res.add(Exposure.AUTO);
                break;
            }
            default: {
                res.add(Exposure.AUTO);
                res.add(Exposure.MANUAL);
                res.add(Exposure.ISO_FIRST);
                res.add(Exposure.SHUTTER_FIRST);
                break;
            }
        }
        return res;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Each default must appear in that mode's supported resolution list, e.g. 1920x1080 at 200
        // fps for slow motion.
        switch (captureMode) {
            case SLOW_MOTION:
                return RecordResolution.CAPTURE_1920_1080_200FPS;
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9;
            default:
                return RecordResolution.CAPTURE_3840_2160_30FPS;
        }
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        // Read once for every mode, though only RECORD_NORMAL and LOOPER_RECORDING use it.
        boolean isFlowStateEnable = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // A mutable list, because entries are added in groups and then sorted in place;
                // the other cases return immutable lists.
                List<RecordResolution> res = new ArrayList<>();
                // With FlowState on, 3840x2160, 2720x1530 and 1920x1080 are each offered at 24,
                // 25, 30, 50 and 60 fps, 15 entries in all, and 4000x3000 does not appear.
                if (isFlowStateEnable) {
                    res.addAll(List.of(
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
                    // With FlowState off, 4000x3000 takes the place of the two smaller sizes. This
                    // gives 6 entries before the firmware check, and both contain the 3840x2160 30
                    // fps default.
                    res.addAll(List.of(
                            // Video
                            RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,
                            RecordResolution.CAPTURE_4000_3000_24FPS,
                            RecordResolution.CAPTURE_4000_3000_25FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS
                    ));
                    // Firmware at or above 1.6.29 additionally offers 3840x2160 at 50 and 60 fps
                    // when FlowState is off.
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.6.29") >= 0) {
                        // Example: firmware 1.6.28 leaves 6 entries; 1.6.29 or later gives 8.
                        res.addAll(List.of(
                                // Video
                                RecordResolution.CAPTURE_3840_2160_50FPS,
                                RecordResolution.CAPTURE_3840_2160_60FPS
                        ));
                    }
                }
                // Entries are appended in groups, and the firmware-dependent ones come last, so
                // the list is sorted to give one stable order.
                res.sort(new RecordResolution.RecordResolutionComparator());
                return res;
            }
            // Slow motion offers three high-rate sizes, and its 200 fps default is the last of
            // them.
            case SLOW_MOTION:
                return List.of(
                        RecordResolution.CAPTURE_2720_1530_100FPS,
                        RecordResolution.CAPTURE_1920_1080_120FPS,
                        RecordResolution.CAPTURE_1920_1080_200FPS
                );
            case LIVE_ANIMATION: {
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9
                );
            }
            // HDR recording is limited to 3840x2160 at up to 30 fps, which includes the general 30
            // fps default that HDR_RECORD receives.
            case HDR_RECORD: {
                return List.of(
                        RecordResolution.CAPTURE_3840_2160_24FPS,
                        RecordResolution.CAPTURE_3840_2160_25FPS,
                        RecordResolution.CAPTURE_3840_2160_30FPS
                );
            }
            // Modes with no explicit list offer exactly their default resolution, so the list is
            // never empty.
            default:
                return List.of(
                        getDefaultRecordResolution(captureMode)
                );
        }
    }

    /**
     * Four bitrates for every mode; the BITRATE8 default is the last entry.
     */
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

    /**
     * OFF appears in both raw lists below, so this default is offered in every mode.
     */
    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    /**
     * PURESHOT is offered only for normal photo capture; other modes offer OFF and DNG.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        switch (captureMode) {
            case CAPTURE_NORMAL: {
                return List.of(
                        RawType.OFF,
                        RawType.DNG,
                        RawType.PURESHOT
                );
            }
            default: {
                return List.of(
                        RawType.OFF,
                        RawType.DNG
                );
            }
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

    /**
     * Live animation is the only live mode; getLiveParams resolves its resolution from the camera.
     */
    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE_ANIMATION);
    }

    /**
     * liveBitrateMbps and frameRateSendSpeed go into LiveParams unchanged; only the width and
     * height depend on the resolution.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode liveCaptureMode, int liveBitrateMbps, int frameRateSendSpeed) {
        // Must run before the provider lookup so the live resolution for this mode can be read; a
        // null result falls back to the mode default.
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(liveCaptureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(liveCaptureMode);
        }
        switch (resolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9: {
                return new LiveParams(1600, 960, liveBitrateMbps, frameRateSendSpeed);
            }
            // 960P and 1080P both stream at 1920x1080.
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9: {
                return new LiveParams(1920, 1080, liveBitrateMbps, frameRateSendSpeed);
            }
            // CAPTURE_1280P_30FPS_LIVE_16_9 is the LIVE_ANIMATION default, so a camera that
            // reports no resolution streams at 2720x1530.
            case CAPTURE_1280P_30FPS_LIVE_16_9: {
                return new LiveParams(2720, 1530, liveBitrateMbps, frameRateSendSpeed);
            }
            // Resolutions without a live mapping stream at their own record size.
            default:
                return new LiveParams(resolution.width, resolution.height, liveBitrateMbps, frameRateSendSpeed);
        }
    }

    /**
     * Every branch uses STREAM_424_240_15FPS as the low stream. Only the high-quality branch
     * passes 1 as the third argument; all the others pass 0.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isLowLatency, boolean isHighQuality, boolean isWideAngle) {
        StreamResolution lowResolution = StreamResolution.STREAM_424_240_15FPS;
        // As in getLiveParams and the frame-rate shutter filter, called before the provider
        // lookup.
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }
        // The record resolution is mapped to a stream resolution by native value; when no stream
        // matches, each branch picks its own fallback.
        StreamResolution similarResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);
        // Low latency takes precedence over high quality, which takes precedence over wide angle;
        // at most one branch applies.
        if (isLowLatency) {
            // Example: a record resolution whose native value has no matching stream yields null.
            // It then previews at 1920x1080 30 fps here, but at 3840x2160 30 fps under high
            // quality.
            if (similarResolution == null) {
                similarResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            return new PreviewParams(similarResolution, lowResolution, 0);
        }
        else if (isHighQuality) {
            if (similarResolution == null) {
                similarResolution = StreamResolution.STREAM_3840_2160_30FPS;
            }
            return new PreviewParams(similarResolution, lowResolution, 1);
        }

        // Wide angle and the plain case ignore the resolution looked up above and use fixed
        // streams.
        if(isWideAngle) {
            return new PreviewParams(StreamResolution.STREAM_1600_900_30FPS, lowResolution, 0);
        }

        // The 1280x960 stream used here is the one getConvertAssetInfo gives its own 4028x3040
        // crop.
        return new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, lowResolution, 0);
    }

    /**
     * A fixed value, whatever the mode or work type.
     */
    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isVideoWork) {
        return 4;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean isVideoWork) {
        return 0;
    }

    /**
     * A fixed value, whatever the mode or work type.
     */
    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isVideoWork) {
        return 18;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isVideoWork) {
        // Video and photo use different fit modes.
        return isVideoWork ? 2 : 1;
    }

    /**
     * Chosen by isVideoWork alone; the mode is not read.
     */
    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isVideoWork) {
        return isVideoWork ? 0 : 4;
    }

    /**
     * Chosen by isVideoWork alone; the mode is not read.
     */
    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isVideoWork) {
        return isVideoWork ? 20 : 4;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean isStabilizeEnabled(boolean isVideoWork) {
        // Stabilization is on only for photo work.
        return !isVideoWork;
    }

    /**
     * Gestures are off for every mode.
     */
    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }
}
