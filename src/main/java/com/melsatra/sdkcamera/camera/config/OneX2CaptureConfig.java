/*
 * Answers, for each CaptureMode, which capture settings, option values and defaults the camera
 * offers, and builds the asset, preview-stream and live-stream parameters used to render its
 * output. No fields of its own are kept: each answer is worked out on each call from the mode, the
 * flags passed in and live state read through the inherited baseCamera, such as sensor dimension
 * type, flowstate, AEB frame count, selfie state and current exposure mode. Methods that need the
 * current record resolution call supportNewCaptureControlFlow, ask a RecordResolutionProvider, and
 * fall back to getDefaultRecordResolution when it returns null. Several lists are tied to each
 * other: the shutter list depends on the exposure mode and frame rate, and the EV interval list
 * and default depend on the AEB count.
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
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Most methods return unmodifiable List.of lists, so callers must copy before changing them; the
 * only other lists returned are the ArrayList from the RECORD_NORMAL and LOOPER_RECORDING
 * resolution branch and the fixed-size Arrays.asList raw list.
 */
public final class OneX2CaptureConfig extends CaptureSupportConfig {

    /**
     * The camera handed to the superclass becomes the inherited baseCamera that every query below
     * reads at call time.
     */
    public OneX2CaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode photoCaptureMode, boolean isWideModel) {
        // isVideo and isInsFormat are set to true whatever photoCaptureMode is; the mode is used
        // only to look up the sensor dimension type.
        AssetInfo assetInfo = new AssetInfo();

        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;

        assetInfo.captureCameraName = CameraType.ONEX2.type;
        // Offset and selfie state are copied from the camera at call time, so a later change on
        // the camera is not reflected in an AssetInfo already built.
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();

        // 输入图像分辨率大小
        assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowSrcHeight = 3040;

        // 输出分辨率大小
        int currentSensorModel = baseCamera.getCameraSingleSensorDimensionType(photoCaptureMode.nativeValue);
        // Non-wide output is a fixed square. Wide output follows the sensor dimension type: 0
        // gives 1472 wide by 2624 tall and 1 swaps the two. Any other type leaves the destination
        // size at whatever AssetInfo holds by default.
        if (!isWideModel) {
            // 2.0的环视全景大小为2880 * 2880
            assetInfo.cropWindowDstWidth = 2880;
            assetInfo.cropWindowDstHeight = 2880;
        } else if (currentSensorModel == 0) { //3:4竖直
            assetInfo.cropWindowDstWidth = 1472;
            assetInfo.cropWindowDstHeight = 2624;
        } else if (currentSensorModel == 1) {//4:3水平
            assetInfo.cropWindowDstWidth = 2624;
            assetInfo.cropWindowDstHeight = 1472;
        }
        // Unlike the sizes above, lens count and lens type do not depend on isWideModel or the
        // sensor type.
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 41;
        return assetInfo;
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        // Each setting listed here should have a matching non-empty list method: TIMELAPSE alone
        // adds INTERVAL (see getSupportIntervalList), LOOPER_RECORDING alone adds RECORD_DURATION
        // (see getSupportRecordDurationList), and only CAPTURE_NORMAL offers LATENCY. HDR_CAPTURE,
        // BURST and any other mode not named fall through to an empty list.
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.EV, CaptureSetting.ISO, CaptureSetting.SHUTTER, CaptureSetting.WB, CaptureSetting.LATENCY);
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
            case RECORD_NORMAL:
            case TIME_SHIFT:
                return List.of(
                        CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE
                );
            // HDR recording exposes only resolution and white balance, matching the empty exposure
            // list that getSupportExposureList returns for HDR_RECORD.
            case HDR_RECORD:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.WB);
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
            case SPHERE:
                return Collections.emptyList();
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        // Flowstate is read for every mode before the switch, although only the RECORD_NORMAL and
        // LOOPER_RECORDING branch uses it.
        boolean isFlowstateEnable = baseCamera.getFlowstateEnable(captureMode.nativeValue);

        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Wrapped in an ArrayList because List.of is immutable and the 120 fps entry may
                // still be appended.
                List<RecordResolution> resolutionList = new ArrayList<>(List.of(
                        RecordResolution.CAPTURE_2560_1440_30FPS,
                        RecordResolution.CAPTURE_2560_1440_50FPS,
                        RecordResolution.CAPTURE_1920_1080_30FPS,
                        RecordResolution.CAPTURE_1920_1080_50FPS,

                        RecordResolution.CAPTURE_1440_2560_30FPS,
                        RecordResolution.CAPTURE_1440_2560_50FPS,
                        RecordResolution.CAPTURE_1080_1920_30FPS,
                        RecordResolution.CAPTURE_1080_1920_50FPS
                ));

                // With flowstate on the list holds eight entries; with it off a ninth, the 120 fps
                // portrait mode, is added at the end.
                if (!isFlowstateEnable) {
                    resolutionList.add(RecordResolution.CAPTURE_1080_1920_120FPS);
                }

                return resolutionList;
            case HDR_RECORD:
                return List.of(
                        RecordResolution.CAPTURE_2560_1440_24FPS,
                        RecordResolution.CAPTURE_2560_1440_25FPS,
                        RecordResolution.CAPTURE_1920_1080_24FPS,
                        RecordResolution.CAPTURE_1920_1080_25FPS,

                        RecordResolution.CAPTURE_1440_2560_24FPS,
                        RecordResolution.CAPTURE_1440_2560_25FPS,
                        RecordResolution.CAPTURE_1080_1920_24FPS,
                        RecordResolution.CAPTURE_1080_1920_25FPS
                );
            // Only one of these live entries is a 2:1 mode; getLiveParams maps the 2:1 modes to
            // explicit sizes and uses the resolution's own width and height for the others.
            case LIVE:
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9
                );
            // TIMELAPSE, TIME_SHIFT and every other mode not named get one landscape and one
            // portrait 30 fps choice; both are values getDefaultRecordResolution can return.
            default:
                return List.of(
                        RecordResolution.CAPTURE_2560_1440_30FPS,
                        RecordResolution.CAPTURE_1440_2560_30FPS
                );
        }
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // HDR, burst, interval, sphere and live modes return no exposure choices. Normal, time-shift
        // and looper recording omit ISO_FIRST; timelapse keeps it.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case TIMELAPSE:
                return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case LOOPER_RECORDING:
                return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.SHUTTER_FIRST);
            case HDR_CAPTURE:
            case HDR_RECORD:
            case INTERVAL_SHOOTING:
            case BURST:
            case SPHERE:
            case LIVE:
            default:
                return Collections.emptyList();

        }
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        // The same seventeen steps, from -4 to +4 in half steps, are offered whatever the mode.
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3,
                EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5,
                EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0,
                EV.EV_0P5, EV.EV_1, EV.EV_1P5,
                EV.EV_2, EV.EV_2P5, EV.EV_3,
                EV.EV_3P5, EV.EV_4);
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // Reads the bracket frame count the camera currently holds; an unknown value falls back to
        // AEB_3, which is also what getDefaultAEB returns.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        /*
        AEB_3: 3 6 10 13 16 20 23 26 30 33 36 40
        AEB_5: 3 6 10 13 16 20
        AEB_7: 3 6 10 13
        AEB_9: 3 6 10 */
        if (AEB.AEB_3.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40);
        } else if (AEB.AEB_5.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10);
        }

        // Reached only if nativeValueOf yields an AEB other than the four checked above.
        return Collections.emptyList();
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        return List.of(ISO.ISO_100, ISO.ISO_200, ISO.ISO_400, ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        return List.of(ISOTopLimit.ISO_TOP_LIMIT_AUTO,
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600,
                ISOTopLimit.ISO_TOP_LIMIT_3200);
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // Reads the exposure mode currently set on the camera; null is treated as AUTO, which
        // gives an empty list for every mode except BURST.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = Exposure.AUTO;
        }

        // Kept in ascending order from 1/8000 up to 120; the stream filters below keep that order.
        List<Shutter> originList = List.of(Shutter.SHUTTER_1_8000,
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
                Shutter.SHUTTER_1_20,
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

        switch (captureMode) {
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
            case HDR_CAPTURE:
                // Shutter-first photo modes keep entries whose nativeValue is at most 1.0; MANUAL
                // gets the whole list; AUTO and ISO_FIRST get none.
                if (exposure == Exposure.SHUTTER_FIRST) {
                    return originList.stream()
                            .filter(shutter -> shutter.nativeValue <= 1.0)
                            .collect(Collectors.toList());
                } else if (exposure == Exposure.MANUAL) {
                    return originList;
                } else {
                    return Collections.emptyList();
                }
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case BULLETTIME:
                // Called before each RecordResolutionProvider lookup in this class, here and in
                // getPreviewParams and getLiveParams; keep that order if another lookup is added.
                supportNewCaptureControlFlow();
                RecordResolution recordResolution = new RecordResolutionProvider(baseCamera)
                        .getRecordResolution(captureMode);
                // The frame rate comes from the current record resolution, or the mode's default
                // when none is set. The filter keeps entries where 1.0 / nativeValue is at least
                // fps, so at 50 fps a nativeValue of 0.02 passes (1.0 / 0.02 = 50) and anything
                // larger is dropped.
                int fps = (recordResolution == null ? getDefaultRecordResolution(captureMode) : recordResolution).fps;

                if (exposure == Exposure.SHUTTER_FIRST || exposure == Exposure.MANUAL) {
                    return originList.stream()
                            .filter(shutter -> 1.0 / shutter.nativeValue >= fps)
                            .collect(Collectors.toList());
                } else {
                    return Collections.emptyList();
                }
            // BURST ignores the exposure mode and keeps entries whose nativeValue is at most
            // 0.125.
            case BURST:
                return originList.stream()
                        .filter(shutter -> shutter.nativeValue <= 0.125)
                        .collect(Collectors.toList());
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        return List.of(WB.WB_AUTO, WB.WB_2700K, WB.WB_4000K, WB.WB_5000K, WB.WB_6500K, WB.WB_7500K);
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        // Only TIME_SHIFT offers speeds; the default SPEED_1 returned by
        // getDefaultAccelerateFrequency is one of them.
        switch (captureMode) {
            case TIME_SHIFT:
                return List.of(AccelerateFrequency.SPEED_1, AccelerateFrequency.SPEED_6);
            case LOOPER_RECORDING:
            case RECORD_NORMAL:
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        // The default DURATION_3M from getDefaultRecordDuration is among these looper durations.
        switch (captureMode) {
            case LOOPER_RECORDING:
                return List.of(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M, RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        // Each mode's default from getDefaultInterval appears in its own list: INTERVAL_5 for
        // TIMELAPSE and INTERVAL_3 for INTERVAL_SHOOTING, which is the only mode offering 3.
        switch (captureMode) {
            case TIMELAPSE:
                return List.of(Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_5,
                        Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case INTERVAL_SHOOTING:
                return List.of(Interval.INTERVAL_3, Interval.INTERVAL_5,
                        Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<ShutterMode> getSupportShutterModeList(CaptureMode captureMode) {
        return List.of(ShutterMode.AUTO, ShutterMode.SPORT);
    }

    @Override
    public List<Latency> getSupportLatencyList(CaptureMode captureMode) {
        return List.of(Latency.LATENCY_NONE, Latency.LATENCY_3, Latency.LATENCY_5, Latency.LATENCY_10, Latency.LATENCY_15);
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // Arrays.asList gives a fixed-size list: elements can be replaced but not added or
        // removed.
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isWideModel) {
        // The preview codes here and in the next methods depend only on isWideModel and, for the
        // gyro type, on selfie state; captureMode is never read.
        if (isWideModel) {
            return 0;
        }
        return 3;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isWideModel) {
        if (isWideModel) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isWideModel) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isWideModel) {
        if (isWideModel) {
            return 20;
        }
        return 4;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isWideModel) {
        if (isWideModel) {
            // Selfie state changes the code in both models: wide gives 27 for selfie and 26
            // otherwise, non-wide gives 28 for selfie and 26 otherwise.
            return baseCamera.isSelfie() ? 27 : 26;
        }
        return baseCamera.isSelfie() ? 28 : 26;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return true;
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isFullRes, boolean isHighRes, boolean isWideModel) {
        // Read once and used both for the secondary stream and for the low-resolution main stream
        // below.
        int currentSensorModel = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);

        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera)
                .getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The chain below assigns in every case, so this initial value is never the one used:
        // non-wide gets 368x368, dimension type 0 gets 640x360 and any other type 360x640.
        StreamResolution secondaryStreamResolution = isWideModel ? StreamResolution.STREAM_360_640_30FPS : StreamResolution.STREAM_368_368_30FPS;
        if (!isWideModel) {
            secondaryStreamResolution  = StreamResolution.STREAM_368_368_30FPS;
        } else if (currentSensorModel == 0){ //3:4竖直
            secondaryStreamResolution = StreamResolution.STREAM_640_360_30FPS;
        } else { //4:3水平
            secondaryStreamResolution = StreamResolution.STREAM_360_640_30FPS;
        }

        // Maps the record resolution's native value to a stream resolution; null when no stream
        // matches, which the full- and high-res branches each replace with their own fallback.
        StreamResolution recordStreaResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);

        // isFullRes is checked first, so it wins when both flags are set. Full-res falls back to
        // 1920x1080 and high-res to 2560x1440, and they differ in the last PreviewParams argument,
        // 0 against 1.
        if (isFullRes) {
            if (recordStreaResolution == null) {
                recordStreaResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            return new PreviewParams(recordStreaResolution, secondaryStreamResolution, 0);
        } else if (isHighRes) {
            if (recordStreaResolution == null) {
                recordStreaResolution = StreamResolution.STREAM_2560_1440_30FPS;
            }
            return new PreviewParams(recordStreaResolution, secondaryStreamResolution, 1);
        } else {
            // Without either flag the main stream ignores the record resolution. For example, wide
            // with dimension type 1 gives a 720x1280 main stream and a 360x640 secondary stream.
            if (!isWideModel) {
                return new PreviewParams(StreamResolution.STREAM_1152_1152_30FPS, secondaryStreamResolution, 0);
            } else if (currentSensorModel == 0) { //3:4竖直
                return new PreviewParams(StreamResolution.STREAM_1280_720_30FPS, secondaryStreamResolution, 0);
            } else { //4:3水平
                return new PreviewParams(StreamResolution.STREAM_720_1280_30FPS, secondaryStreamResolution, 0);
            }
        }
    }


    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        return ISO.ISO_800;
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        // BULLETTIME starts at 1/100; every other mode starts at 1/30.
        switch (captureMode) {
            case BULLETTIME:
                return Shutter.SHUTTER_1_100;
            default:
                return Shutter.SHUTTER_1_30;
        }
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        return Exposure.AUTO;
    }

    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // Each default is a member of the list getSupportEVIntervalList returns for the same AEB:
        // 20 for AEB_3, 10 for AEB_5, and 6 for AEB_7, AEB_9 and any other value.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return AccelerateFrequency.SPEED_1;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Dimension type 0 picks the landscape size and any other type the portrait one.
        // HDR_RECORD uses the 25 fps pair from its own list; every other mode uses the 30 fps
        // pair.
        int dimensionType = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);

        switch (captureMode) {
            case HDR_RECORD:
                return dimensionType == 0 ? RecordResolution.CAPTURE_2560_1440_25FPS : RecordResolution.CAPTURE_1440_2560_25FPS;
            case RECORD_NORMAL:
            case TIMELAPSE:
            case TIME_SHIFT:
            case LOOPER_RECORDING:
            default:
                return dimensionType == 0 ? RecordResolution.CAPTURE_2560_1440_30FPS : RecordResolution.CAPTURE_1440_2560_30FPS;
        }
    }

    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_5;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int fps, int bitrate) {
        // fps and bitrate are passed through unchanged; only the frame size comes from the
        // resolution.
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera)
                .getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }

        LiveParams liveParams;
        // Each 2:1 live mode maps to a frame twice as wide as it is tall, for example 1080P to
        // 2160x1080. Any other resolution, including the default one picked when none is set, uses
        // its own width and height.
        switch (resolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                liveParams = new LiveParams(1440, 720, fps, bitrate);
                break;
            case CAPTURE_960P_30FPS_LIVE_2_1:
                liveParams = new LiveParams(1920, 960, fps, bitrate);
                break;
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                liveParams = new LiveParams(2160, 1080, fps, bitrate);
                break;
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                liveParams = new LiveParams(2560, 1280, fps, bitrate);
                break;
            default:
                liveParams = new LiveParams(resolution.width, resolution.height, fps, bitrate);
        }
        return liveParams;
    }
}
