package com.melsatra.sdkcamera.camera;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.CameraMediaUtils;
import com.melsatra.onecamera.render.RenderMethod;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.OneStreamPipeline;
import com.melsatra.onestream.RenderWay;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.FocusSensor;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.SensorMode;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstaCameraManager {

    static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

    CaptureSupportConfig captureSupportConfig;

    /**
     * Returns -1 when no camera is working, 0 when the working type is not recognized.
     */
    @Deprecated
    public int getCurrentCaptureType() {
        // The checks run in a fixed order and the first state that is true decides the code. If a
        // camera reports more than one state, reordering these branches changes the result. A
        // working camera that matches none of them gives 0, and a missing or idle camera gives -1.
        BaseCamera camera = getActiveCamera();
        if (camera != null && camera.isCameraWorking()) {
            if (camera.isNormalCapturing()) {
                return 1000;
            } else if (camera.isNormalPanoCapturing()) {
                return 1012;
            } else if (camera.isHDRCapturing()) {
                return 1001;
            } else if (camera.isHDRPanoCapturing()) {
                return 1013;
            } else if (camera.isNightSceneCapturing()) {
                return 1006;
            } else if (camera.isIntervalShooting()) {
                return 1002;
            } else if (camera.isStarLapseShooting()) {
                return 1014;
            } else if (camera.isBurstCapturing()) {
                return 1007;
            } else if (camera.isNormalRecording()) {
                return 1003;
            } else if (camera.isSuperRecording()) {
                return 1015;
            } else if (camera.isHDRRecording()) {
                return 1004;
            } else if (camera.isBulletTimeRecording()) {
                return 1008;
            } else if (camera.isTimeShiftRecording()) {
                return 1009;
            } else if (camera.isLooperRecording()) {
                return 1016;
            } else if (camera.isIntervalRecording()) {
                return 1010;
            } else if (camera.isTimelapseRecording()) {
                return 1005;
            } else if (camera.isStaticTimelapseRecording()) {
                return 1011;
            } else if (camera.isFpvRecording()) {
                return 1017;
            } else if (camera.isMovieRecording()) {
                return 1018;
            } else if (camera.isSlowMotionRecording()) {
                return 1019;
            } else if (camera.isSelfieRecording()) {
                return 1020;
            }
            return 0;
        }
        return -1;
    }

    public FocusSensor getCurrentFocusSensor() {
        BaseCamera camera = getActiveCamera();
        // A missing camera maps to UNKNOWN instead of calling the native conversion.
        return camera != null ? FocusSensor.nativeValueOf(camera.getFocusSensor()) : FocusSensor.UNKNOWN;
    }

    public long getCurrentRecordTime() {
        BaseCamera camera = getActiveCamera();
        // This returns -1 when there is no camera, which is different from a capture time of 0.
        return camera != null ? camera.getCaptureTime() : -1L;
    }

    public SensorMode getCurrentSensorMode() {
        BaseCamera camera = getActiveCamera();
        // A missing camera maps to UNKNOWN instead of calling the native conversion.
        return camera != null ? SensorMode.nativeValueOf(camera.getCameraSensorMode()) : SensorMode.UNKNOWN;
    }

    public DarkEisType getDarkEisType(CaptureMode captureMode) {
        // All setting getters follow the same three-step fallback. A resolved value is used only
        // when it has the expected enum type, so a null or a value of another type falls through.
        // Next comes the support config's default for the mode. Only when there is no config does
        // the fixed constant at the end apply.
        Object val = resolveSettingValue(captureMode, CaptureSetting.DARK_EIS_ENABLE);
        if (val instanceof DarkEisType) {
            return (DarkEisType) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultDarkEis(captureMode);
        }
        return DarkEisType.OFF;
    }

    public EVInterval getEVInterval(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.EV_INTERVAL);
        if (val instanceof EVInterval) {
            return (EVInterval) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultEVInterval(captureMode);
        }
        return EVInterval.EV_INTERVAL_3;
    }

    public EV getEv(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.EV);
        if (val instanceof EV) {
            return (EV) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultEV(captureMode);
        }
        return EV.EV_0;
    }

    public Exposure getExposure(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.EXPOSURE);
        if (val instanceof Exposure) {
            return (Exposure) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultExposure(captureMode);
        }
        return Exposure.AUTO;
    }

    /**
     * @deprecated see {@link #getEv(CaptureMode)}
     */
    @Deprecated
    public float getExposureEV(int captureType) {
        EV ev = getEv(toCaptureMode(captureType));
        // The native value is stored in tenths of a stop, so a native value of 5 becomes 0.5 and
        // -10 becomes -1.0. A null EV gives -1.0, which cannot be told apart from a real EV of
        // -1.0.
        return ev != null ? ev.nativeValue / 10.0f : -1.0f;
    }

    /**
     * @deprecated see {@link #getExposure(CaptureMode)}
     */
    @Deprecated
    public int getExposureMode(int captureType) {
        Exposure exposure = getExposure(toCaptureMode(captureType));
        // A null exposure gives -1 rather than a native value.
        return exposure != null ? exposure.nativeValue : -1;
    }

    public GammaMode getGammaMode(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.GAMMA_MODE);
        if (val instanceof GammaMode) {
            return (GammaMode) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultGammaMode(captureMode);
        }
        return GammaMode.STAND;
    }

    /**
     * @deprecated see {@link #getGammaMode(CaptureMode)}
     */
    @Deprecated
    public int getGammaModeFromCamera(int captureType) {
        GammaMode gammaMode = getGammaMode(toCaptureMode(captureType));
        // A null gamma mode gives -1, so callers of the native value must treat -1 as meaning no
        // value.
        return gammaMode != null ? gammaMode.nativeValue : -1;
    }

    public double getGyroTimeStamp() {
        BaseCamera camera = getActiveCamera();
        // The long 0 is widened to 0.0, so a missing camera reads as a zero timestamp.
        return camera != null ? camera.getGyroTimeStamp() : 0L;
    }

    public HdrStatus getHdrStatus(CaptureMode mode) {
        Object val = resolveSettingValue(mode, CaptureSetting.HDR_STATUS);
        if (val instanceof HdrStatus) {
            return (HdrStatus) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultHdrStatus(mode);
        }
        return HdrStatus.OFF;
    }

    public int getHeatShellType() {
        BaseCamera camera = getActiveCamera();
        // This returns -1 when there is no camera.
        return camera != null ? camera.getHeatShellType() : -1;
    }

    public ILogStatus getILogStatus(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.I_LOG);
        if (val instanceof ILogStatus) {
            return (ILogStatus) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultILogStatus(captureMode);
        }
        return ILogStatus.OFF;
    }

    public ISO getISO(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.ISO);
        if (val instanceof ISO) {
            return (ISO) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultISO(captureMode);
        }
        return ISO.ISO_AUTO;
    }

    public ISOTopLimit getISOTopLimit(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.ISO_TOP_LIMIT);
        if (val instanceof ISOTopLimit) {
            return (ISOTopLimit) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultISOTopLimit(captureMode);
        }
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    public InternalSplicing getInternalSplicingEnable(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.INTERNAL_SPLICING);
        if (val instanceof InternalSplicing) {
            return (InternalSplicing) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultInternalSplicing(captureMode);
        }
        return InternalSplicing.OFF;
    }

    public Interval getInterval(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.INTERVAL);
        if (val instanceof Interval) {
            return (Interval) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultInterval(captureMode);
        }
        return Interval.INTERVAL_3;
    }

    /**
     * @deprecated see {@link #getGammaMode(CaptureMode)}
     */
    @Deprecated
    public boolean getIsLogInCamera(int captureType) {
        // This is true only when the gamma native value is exactly 1. The -1 returned for a
        // missing value gives false.
        return getGammaModeFromCamera(captureType) == 1;
    }

    public Latency getLatency(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.LATENCY);
        if (val instanceof Latency) {
            return (Latency) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultLatency(captureMode);
        }
        return Latency.LATENCY_NONE;
    }

    public LiveBitrate getLiveBitrate(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.LIVE_BITRATE);
        if (val instanceof LiveBitrate) {
            return (LiveBitrate) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultLiveBitrate(captureMode);
        }
        return LiveBitrate.BITRATE8;
    }

    public String getMediaOffset() {
        BaseCamera camera = getActiveCamera();
        // A missing camera gives an empty string rather than null. The same holds for the V2 and
        // V3 offsets.
        return camera != null ? camera.getMediaOffset() : "";
    }

    public String getMediaOffsetV2() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getMediaOffsetV2() : "";
    }

    public String getMediaOffsetV3() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getMediaOffsetV3() : "";
    }

    public long getMediaTime() {
        BaseCamera camera = getActiveCamera();
        // This returns 0 when there is no camera.
        return camera != null ? camera.getMediaTime() : 0;
    }

    public int getOffsetDetectedType() {
        BaseCamera camera = getActiveCamera();
        // A missing camera gives 0, so 0 cannot be told apart from a detected type of 0.
        return camera != null ? camera.getOffsetDetectedType() : 0;
    }

    public int getOffsetState() {
        BaseCamera camera = getActiveCamera();
        // A missing camera gives 0, so 0 cannot be told apart from a state of 0.
        return camera != null ? camera.getOffsetState() : 0;
    }

    public PanoExposureMode getPanoExposureMode(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.PANO_EXPOSURE_MODE);
        if (val instanceof PanoExposureMode) {
            return (PanoExposureMode) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultPanoExposureMode(captureMode);
        }
        return PanoExposureMode.OFF;
    }

    public CaptureMode getPhotoCaptureMode() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? CaptureMode.photoSubModeValueOf(camera.getSubPhotoMode()) : CaptureMode.PHOTO_NONE;
    }

    /**
     * @deprecated see {@link #getPhotoCaptureMode()}
     */
    @Deprecated
    public int getPhotoFunctionMode() {
        // A missing camera gives PHOTO_NONE, so this returns PHOTO_NONE's native value rather than
        // failing.
        return getPhotoCaptureMode().nativeValue;
    }

    public PhotoHdrType getPhotoHdrType(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.PHOTO_HDR_TYPE);
        if (val instanceof PhotoHdrType) {
            return (PhotoHdrType) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultPhotoHdrType(captureMode);
        }
        return PhotoHdrType.HDR_OFF;
    }

    public PhotoResolution getPhotoResolution(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.PHOTO_RESOLUTION);
        if (val instanceof PhotoResolution) {
            return (PhotoResolution) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultPhotoResolution(captureMode);
        }
        return PhotoResolution.PHOTO_11968_5984;
    }

    /**
     * @deprecated see {@link #getPhotoResolution(CaptureMode)}
     */
    @Deprecated
    public com.melsatra.sdkcamera.camera.resolution.PhotoResolution getPhotoResolutionFromCamera(int captureType) {
        // The new resolution is mapped to the old enum by width and height alone. The first entry
        // with the same size wins, and null is returned when no entry matches or the resolution is
        // null.
        PhotoResolution photoResolution = getPhotoResolution(toCaptureMode(captureType));
        if (photoResolution != null) {
            int width = photoResolution.width;
            int height = photoResolution.height;
            for (com.melsatra.sdkcamera.camera.resolution.PhotoResolution photoResolution1 :
                    com.melsatra.sdkcamera.camera.resolution.PhotoResolution.values()) {
                if (photoResolution1.width == width && photoResolution1.height == height) {
                    return photoResolution1;
                }
            }
        }
        return null;
    }

    public PreviewParams getPreviewParams() {
        // The live and video flags are set only while the camera is working, so an idle camera in
        // a live mode still gets non-live preview parameters. Without a support config, a fixed
        // 1280x960 at 30fps main stream and a 424x240 at 15fps secondary stream are used, with 0
        // as the third value.
        CaptureMode mode = getCurrentCaptureMode();
        boolean isWorking = isCameraWorking();
        boolean liveMode = mode.isLiveMode() && isWorking;
        boolean videoMode = mode.isVideoMode() && isWorking;
        CaptureSupportConfig supportConfig = getSupportConfig();
        return supportConfig != null
                ? supportConfig.getPreviewParams(mode, liveMode, videoMode, isFlowstateOn(mode))
                : new PreviewParams(
                StreamResolution.STREAM_1280_960_30FPS,
                StreamResolution.STREAM_424_240_15FPS,
                0);
    }

    public int getPreviewStatus() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            // The status is the enum ordinal, so reordering that enum changes the numbers callers
            // receive. A missing camera also gives 0, the same as the first status.
            int status = camera.getPreviewStatus().ordinal();
            logger.i("getPreviewStatus  status=" + status);
            return status;
        }
        return 0;
    }

    /**
     * @deprecated see {@link #getRawType(CaptureMode)}
     */
    @Deprecated
    public int getRawTyPeInCamera(int captureType) {
        RawType rawType = getRawType(toCaptureMode(captureType));
        // A null raw type gives 0 here, unlike the other deprecated wrappers, which give -1.
        return rawType != null ? rawType.nativeValue : 0;
    }

    public RawType getRawType(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.RAW_TYPE);
        if (val instanceof RawType) {
            return (RawType) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultRawType(captureMode);
        }
        return RawType.OFF;
    }

    public List<String> getRawUrlList() {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            // A fresh mutable list is returned when there is no camera, so callers may add to it.
            // This differs from getSupportAEBList, which returns the immutable empty list.
            return new ArrayList<>();
        }
        // Type 3 and false are passed through to the media utility as they stand.
        return CameraMediaUtils.getFileListWithType(camera, 3, false);
    }

    public RecordDuration getRecordDuration(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.RECORD_DURATION);
        if (val instanceof RecordDuration) {
            return (RecordDuration) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultRecordDuration(captureMode);
        }
        return RecordDuration.DURATION_15M;
    }

    public OneStreamPipeline.RecordParam getRecordParam(int width, int height, int fps, int bitrate) {
        OneStreamPipeline.RecordParam recordParam = new OneStreamPipeline.RecordParam();
        // Round width up to a multiple of 16 and height up to an even number
        int newWidth = width % 16 != 0 ? ((width / 16) + 1) * 16 : width;
        if (newWidth != width) {
            logger.e(" change live width from (" + width + ") to (" + newWidth + ")");
        }
        int newHeight = height % 2 != 0 ? ((height / 2) + 1) * 2 : height;
        if (newHeight != height) {
            logger.e(" change live height from (" + height + ") to (" + newHeight + ")");
        }
        recordParam.hasAudio = false;
        RenderMode mode = RenderMode.withGlRenderer(RenderMethod.DualFishEyeStitchingPlanar);
        // The render way is taken from the RenderMode built just above. It is DirectDecoding for a
        // direct-decoding type, PlanarKeep for a PlanarKeep method, and DualFishEyeStitchingPlanar
        // in every other case. Changing how the mode is built changes which branch wins.
        recordParam.setVideoParam(newWidth, newHeight, fps, bitrate, "", "flv",
                mode.type == RenderMode.Type.DirectDecoding ? RenderWay.DirectDecoding :
                        mode.renderMethod == RenderMethod.PlanarKeep ? RenderWay.PlanarKeep :
                                RenderWay.DualFishEyeStitchingPlanar, 0);
        recordParam.networkid = -1;
        // This timeout is in microseconds, so 60000000 is 60 seconds.
        recordParam.rtmpTcpTimeoutUs = 60000000;
        recordParam.mCameraLivePendingVideoCount = 60;
        recordParam.mPreviewToLive = false;
        recordParam.mH265 = false;
        recordParam.isSpherical = false;
        recordParam.enableX264Encoder = false;
        recordParam.x264Preset = "veryfast";
        return recordParam;
    }

    public RecordResolution getRecordResolution(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.RECORD_RESOLUTION);
        if (val instanceof RecordResolution) {
            return (RecordResolution) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultRecordResolution(captureMode);
        }
        return RecordResolution.CAPTURE_3840_1920_30FPS;
    }

    public int getRemaining(CaptureMode mode) {
        BaseCamera camera = getActiveCamera();
        // This returns -1 when there is no camera. The mode must not be null, because its native
        // value is read before the call.
        return camera != null ? camera.getRemainingTime(mode.nativeValue) : -1;
    }

    /**
     * @deprecated also see {@link #getRecordResolution(CaptureMode)}
     */
    @Deprecated
    public PreviewStreamResolution getResolutionFromCamera(int captureType) {
        // Matching requires width, height and fps all to be equal, and the first match is
        // returned. The result is null when the resolution is null or no preview stream resolution
        // matches.
        RecordResolution recordResolution = getRecordResolution(toCaptureMode(captureType));
        PreviewStreamResolution previewStreamResolution = null;
        if (recordResolution != null) {
            int width = recordResolution.width;
            int height = recordResolution.height;
            int fps = recordResolution.fps;
            for (PreviewStreamResolution resolution : PreviewStreamResolution.values()) {
                if (resolution.width == width && resolution.height == height && resolution.fps == fps) {
                    return resolution;
                }
            }
        }
        return previewStreamResolution;
    }

    public double getRollingShutterTime() {
        BaseCamera camera = getActiveCamera();
        // A missing camera yields 0.0, the same as a real rolling shutter time of zero.
        return camera != null ? camera.getRollingShutterTime() : 0L;
    }

    public Shutter getShutter(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.SHUTTER);
        if (val instanceof Shutter) {
            return (Shutter) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultShutter(captureMode);
        }
        return Shutter.SHUTTER_AUTO;
    }

    public ShutterMode getShutterMode(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.SHUTTER_MODE);
        if (val instanceof ShutterMode) {
            return (ShutterMode) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultShutterMode(captureMode);
        }
        return ShutterMode.AUTO;
    }

    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        // Without a support config, an immutable empty list is returned, so callers must not add
        // to it.
        return supportConfig != null ? supportConfig.getSupportAEBList(captureMode) : Collections.emptyList();
    }

}
