package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraSupportConfig;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.IBleConnectDelegate;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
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
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InstaCameraManager {

    static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

    /**
     * Holds the lens name of the last loaded parameters. It starts empty, so the first
     * JSON-capable camera always triggers a fetch.
     */
    String cameraPrefix = "";

    public List<CameraType> getSupportCameraType() {
        // A new fixed list is built on each call. Its size cannot change.
        return Arrays.asList(
                CameraType.NANOS,
                CameraType.AKIKO,
                CameraType.ONERS,
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.DRONE,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2
        );
    }

    @Deprecated
    public List<PreviewStreamResolution> getSupportedPreviewStreamResolution(int previewType) {
        // No longer supported
        return Collections.emptyList();
    }

    CaptureSupportConfig captureSupportConfig;
    CaptureMode currentCaptureMode;

    // ============= 获取相机支持配置 =============

    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportRecordDurationList(mode);
        }
        return Collections.emptyList();
    }

    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportRecordResolutionList(mode);
        }
        return Collections.emptyList();
    }

    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportLiveBitrateList(mode);
        }
        return Collections.emptyList();
    }

    public List<BurstCapture> getSupportBurstCaptureList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportBurstCaptureList(mode);
        }
        return Collections.emptyList();
    }

    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportIntervalList(mode);
        }
        return Collections.emptyList();
    }

    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportPhotoResolutionList(mode);
        }
        return Collections.emptyList();
    }

    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportLatencyList(mode);
        }
        return Collections.emptyList();
    }

    public List<PhotoHdrType> getSupportPhotoHdrTypeList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportPhotoHdrTypeList(mode);
        }
        return Collections.emptyList();
    }

    public List<HdrStatus> getSupportHdrStatusList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportHdrStatusList(mode);
        }
        return Collections.emptyList();
    }

    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportAccelerateFrequencyList(mode);
        }
        return Collections.emptyList();
    }

    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportISOTopLimitList(mode);
        }
        return Collections.emptyList();
    }

    public List<DarkEisType> getSupportDarkEisList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportDarkEisList(mode);
        }
        return Collections.emptyList();
    }

    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportShutterList(mode);
        }
        return Collections.emptyList();
    }

    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportExposureList(mode);
        }
        return Collections.emptyList();
    }

    public List<WB> getSupportWBList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportWBList(mode);
        }
        return Collections.emptyList();
    }

    public List<EV> getSupportEVList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportEVList(mode);
        }
        return Collections.emptyList();
    }

    public List<ISO> getSupportISOList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportISOList(mode);
        }
        return Collections.emptyList();
    }

    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportInternalSplicingList(mode);
        }
        return Collections.emptyList();
    }

    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportEVIntervalList(mode);
        }
        return Collections.emptyList();
    }

    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportRawTypeList(mode);
        }
        return Collections.emptyList();
    }

    public List<ShutterMode> getSupportShutterModeList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportShutterModeList(mode);
        }
        return Collections.emptyList();
    }

    public List<ILogStatus> getSupportILogStatusList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportILogStatusList(mode);
        }
        return Collections.emptyList();
    }

    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportGammaModeList(mode);
        }
        return Collections.emptyList();
    }

    public List<PanoExposureMode> getSupportPanoExposureList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportPanoExposureModeList(mode);
        }
        return Collections.emptyList();
    }

    public List<CaptureSetting> getSupportCaptureSettingList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportCaptureSettings(mode);
        }
        return Collections.emptyList();
    }

    public List<CaptureMode> getSupportCaptureMode() {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getAllSupportCaptureMode();
        }
        return Collections.emptyList();
    }

    /**
     * A support config is exposed only while a camera is active. A cached config from an earlier
     * camera is hidden after disconnect, so every getSupport...List method then returns an empty
     * list.
     */
    public CaptureSupportConfig getSupportConfig() {
        if (getActiveCamera() != null) {
            return captureSupportConfig;
        } else {
            return null;
        }
    }

    // ============= 设置相机属性 =============

    // 直播帧率
    public void setAccelerateFrequency(CaptureMode captureMode, AccelerateFrequency accelerateFrequency) {
        // Like the other setters, this routes through applyCaptureSetting with the matching
        // CaptureSetting key and a null fourth argument.
        applyCaptureSetting(captureMode, CaptureSetting.ACCELERATE_FREQUENCY, accelerateFrequency, null);
    }

    // 连拍
    public void setBurstCapture(CaptureMode captureMode, BurstCapture burstCapture) {
        applyCaptureSetting(captureMode, CaptureSetting.BURST_CAPTURE, burstCapture, null);
    }

    public void setDarkEisType(CaptureMode captureMode, DarkEisType darkEisType) {
        applyCaptureSetting(captureMode, CaptureSetting.DARK_EIS_ENABLE, darkEisType, null);
    }

    // EV
    public void setEv(CaptureMode captureMode, EV ev) {
        applyCaptureSetting(captureMode, CaptureSetting.EV, ev, null);
    }

    // EV 间隔
    public void setEVInterval(CaptureMode captureMode, EVInterval evInterval) {
        applyCaptureSetting(captureMode, CaptureSetting.EV_INTERVAL, evInterval, null);
    }

    // AEB 连拍
    public void setAEB(CaptureMode captureMode, AEB aeb) {
        applyCaptureSetting(captureMode, CaptureSetting.AEB, aeb, null);
    }

    @Deprecated
    public void setAEBCaptureNum(final int captureNum) {
        // The deprecated form always passes 8 as the first argument to the two-argument overload.
        setAEBCaptureNum(8, captureNum);
    }

    public WindowCropInfo getWindowCropInfo() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera == null) {
            return null;
        }
        return activeCamera.getWindowCropInfo();
    }

    public int getVideoEncodeType() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            return activeCamera.getVideoEncodeType();
        }
        // -1 means no active camera, not an encode type.
        return -1;
    }

    /**
     * 检测相机是否为HEVC
     */
    public boolean isH265StreamEncode() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return baseCamera.isH265StreamEncode();
        }
        // With no camera this reports HEVC as true. Callers cannot tell "no camera" apart from an
        // HEVC stream.
        return true;
    }

    public CaptureMode getVideoCaptureMode() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return CaptureMode.videoSubModeValueOf(baseCamera.getSubVideoMode());
        }
        return CaptureMode.VIDEO_NONE;
    }

    @Deprecated
    public int getVideoFunctionMode() {
        // With no active camera this returns VIDEO_NONE's native value.
        return getVideoCaptureMode().nativeValue;
    }

    @Deprecated
    public int getWhiteBalance(int captureMode) {
        // The int mode is converted before lookup. A null WB is never returned by getWB, so -1 is
        // reached only if the config's default is null.
        WB frontWB = getWB(toCaptureMode(captureMode));
        if (frontWB != null) {
            return frontWB.nativeValue;
        }
        return -1;
    }

    @Deprecated
    public int getWhiteBalanceValue(int captureMode) {
        return getWhiteBalance(captureMode);
    }

    public WB getWB(CaptureMode captureMode) {
        // A value stored for this mode wins when it is a WB. Otherwise the config's default for
        // the mode is used, and WB_AUTO is used when no config has been loaded. Unlike
        // getSupportConfig, this path reads the field directly and does not check for an active
        // camera.
        Object value = resolveSettingValue(captureMode, CaptureSetting.WB);
        if (value instanceof WB) {
            return (WB) value;
        }
        CaptureSupportConfig config = captureSupportConfig;
        if (config != null) {
            return config.getDefaultWB(captureMode);
        }
        return WB.WB_AUTO;
    }

    public WifiInfo getWifiInfo() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return baseCamera.getWifiInfo();
        }
        return null;
    }

    /**
     * 获取相机wifi列表
     *
     * @return wifi信道集合
     */
    public int[] getWifiChannelList() {
        int[] wifiChannelArr = new int[0];
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera == null) {
            return wifiChannelArr;
        }

        // The channel string is dereferenced directly, so a null return from the camera throws
        // here.
        String wifiChannel = baseCamera.getWifiChannelList();
        // One trailing comma is stripped so split does not yield an empty last item. Items that
        // fail to parse become 0, and the filter removes them along with real zeros. For example,
        // "1,6,abc,11," gives [1, 6, 11].
        if (wifiChannel.endsWith(",")) {
            wifiChannel = wifiChannel.substring(0, wifiChannel.length() - 1);
        }
        return Arrays.stream(wifiChannel.split(","))
                .mapToInt(item -> {
                    int channelNum = 0;
                    try {
                        channelNum = Integer.parseInt(item);
                    } catch (NumberFormatException e) {
                    }
                    return channelNum;
                })
                .filter(num -> num != 0)
                .toArray();
    }

    /**
     * 获取相机wifi国家
     *
     * @return wifi国家
     */
    public String getWifiCountry() {
        // An empty string is returned only when there is no active camera.
        String wifiCountry = "";
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera == null) {
            return wifiCountry;
        }
        return baseCamera.getWifiChannelCountry();
    }

    public boolean isCameraPowerPanoMode() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            return activeCamera.isCameraPowerPanoMode();
        }
        return false;
    }

    public boolean isCameraWorking() {
        return isCameraWorking(null);
    }

    public boolean isFlowstateOn() {
        return isFlowstateOn(getCurrentCaptureMode());
    }

    // ============= 状态查询 =============

    final ArrayList<ICameraChangedCallback> cameraChangedCallbacks = new ArrayList<>();
    /**
     * The BLE delegate is taken once, when the manager is constructed, from the CameraManager
     * singleton.
     */
    private final IBleConnectDelegate bleConnectDelegate = CameraManager.getInstance().getBleConnectDelegate();

    // 相机唤醒功能是否开启
    public int getWakeupBleState() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera == null) {
            // 2 is returned when no camera is active. Other values come straight from the camera's
            // wakeup switch state.
            return 2;
        }
        return activeCamera.getBtWakeupSwState();
    }

    // 相机蜂鸣器是否开启
    public boolean isCameraBeep() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return baseCamera.isMute();
        }
        return false;
    }

    public boolean isCameraCharging() {
        BaseCamera baseCamera = getActiveCamera();
        return baseCamera != null && baseCamera.isCharging();
    }

    public boolean isCameraDualSensorMode() {
        BaseCamera activeCamera = getActiveCamera();
        // Dual sensor mode is detected by a "2_" prefix on the media offset.
        // isCameraSingleSensorMode is its exact negation while a camera is active. With no camera,
        // both methods return false.
        return activeCamera != null && activeCamera.getMediaOffset().startsWith("2_");
    }

    public boolean isCameraSelfie() {
        BaseCamera activeCamera = getActiveCamera();
        return activeCamera != null && activeCamera.isSelfie();
    }

    public boolean isCameraSingleSensorMode() {
        BaseCamera activeCamera = getActiveCamera();
        return activeCamera != null && !activeCamera.getMediaOffset().startsWith("2_");
    }

    public boolean isSdCardEnabled() {
        BaseCamera baseCamera = getActiveCamera();
        // Only storage card state 0 counts as enabled. Any other state, or no camera, gives false.
        return baseCamera != null && baseCamera.getStorageCardState() == 0;
    }

    public boolean isBleScanning() {
        // This reports scanning whenever the delegate is not idle.
        return !bleConnectDelegate.isScanIdle();
    }

    // 1: USB, 2: WIFI
    public void openCamera(int connectType) {
        // Only 1 (USB) and 2 (WIFI) open a camera. Other values are ignored without any signal.
        if (connectType == 1) {
            CameraManager.getInstance().tryOpenCamera(BaseCamera.ConnectType.USB);
        } else if (connectType == 2) {
            CameraManager.getInstance().tryOpenCamera(BaseCamera.ConnectType.WIFI);
        }
    }

    /**
     * wifi 开启
     */
    public void openCameraWifi(ICameraOperateCallback callback) {
        // The no-index form uses 0 as the first argument.
        openCameraWifi(0, callback);
    }

    /**
     * wifi 重置
     */
    public void resetCameraWifi(ICameraOperateCallback callback) {
        // The no-index form uses 0 as the first argument.
        resetCameraWifi(0, callback);
    }

    // 注册相机状态监听器
    public void registerCameraChangedCallback(ICameraChangedCallback callback) {
        // Registration is guarded by this instance's lock, and a callback already in the list is
        // not added again. Any code that iterates the list should hold the same lock.
        synchronized (this) {
            if (!cameraChangedCallbacks.contains(callback)) {
                cameraChangedCallbacks.add(callback);
            }
        }
    }

    // 设置抓拍状态监听器
    public void setCaptureStatusListener(ICaptureStatusListener captureStatusListener) {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            // Passing null clears the camera's listener. Any other value is wrapped in an adapter.
            // Without an active camera, the call is dropped and nothing is remembered for a later
            // camera.
            if (captureStatusListener == null) {
                activeCamera.setCaptureStatusChangedListener(null);
            } else {
                activeCamera.setCaptureStatusChangedListener(new CaptureStatusListenerAdapter(captureStatusListener));
            }
        }
    }

    // ============= 拍摄控制 =============

    public void setCameraBeepSwitch(boolean isOpen) {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            baseCamera.setMute(isOpen);
        }
    }

    public void setCameraLockScreen(boolean isLockScreen) {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            if (isLockScreen) {
                // Locking sets file access state 5, and unlocking sets state 1.
                activeCamera.setAccessCameraFileState(5);
            } else {
                activeCamera.setAccessCameraFileState(1);
            }
        }
    }

    // 改变相机工作模式
    public void setCaptureMode(final CaptureMode mode, final ICameraController.ISetOptionsCallback callback) {
        final BaseCamera baseCamera = getActiveCamera();
        // The wrapper records the new mode only on result code 0, so currentCaptureMode only
        // changes after the camera accepts the mode. The caller's callback gets every code,
        // including failures. The callback is called without a null check, so it must not be null
        // whenever a result is delivered.
        final ICameraController.ISetOptionsCallback myCallback = code -> {
            logger.i("setCaptureMode " + mode + "  result " + code);
            // 0表示设置成功
            if (code == 0) {
                currentCaptureMode = mode;
            }
            callback.onSetOptionsResult(code);
        };
        // With no camera or a null mode the method returns before building any request. The
        // wrapper is never invoked, so the caller's callback is not called at all in these cases.
        if (baseCamera == null || mode == null) {
            return;
        }
        // A mode that is neither photo, video nor live falls through all branches. No callback is
        // invoked for it.
        if (mode.isPhotoMode()) {
            baseCamera.setSubPhotoMode(mode.getSubMode(), myCallback);
        } else if (mode.isVideoMode()) {
            baseCamera.setSubVideoMode(mode.getSubMode(), myCallback);
        } else if (mode.isLiveMode()) {
            // Live modes are sent to the camera as video sub modes only when the support config
            // allows the new capture control flow. Otherwise success is reported locally and
            // currentCaptureMode is still updated to the live mode.
            if (getSupportConfig() != null && getSupportConfig().supportNewCaptureControlFlow()) {
                baseCamera.setSubVideoMode(mode.getSubMode(), myCallback);
            } else {
                // 不支持新拍摄控制流程时直接回调成功
                myCallback.onSetOptionsResult(0);
            }
        }
    }

    // 标记精彩瞬间
    public void markHighlightMoments() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera == null) {
            return;
        }
        // The highlight is stamped with the camera's current capture time and the fixed key
        // "com.cyvenor.keyTime.highlight".
        baseCamera.setKeyTimeDetail(baseCamera.getCaptureTime(), 0, "com.cyvenor.keyTime.highlight");
    }

    /**
     * The configuration and the camera change listener both keep a reference to this manager. Call
     * init before relying on camera change callbacks.
     */
    public void init() {
        CameraManager.getInstance().setConfiguration(new CameraConfiguration(this));
        CameraManager.getInstance().setBaseCameraChangedCallback(new BaseCameraChangedListener(this));
    }

    public void initCameraSupportConfig(ICaptureSupportConfigCallback callback) {
        BaseCamera activeCamera = getActiveCamera();
        CaptureSupportConfig supportConfig = getSupportConfig();
        // Both an active camera and a support config are required. getSupportConfig already
        // returns null without a camera, so either failure reports the same disconnect message. A
        // null callback is allowed and the failure is then silent.
        if (activeCamera == null || supportConfig == null) {
            if (callback != null) {
                callback.onFailed("BaseCamera is empty, the camera may have been disconnected");
            }
            return;
        }
        // The lens name comes from the camera type, the connection type and whether the camera is
        // in dual sensor mode. Switching sensor mode on the same camera can therefore give a
        // different name and cause a new fetch.
        String lensName = new CameraSupportConfig(activeCamera.getCameraType(), activeCamera.getConnectType()).getLensNameFromJson(activeCamera.isCameraDualSensorMode());
        // A download or fetch runs only when the camera can load parameters from JSON and the lens
        // name differs from cameraPrefix. When the names already match, or JSON loading is
        // unsupported, the callback completes at once and nothing is fetched again.
        if (supportConfig.supportGetParamsFromJson() && !lensName.equals(cameraPrefix)) {
            int cameraConnectedType = getCameraConnectedType();
            // Connection type 3 goes straight to fetchCaptureSupportConfig. Every other type goes
            // through CameraParamsDownloader with argument 3 and a 1000 ms value, and the listener
            // holds the lens name and the caller's callback.
            if (cameraConnectedType == 3) {
                fetchCaptureSupportConfig(lensName, callback);
            } else {
                CameraParamsDownloader.downloadParamsFileIfNeed(activeCamera, 3, 1000L, new CameraParamsDownloadListener(this, lensName, callback));
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

}
