/*
 * Answers, for each capture mode, which capture settings a camera supports and which value each
 * one starts with, along with live, preview and asset parameters used for rendering.
 * Supported-value lists come from a JSON-backed parser when the subclass enables it at
 * construction. Otherwise the lists are empty, and each list-backed getDefault method falls back
 * to a fixed constant. The shutter list is narrowed further using live camera state read through
 * baseCamera: record frame rate, burst count and time, timelapse interval and exposure mode. That
 * narrowing follows either an old or a new AAA rule, chosen by the abstract getAAARuleType.
 * Subclasses supply the rule type and render model type, and override the boolean and integer
 * hooks to describe one camera.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.PanoRecordingType;
import live.LiveParams;
import camera.exposure.ExposureUtils;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParser;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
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
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class CaptureSupportConfig {

    /**
     * Stays null unless supportGetParamsFromJson returned true during construction. Every list
     * getter null-checks it before use, so any new reader needs the same check.
     */
    public CameraParamsParser cameraParamsParser;
    /**
     * Camera handle queried on each call for live state, such as stream resolution, burst and
     * timelapse settings and exposure. Results therefore reflect the camera at call time rather
     * than at construction.
     */
    final BaseCamera baseCamera;

    CaptureSupportConfig(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
        // supportGetParamsFromJson and supportNewCaptureControlFlow run inside the constructor. A
        // subclass override therefore runs before that subclass's own fields are initialized, and
        // should answer from constants only.
        if (supportGetParamsFromJson()) {
            cameraParamsParser = new CameraParamsParser(baseCamera, supportNewCaptureControlFlow());
        }
    }

    /**
     * 获取当前相机支持的所有 Capture Mode
     */
    public List<CaptureMode> getAllSupportCaptureMode() {
        // Joins live, video and photo modes in that order, then sorts them. Stream.sorted is
        // stable on this ordered stream, so modes the comparator ties keep that order. Duplicates
        // across the three lists are not removed.
        return Stream.concat(Stream.concat(getSupportLiveCaptureMode().stream(), getSupportVideoCaptureMode().stream()), getSupportPhotoCaptureMode().stream())
                .sorted(new CaptureMode.GeneralSubModeComparator()).collect(Collectors.toList());
    }

    /**
     * 获取 ConvertAssetInfo
     *
     * @param isStabilizeOn 是否开启防抖
     */
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isStabilizeOn) {
        // isStabilizeOn is not read, so the result depends only on the mode and the camera's
        // current state. isInsFormat and isVideo are both set true for every mode.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.isX3Selfie = (captureMode == CaptureMode.BULLETTIME || captureMode == CaptureMode.SELFIE_RECORD);
        // Two lenses when the camera reports dual-sensor mode or the mode is SELFIE_RECORD,
        // otherwise one. For example, BULLETTIME on a camera not in dual-sensor mode gives 1,
        // while isX3Selfie above is true.
        assetInfo.cameraLensCount = baseCamera.isCameraDualSensorMode() || captureMode == CaptureMode.SELFIE_RECORD ? 2 : 1;
        assetInfo.cameraLensType = baseCamera.getLensType();
        WindowCropInfo windowCropInfo = baseCamera.getWindowCropInfo();
        // Without crop info, the six crop fields keep whatever AssetInfo's constructor set.
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }
        return assetInfo;
    }

    /**
     * 获取默认的 AEB
     */
    public AEB getDefaultAEB(CaptureMode captureMode) {
        // Each list-backed getDefault method follows this pattern: the first entry of the
        // supported list, or a fixed fallback when the list is empty. In this class without a
        // parser, every such list is empty except live bitrate, so callers get the fallback
        // constant.
        return getSupportAEBList(captureMode).stream().findFirst().orElse(AEB.AEB_3);
    }

    /**
     * 获取默认的 速度转换频率
     */
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return getSupportAccelerateFrequencyList(captureMode).stream().findFirst().orElse(AccelerateFrequency.SPEED_AUTO);
    }

    /**
     * 获取默认的 连拍
     */
    public BurstCapture getDefaultBurstCapture(CaptureMode captureMode) {
        // A new BurstCapture(8, 1) is built on each call that finds the list empty.
        // getSupportShutterList uses it when the camera's burst settings do not map, giving a
        // shutter bound of 1 / (8 / 1) = 0.125.
        return getSupportBurstCaptureList(captureMode).stream().findFirst().orElse(new BurstCapture(8, 1));
    }

    /**
     * 获取默认的 Dark Eis
     */
    public DarkEisType getDefaultDarkEis(CaptureMode captureMode) {
        return getSupportDarkEisList(captureMode).stream().findFirst().orElse(DarkEisType.OFF);
    }

    /**
     * 获取默认的 EV
     */
    public EV getDefaultEV(CaptureMode captureMode) {
        return getSupportEVList(captureMode).stream().findFirst().orElse(EV.EV_0);
    }

    /**
     * 获取默认的 EV 间隔
     */
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        return getSupportEVIntervalList(captureMode).stream().findFirst().orElse(EVInterval.EV_INTERVAL_3);
    }

    /**
     * 获取默认的 曝光优先模式
     */
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        return getSupportExposureList(captureMode).stream().findFirst().orElse(Exposure.AUTO);
    }

    /**
     * 获取默认的 Gamma 模式
     */
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return getSupportGammaModeList(captureMode).stream().findFirst().orElse(GammaMode.STAND);
    }

    /**
     * 获取默认的 HDR 状态
     */
    public HdrStatus getDefaultHdrStatus(CaptureMode captureMode) {
        return getSupportHdrStatusList(captureMode).stream().findFirst().orElse(HdrStatus.OFF);
    }

    /**
     * 获取默认的 ILOG 状态
     */
    public ILogStatus getDefaultILogStatus(CaptureMode captureMode) {
        return getSupportILogStatusList(captureMode).stream().findFirst().orElse(ILogStatus.OFF);
    }

    /**
     * 获取默认的 ISO
     */
    public ISO getDefaultISO(CaptureMode captureMode) {
        return getSupportISOList(captureMode).stream().findFirst().orElse(ISO.ISO_AUTO);
    }

    /**
     * 获取默认的 ISO上限
     */
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return getSupportISOTopLimitList(captureMode).stream().findFirst().orElse(ISOTopLimit.ISO_TOP_LIMIT_AUTO);
    }

    /**
     * 获取默认的 自动拼接
     */
    public InternalSplicing getDefaultInternalSplicing(CaptureMode captureMode) {
        // getSupportInternalSplicingList drops single-entry lists, so a camera whose parser offers
        // only one option still defaults to OFF here.
        return getSupportInternalSplicingList(captureMode).stream().findFirst().orElse(InternalSplicing.OFF);
    }

    /**
     * 获取默认的 间隔
     */
    public Interval getDefaultInterval(CaptureMode captureMode) {
        return getSupportIntervalList(captureMode).stream().findFirst().orElse(Interval.INTERVAL_3);
    }

    /**
     * 获取默认的 时延
     */
    public Latency getDefaultLatency(CaptureMode captureMode) {
        // Returns LATENCY_NONE regardless of what getSupportLatencyList offers, unlike the
        // list-backed defaults.
        return Latency.LATENCY_NONE;
    }

    /**
     * 获取默认的 直播码率
     */
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        // Without a parser, the supported list is the four-entry fallback, so this returns
        // BITRATE2, not BITRATE8. BITRATE8 is reached only when the parser returns an empty list.
        return getSupportLiveBitrateList(captureMode).stream().findFirst().orElse(LiveBitrate.BITRATE8);
    }

    /**
     * 获取默认的 360度曝光模式
     */
    public PanoExposureMode getDefaultPanoExposureMode(CaptureMode captureMode) {
        // Fixed OFF, not taken from getSupportPanoExposureModeList.
        return PanoExposureMode.OFF;
    }

    /**
     * 获取默认的 HDR 拍摄类型
     */
    public PhotoHdrType getDefaultPhotoHdrType(CaptureMode captureMode) {
        return getSupportPhotoHdrTypeList(captureMode).stream().findFirst().orElse(PhotoHdrType.HDR_OFF);
    }

    /**
     * 获取默认的 照片分辨率
     */
    public PhotoResolution getDefaultPhotoResolution(CaptureMode captureMode) {
        return getSupportPhotoResolutionList(captureMode).stream().findFirst().orElse(PhotoResolution.PHOTO_11968_5984);
    }

    /**
     * 获取默认的 原片类型
     */
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return getSupportRawTypeList(captureMode).stream().findFirst().orElse(RawType.OFF);
    }

    /**
     * 获取默认的 录制时长
     */
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return getSupportRecordDurationList(captureMode).stream().findFirst().orElse(RecordDuration.DURATION_15M);
    }

    /**
     * 获取默认的 录制分辨率
     */
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Also the fallback used by getLiveParams and getSupportShutterList when the camera's
        // current record resolution does not resolve.
        return getSupportRecordResolutionList(captureMode).stream().findFirst().orElse(RecordResolution.CAPTURE_3840_1920_30FPS);
    }

    /**
     * 获取默认的 快门
     */
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        return getSupportShutterList(captureMode).stream().findFirst().orElse(Shutter.SHUTTER_AUTO);
    }

    /**
     * 获取默认的 快门模式
     */
    public ShutterMode getDefaultShutterMode(CaptureMode captureMode) {
        // Fixed AUTO. getSupportShutterModeList is not consulted.
        return ShutterMode.AUTO;
    }

    /**
     * 获取默认的 白平衡
     */
    public WB getDefaultWB(CaptureMode captureMode) {
        return getSupportWBList(captureMode).stream().findFirst().orElse(WB.WB_AUTO);
    }

    /**
     * 获取 CaptureSetting 相关的配置依赖
     */
    public List<CaptureSetting> getDependOnList(CaptureMode captureMode, CaptureSetting captureSetting) {
        // Builds the list from three sources in order: parser dependencies, the fixed rules below,
        // then getExtraDependOnList. The final distinct keeps the first occurrence of each.
        // Example: for EXPOSURE with the parser returning [ISO], the result is [ISO, SHUTTER,
        // DARK_EIS_ENABLE, ISO_TOP_LIMIT, PANO_EXPOSURE_MODE].
        List<CaptureSetting> dependOnList = new ArrayList<>();
        if (cameraParamsParser != null) {
            dependOnList.addAll(cameraParamsParser.getDependOnList(captureMode, captureSetting));
        }
        // Switching on a null captureSetting throws NullPointerException. Settings without a case
        // add nothing at this step.
        switch (captureSetting) {
            case EXPOSURE:
                dependOnList.add(CaptureSetting.SHUTTER);
                dependOnList.add(CaptureSetting.DARK_EIS_ENABLE);
                dependOnList.add(CaptureSetting.ISO);
                dependOnList.add(CaptureSetting.ISO_TOP_LIMIT);
                dependOnList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                break;
            case BURST_CAPTURE:
            case RECORD_RESOLUTION:
                dependOnList.add(CaptureSetting.SHUTTER);
                break;
            case AEB:
                dependOnList.add(CaptureSetting.EV_INTERVAL);
                break;
        }
        dependOnList.addAll(getExtraDependOnList(captureMode, captureSetting));
        return dependOnList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 该方法旨在于不同相机类型之间存在差异的部分进行补充
     */
    public List<CaptureSetting> getExtraDependOnList(CaptureMode captureMode, CaptureSetting captureSetting) {
        // Empty hook. An override's entries are appended last by getDependOnList and de-duplicated
        // there, so they never repeat a setting already listed.
        return Collections.emptyList();
    }

    /**
     * 获取直播时所需的参数
     */
    public LiveParams getLiveParams(CaptureMode captureMode, int maxProcessSize, int aiAlgorithmType) {
        supportNewCaptureControlFlow();
        // Reads the camera's current record resolution for the mode. When it does not resolve, the
        // default (first supported entry or CAPTURE_3840_1920_30FPS) is used, so the switch below
        // never sees null.
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        LiveParams captureParams;
        // Four 16:9 live resolutions map to fixed process sizes, with 960P and 1080P sharing
        // 1920x1080. Any other resolution passes its own width and height through. maxProcessSize
        // and aiAlgorithmType pass unchanged in every case.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9:
                captureParams = new LiveParams(1600, 960, maxProcessSize, aiAlgorithmType);
                break;
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9:
                captureParams = new LiveParams(1920, 1080, maxProcessSize, aiAlgorithmType);
                break;
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                captureParams = new LiveParams(2720, 1530, maxProcessSize, aiAlgorithmType);
                break;
            default:
                captureParams = new LiveParams(recordResolution.width, recordResolution.height, maxProcessSize, aiAlgorithmType);
        }
        return captureParams;
    }

    /**
     * 获取直播类型
     */
    public PanoRecordingType getLiveType(CaptureMode captureMode) {
        PanoRecordingType panoRecordingType;
        // LIVE gives PANO_STITCH. LIVE_ANIMATION gives PLANE only when this object is an
        // AkikoCaptureSupportConfig or a subclass of it, and PANO_CAPTURE otherwise. Every other
        // mode gives OTHER_RECORDING, and a null mode throws NullPointerException at the switch.
        switch (captureMode) {
            case LIVE:
                panoRecordingType = PanoRecordingType.PANO_STITCH;
                break;
            case LIVE_ANIMATION:
                panoRecordingType = this instanceof AkikoCaptureSupportConfig ?
                        PanoRecordingType.PLANE :
                        PanoRecordingType.PANO_CAPTURE;
                break;
            default:
                panoRecordingType = PanoRecordingType.OTHER_RECORDING;
                break;
        }
        return panoRecordingType;
    }

    /**
     * 获取预览参数
     *
     * @param useCurrentPreview true(使用当前预览能力)
     */
    public PreviewParams getPreviewParams(CaptureMode ignoreCaptureMode, boolean ignoreUseBuiltInStiching, boolean ignoreUseFisheyeReprojection, boolean useCurrentPreview) {
        // None of the four arguments is read. The preview stream is the camera's current first
        // stream when that is non-null, else 1280x960 at 30 fps. The thumbnail stream is always
        // 424x240 at 15 fps.
        StreamResolution previewParam = StreamResolution.STREAM_1280_960_30FPS;
        StreamResolution thumbParam = StreamResolution.STREAM_424_240_15FPS;
        previewParam = Objects.requireNonNullElse(baseCamera.getCurFirstStreamResolution(), previewParam);

        return new PreviewParams(previewParam, thumbParam, 0);
    }

    /**
     * 获取 {@link AssetInfo}
     *
     * @param ignoreIsStabOn 是否开启防抖
     * @return 转换参数
     */
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean ignoreIsStabOn) {
        // Delegates unchanged, so the stabilization flag has no effect in this class.
        return getConvertAssetInfo(captureMode, ignoreIsStabOn);
    }

    /**
     * 获取当前相机支持的 AEB 列表
     */
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        // Like the other plain list getters, returns the parser's list for the mode, or an
        // immutable empty list when there is no parser. Callers must not add to the latter.
        return cameraParamsParser != null ? cameraParamsParser.getSupportAEBList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 速度转换频率 列表
     */
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportAccelerateFrequencyList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 连拍 列表
     */
    public List<BurstCapture> getSupportBurstCaptureList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportBurstCaptureList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 CaptureSettings
     */
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportCaptureSettings(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 Dark Eis 列表
     */
    public List<DarkEisType> getSupportDarkEisList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportDarkEisList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 EV List
     */
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportEVList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 EV 间隔 列表
     */
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportEVIntervalList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 曝光优先模式 列表
     */
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportExposureList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 Gamma 模式 列表
     */
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportGammaModeList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 HDR 状态 列表
     */
    public List<HdrStatus> getSupportHdrStatusList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportHDRStatusList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 ILOG 状态 列表
     */
    public List<ILogStatus> getSupportILogStatusList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportILogStatusList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 ISO 列表
     */
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportISOList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 ISO上限 列表
     */
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportISOTopLimitList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 自动拼接 列表
     */
    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode captureMode) {
        // Returns the parser list only when it offers more than one choice. A single-entry or
        // empty list becomes an empty list, which makes getDefaultInternalSplicing fall back to
        // OFF.
        if (cameraParamsParser != null) {
            List<InternalSplicing> internalSplicingList = cameraParamsParser.getSupportInternalSplicingList(captureMode);
            if (internalSplicingList.size() > 1) {
                return internalSplicingList;
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 间隔 列表
     */
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportIntervalList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 时延 列表
     */
    public List<Latency> getSupportLatencyList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportLatencyList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 直播码率 列表
     */
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        // Unlike the other getters, the no-parser case returns four bitrates instead of an empty
        // list. List.of makes that list immutable.
        return cameraParamsParser != null ? cameraParamsParser.getSupportLiveBitrateList(captureMode) : List.of(LiveBitrate.BITRATE2, LiveBitrate.BITRATE4, LiveBitrate.BITRATE6, LiveBitrate.BITRATE8);
    }

    /**
     * 获取当前相机支持的直播 Capture Mode
     */
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return cameraParamsParser != null ? cameraParamsParser.getSupportLiveCaptureMode() : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 360度曝光模式 列表
     */
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportPanoExposureModeList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的拍照 Capture Mode
     */
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return cameraParamsParser != null ? cameraParamsParser.getSupportPhotoCaptureMode() : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 HDR 拍摄类型 列表
     */
    public List<PhotoHdrType> getSupportPhotoHdrTypeList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportPhotoHdrTypeList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 照片分辨率 列表
     */
    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportPhotoResolutionList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 原片类型 列表
     */
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportRawTypeList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 录制时长 列表
     */
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportRecordDurationList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 录制分辨率 列表
     */
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportRecordResolutionList(captureMode) : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 快门 列表
     */
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // NOTE 基础快门参数由 Json 配置控制
        List<Shutter> shutterList = cameraParamsParser != null ? cameraParamsParser.getSupportShutterList(captureMode) : Collections.emptyList();

        // NOTE 根据提供的挡位关系对快门参数进行限制
        // NOTE VideoMode - Shutter_fPS <= 1 / Video_FPS
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // This frame rate bounds non-timelapse video shutters below. It comes from the current
        // record resolution, or the default one when the camera's value does not resolve.
        int resolutionFps = recordResolution.fps;
        // NOTE BurstMode - Shutter_Fps <= 1 / (BurstCaptureNum / BurstCaptureTime)
        BurstCapture burstCapture = BurstCapture.valueOf(baseCamera.getBurstCaptureNum(captureMode.nativeValue),
                baseCamera.getBurstCaptureTime(captureMode.nativeValue));
        // BurstCapture.valueOf gives null when the camera's count and time do not map. In that
        // case the default burst (first supported, or 8 and 1) applies.
        if (burstCapture == null) {
            burstCapture = getDefaultBurstCapture(captureMode);
        }
        int burstCaptureNum = burstCapture.num;
        int burstCaptureTimeHour = burstCapture.time;

        // The new rule is chosen when getAAARuleType is not OLD, and null counts as new. Each
        // branch first asks isExposureAllowed and returns an empty list when that is false, which
        // always happens with a null rule type.
        if (supportNewAAARule()) {
            // BURST is tested before isPhotoMode, so it always takes this branch, even if it also
            // counts as a photo mode.
            if (captureMode == CaptureMode.BURST) {
                if (isExposureAllowed(captureMode)) {
                    // Keeps shutters no longer than time / num, in double arithmetic. For num 8
                    // and time 1 the bound is 1 / (8 / 1) = 0.125. A time of 0 makes the bound 0,
                    // a count of 0 makes it infinite and keeps every entry, and both 0 give NaN
                    // and keep none.
                    return shutterList.stream()
                            .filter(shutter -> shutter.nativeValue <= 1.0 / ((double) burstCaptureNum / burstCaptureTimeHour))
                            .collect(Collectors.toList());
                }
                return Collections.emptyList();
            }

            // Photo modes other than BURST get the JSON list unfiltered once exposure is allowed.
            if (captureMode.isPhotoMode()) {
                if (isExposureAllowed(captureMode)) {
                    return shutterList;
                }
                return Collections.emptyList();
            }

            // The timelapse interval is fetched for every video mode, but only TIMELAPSE reads it
            // in the filter.
            if (captureMode.isVideoMode()) {
                if (isExposureAllowed(captureMode)) {
                    // Timelapse compares the shutter against the capture interval in seconds. The
                    // interval is read from the camera here and is replaced by the mode's default
                    // interval when it does not map.
                    Interval interval = Objects.requireNonNullElse(Interval.nativeValueOf(baseCamera.getTimelapseParams(captureMode.getTimelapseMode()).mIntervalMs), getDefaultInterval(captureMode));
                    return shutterList.stream()
                            .filter(shutter -> {
                                if (captureMode != CaptureMode.TIMELAPSE) {
                                    // SHUTTER_AUTO is always kept. Other shutters pass when their
                                    // reciprocal reaches the record frame rate: at 30 fps, 1/30
                                    // passes (30 >= 30) and 1/25 fails (25 < 30).
                                    return shutter == Shutter.SHUTTER_AUTO || 1.0 / shutter.nativeValue >= resolutionFps;
                                } else {
                                    // The bound is the interval value divided by 1000. For
                                    // example, an interval value of 2000 admits shutters up to
                                    // 2.0.
                                    return shutter == Shutter.SHUTTER_AUTO || shutter.nativeValue <= interval.nativeValue / 1000.0;
                                }
                            })
                            .collect(Collectors.toList());
                }
                return Collections.emptyList();
            }
            // Modes that are neither photo nor video get no shutter choices under the new rule.
            return Collections.emptyList();
        }

        // Old rule: the camera's current exposure mode picks the list directly, and
        // isExposureAllowed is not consulted.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);

        if (captureMode == CaptureMode.BURST) {
            // Same time / num bound as on the new path, but computed in float and without any
            // exposure check. BURST therefore keeps its filtered list whatever the exposure mode.
            return shutterList.stream()
                    .filter(shutter -> shutter.nativeValue <= 1.0f / ((float) burstCaptureNum / burstCaptureTimeHour))
                    .collect(Collectors.toList());
        }

        if (captureMode.isPhotoMode()) {
            // MANUAL keeps every shutter, SHUTTER_FIRST keeps those up to 1.0, and any other
            // exposure mode offers none.
            switch (exposure) {
                case MANUAL:
                    return shutterList;
                case SHUTTER_FIRST:
                    return shutterList.stream().filter(shutter -> shutter.nativeValue <= 1.0).collect(Collectors.toList());
                default:
                    return Collections.emptyList();
            }
        }

        if (captureMode.isVideoMode()) {
            Interval interval = Interval.nativeValueOf(baseCamera.getTimelapseParams(captureMode.getTimelapseMode()).mIntervalMs);
            // As on the new-rule path, an unmapped interval here falls back to the mode's default
            // interval, so intervalMs is always set.
            int intervalMs = (interval == null ? getDefaultInterval(captureMode) : interval).nativeValue;
            // Only MANUAL offers video shutters here. Unlike the new path, SHUTTER_AUTO is not
            // kept explicitly, so it passes only if its own value meets the same test.
            switch (exposure) {
                case MANUAL:
                    return shutterList.stream()
                            .filter(shutter -> {
                                if (captureMode != CaptureMode.TIMELAPSE) {
                                    return 1.0 / shutter.nativeValue >= resolutionFps;
                                } else {
                                    return shutter.nativeValue <= intervalMs / 1000.0;
                                }
                            })
                            .collect(Collectors.toList());
                default:
                    return Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 快门模式 列表
     */
    public List<ShutterMode> getSupportShutterModeList(CaptureMode captureMode) {
        // Always empty here. getDefaultShutterMode does not consult it.
        return Collections.emptyList();
    }

    /**
     * 获取当前相机支持的视频 Capture Mode
     */
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return cameraParamsParser != null ? cameraParamsParser.getSupportVideoCaptureMode() : Collections.emptyList();
    }

    /**
     * 获取当前相机支持的 白平衡 列表
     */
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        return cameraParamsParser != null ? cameraParamsParser.getSupportWBList(captureMode) : Collections.emptyList();
    }

    /**
     * 手势控制是否使能
     */
    public boolean isGestureEnable(CaptureMode ignoreCaptureMode) {
        // The mode parameter is read despite its name: gestures are off in single-sensor mode and
        // for BULLETTIME.
        return !baseCamera.isCameraSingleSensorMode() && ignoreCaptureMode != CaptureMode.BULLETTIME;
    }

    /**
     * 是否支持 ILog
     */
    public boolean isSupportILog(CaptureMode captureMode) {
        // Needs more than one ILog status, so a single fixed state does not count as support. It
        // also needs a main video encode type of 1; failing either check gives false.
        return getSupportILogStatusList(captureMode).size() > 1 && baseCamera.getMainVideoEncodeType() == 1;
    }

    /**
     * 是否使用新的 AAA 规则
     */
    public boolean supportNewAAARule() {
        // Any type other than OLD, including null, selects the new-rule path in
        // getSupportShutterList.
        return getAAARuleType() != AAARule.Type.OLD;
    }

    public int getAIStitchVersion() {
        return 0;
    }

    /**
     * This and the neighbouring preview getters ignore their arguments and return fixed base
     * values, which a subclass can override per camera.
     */
    public int getPreviewFileType(CaptureMode captureMode, boolean useCurrentPreview) {
        return 0;
    }

    public int getPreviewFitMode(CaptureMode captureMode, boolean useCurrentPreview) {
        return 3;
    }

    public int getPreviewGyroType(CaptureMode captureMode, boolean useCurrentPreview) {
        return -1;
    }

    public int getPreviewStabType(CaptureMode captureMode, boolean useCurrentPreview) {
        return 0;
    }

    public int getPreviewStitchType(CaptureMode captureMode, boolean useCurrentPreview) {
        return 0;
    }

    /**
     * Abstract, so each concrete config must choose a render model for the mode and the
     * current-preview flag.
     */
    public abstract int getRenderModelType(CaptureMode captureMode, boolean useCurrentPreview);

    /**
     * 是否支持双路预览流
     */
    public boolean isDualStream(PreviewStreamResolution previewStreamResolution) {
        return false;
    }

    /**
     * 预览画面中 鱼眼边缘黑边是否开启
     */
    public boolean isFishEyeEdgePaddingOn() {
        return true;
    }

    /**
     * 是否开启旋转
     */
    public boolean isRotateEnabled() {
        return false;
    }

    /**
     * 是否开启旋转屏幕比例
     */
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return false;
    }

    /**
     * 防抖是否开启
     */
    public boolean isStabilizeEnabled(boolean isPhotoFromRemote) {
        // Only the flag decides, and no camera state is read.
        return !isPhotoFromRemote;
    }

    /**
     * 是否支持根据鱼眼 Mask 进行 MultiBlend
     */
    public boolean supportBlendUsingFisheyeMask() {
        return false;
    }

    /**
     * 是否支持动态 Alpha
     */
    public boolean supportDynamicAlpha() {
        return false;
    }

    /**
     * 是否支持从 json 中获取 camera params, 如果支持，SDK 会优先根据 json 中的配置展示对应功能配置项
     */
    public boolean supportGetParamsFromJson() {
        // Read once, in the constructor. What an override returns afterwards neither creates nor
        // removes the parser.
        return false;
    }

    /**
     * 是否使用新的拍摄参数控制流程
     */
    public boolean supportNewCaptureControlFlow() {
        // Its value at construction is passed into CameraParamsParser, so overrides should return
        // a constant.
        return false;
    }

    /**
     * 获取当前设备的 AAA 规则类型
     */
    abstract AAARule.Type getAAARuleType();

    /**
     * 是否使用默认的约束
     */
    public boolean useDefaultPlayerConstraint() {
        return false;
    }

    /**
     * 是否使用全屏比例
     */
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        // Full-screen ratio follows dual-sensor mode, except for BULLETTIME, which never gets it.
        return baseCamera.isCameraDualSensorMode() && captureMode != CaptureMode.BULLETTIME;
    }

    /**
     * 根据 AAA 规则当前拍摄模式是否支持手动调整参数
     */
    protected final boolean isExposureAllowed(CaptureMode captureMode) {
        // The exposure mode is read from the camera before the rule check, so that query runs even
        // when the rule type is null and the method returns false.
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        AAARule.Type aaaRuleType = getAAARuleType();
        if (aaaRuleType == null) {
            return false;
        }
        // NEW_FROM_X3 and AUTO_M_APART allow SHUTTER_FIRST, ISO_FIRST, MANUAL and AUTO.
        // NEW_FROM_RS allows the first three, and AUTO only when the camera's ISO top limit is not
        // ISO_TOP_LIMIT_AUTO. OLD and any other type allow every exposure mode.
        switch (aaaRuleType) {
            case NEW_FROM_X3:
            case AUTO_M_APART:
                return List.of(Exposure.SHUTTER_FIRST, Exposure.ISO_FIRST, Exposure.MANUAL, Exposure.AUTO).contains(exposure);
            case NEW_FROM_RS:
                ISOTopLimit isoTopLimit = ISOTopLimit.nativeValueOf(baseCamera.getISOTopLimit(captureMode.nativeValue));
                return List.of(Exposure.SHUTTER_FIRST, Exposure.ISO_FIRST, Exposure.MANUAL).contains(exposure) || (exposure == Exposure.AUTO && isoTopLimit != ISOTopLimit.ISO_TOP_LIMIT_AUTO);
            case OLD:
            default:
                return true;
        }
    }

}
