package com.melsatra.sdkcamera.camera;

import android.os.Handler;
import android.os.Looper;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.IBleConnectDelegate;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.CameraMediaUtils;
import com.melsatra.sdkcamera.api.bean.CameraActivateRequest;
import com.melsatra.sdkcamera.api.bean.SecretInfo;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.clj.fastble.data.BleDevice;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Facade over the active BaseCamera. Most calls are no-ops or return a fallback (empty, 0, -1 or
 * null) when no camera is active.
 */
public final class InstaCameraManager {

    @Deprecated
    public static final int CAMERA_MODE_PANORAMA = 3;
    @Deprecated
    public static final int CAMERA_MODE_SINGLE_FRONT = 1;
    @Deprecated
    public static final int CAMERA_MODE_SINGLE_REAR = 2;
    @Deprecated
    public static final int CAPTURE_TYPE_BULLET_TIME_RECORD = 1008;
    @Deprecated
    public static final int CAPTURE_TYPE_BURST_CAPTURE = 1007;
    @Deprecated
    public static final int CAPTURE_TYPE_FPV_RECORD = 1017;
    @Deprecated
    public static final int CAPTURE_TYPE_HDR_CAPTURE = 1001;
    @Deprecated
    public static final int CAPTURE_TYPE_HDR_PANO_CAPTURE = 1013;
    @Deprecated
    public static final int CAPTURE_TYPE_HDR_RECORD = 1004;
    @Deprecated
    public static final int CAPTURE_TYPE_IDLE = -1;
    @Deprecated
    public static final int CAPTURE_TYPE_INTERVAL_RECORD = 1010;
    @Deprecated
    public static final int CAPTURE_TYPE_INTERVAL_SHOOTING = 1002;
    @Deprecated
    public static final int CAPTURE_TYPE_LOOPER_RECORD = 1016;
    @Deprecated
    public static final int CAPTURE_TYPE_MOVIE_RECORD = 1018;
    @Deprecated
    public static final int CAPTURE_TYPE_NIGHT_SCENE_CAPTURE = 1006;
    @Deprecated
    public static final int CAPTURE_TYPE_NORMAL_CAPTURE = 1000;
    @Deprecated
    public static final int CAPTURE_TYPE_NORMAL_PANO_CAPTURE = 1012;
    @Deprecated
    public static final int CAPTURE_TYPE_NORMAL_RECORD = 1003;
    @Deprecated
    public static final int CAPTURE_TYPE_SELFIE_RECORD = 1020;
    @Deprecated
    public static final int CAPTURE_TYPE_SLOW_MOTION_RECORD = 1019;
    @Deprecated
    public static final int CAPTURE_TYPE_STARLAPSE_SHOOTING = 1014;
    @Deprecated
    public static final int CAPTURE_TYPE_STATIC_TIMELAPSE = 1011;
    @Deprecated
    public static final int CAPTURE_TYPE_SUPER_RECORD = 1015;
    @Deprecated
    public static final int CAPTURE_TYPE_TIMELAPSE = 1005;
    @Deprecated
    public static final int CAPTURE_TYPE_TIME_SHIFT_RECORD = 1009;
    @Deprecated
    public static final int CAPTURE_TYPE_UNKNOWN = 0;
    /**
     * CONNECT_TYPE_* values are what getCameraConnectedType returns; NONE (-1) means no active
     * camera.
     */
    public static final int CONNECT_TYPE_BLE = 3;
    public static final int CONNECT_TYPE_NONE = -1;
    public static final int CONNECT_TYPE_USB = 1;
    public static final int CONNECT_TYPE_WIFI = 2;
    public static final int ENCODE_264 = 0;
    public static final int ENCODE_265 = 1;
    public static final int ENCODE_NONE = -1;
    @Deprecated
    public static final int EXPOSURE_MODE_ADAPTIVE = 4;
    @Deprecated
    public static final int EXPOSURE_MODE_AUTO = 0;
    @Deprecated
    public static final int EXPOSURE_MODE_ISO_FIRST = 1;
    @Deprecated
    public static final int EXPOSURE_MODE_MANUAL = 3;
    @Deprecated
    public static final int EXPOSURE_MODE_SHUTTER_FIRST = 2;
    @Deprecated
    public static final int FOCUS_SENSOR_ALL = 3;
    @Deprecated
    public static final int FOCUS_SENSOR_FRONT = 1;
    @Deprecated
    public static final int FOCUS_SENSOR_REAR = 2;
    @Deprecated
    public static final int FOV_TYPE_LINEAR = 1;
    @Deprecated
    public static final int FOV_TYPE_NARROW = 3;
    @Deprecated
    public static final int FOV_TYPE_ULTRA_WIDE = 2;
    @Deprecated
    public static final int FOV_TYPE_WIDE = 0;
    // Function mode
    @Deprecated
    public static final int FUNCTION_MODE_BULLETTIME = 4;
    @Deprecated
    public static final int FUNCTION_MODE_BURST = 5;
    @Deprecated
    public static final int FUNCTION_MODE_CAPTURE_NORMAL = 6;
    @Deprecated
    public static final int FUNCTION_MODE_CAPTURE_NORMAL_PANO = 14;
    @Deprecated
    public static final int FUNCTION_MODE_FPV_RECORD = 19;
    @Deprecated
    public static final int FUNCTION_MODE_HDR_CAPTURE = 8;
    @Deprecated
    public static final int FUNCTION_MODE_HDR_PANO_CAPTURE = 15;
    @Deprecated
    public static final int FUNCTION_MODE_HDR_RECORD = 9;
    @Deprecated
    public static final int FUNCTION_MODE_INTERVAL_SHOOTING = 3;
    @Deprecated
    public static final int FUNCTION_MODE_LOOPER_RECORD = 17;
    @Deprecated
    public static final int FUNCTION_MODE_MOVIE_RECORD = 20;
    @Deprecated
    public static final int FUNCTION_MODE_NIGHT_SCENE = 13;
    @Deprecated
    public static final int FUNCTION_MODE_PREVIEW_STREAM = 1;
    @Deprecated
    public static final int FUNCTION_MODE_RECORD_NORMAL = 7;
    @Deprecated
    public static final int FUNCTION_MODE_SELFIE_RECORD = 22;
    @Deprecated
    public static final int FUNCTION_MODE_SLOW_MOTION_RECORD = 21;
    @Deprecated
    public static final int FUNCTION_MODE_STARLAPSE_SHOOTING = 18;
    @Deprecated
    public static final int FUNCTION_MODE_SUPER_RECORD = 16;
    @Deprecated
    public static final int FUNCTION_MODE_TIMELAPSE = 2;
    @Deprecated
    public static final int FUNCTION_MODE_TIME_SHIFT = 12;
    @Deprecated
    public static final int GAMMA_MODE_LOG = 1;
    @Deprecated
    public static final int GAMMA_MODE_STAND = 0;
    @Deprecated
    public static final int GAMMA_MODE_VIVID = 2;
    public static final int PREVIEW_STATUS_IDLE = 0;
    public static final int PREVIEW_STATUS_OPENED = 2;
    public static final int PREVIEW_STATUS_OPENING = 1;
    public static final int PREVIEW_TYPE_LIVE = 2;
    public static final int PREVIEW_TYPE_NORMAL = 0;
    public static final int PREVIEW_TYPE_RECORD = 1;
    @Deprecated
    public static final int SHUTTER_MODE_FASTER = 2;
    @Deprecated
    public static final int SHUTTER_MODE_OFF = 0;
    @Deprecated
    public static final int SHUTTER_MODE_SPORT = 1;
    public static final int WAKEUP_BLE_STATE_OFF = 0;
    public static final int WAKEUP_BLE_STATE_ON = 1;
    public static final int WAKEUP_BLE_STATE_UNKNOWN = 2;
    // White Balance mode
    @Deprecated
    public static final int WHITE_BALANCE_2700K = 1;
    @Deprecated
    public static final int WHITE_BALANCE_4000K = 2;
    @Deprecated
    public static final int WHITE_BALANCE_5000K = 3;
    @Deprecated
    public static final int WHITE_BALANCE_6500K = 4;
    @Deprecated
    public static final int WHITE_BALANCE_7500K = 5;
    @Deprecated
    public static final int WHITE_BALANCE_AUTO = 0;

    static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

    private final IBleConnectDelegate bleConnectDelegate;
    CaptureSupportConfig captureSupportConfig;
    CaptureMode currentCaptureMode;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    CameraPolling.BatteryPoller pendingSettings = null;
    Boolean readyFlag = null;
    String cameraPrefix = "";
    final ArrayList cameraChangedCallbacks = new ArrayList<>();

    public interface IFetchWifiChannelCallback {
        void onFetchResult(String countryCode, int channel);
    }

    /**
     * Package-private; use getInstance() for the shared instance held by InstaCameraManagerHolder.
     */
    InstaCameraManager() {
        // The BLE delegate is taken once at construction, so connectBle and disconnectBle always
        // use this same delegate.
        bleConnectDelegate = CameraManager.getInstance().getBleConnectDelegate();
    }

    public static InstaCameraManager getInstance() {
        return InstaCameraManagerHolder.instance;
    }

    /**
     * Runs on a new thread each call, so the callback is invoked off the caller's thread and must
     * post to mainHandler if it touches UI.
     */
    private void fetchCaptureSupportConfig(final String cameraSerial, final ICaptureSupportConfigCallback callback) {
        // Load the config off the calling thread.
        new Thread(() -> loadCaptureSupportConfig(cameraSerial, callback)).start();
    }

    public void activateCamera(SecretInfo secretInfo, IActivateCameraCallback callback) {
        // The request carries the serial of the camera active at call time; results are delivered
        // through ActivateCameraHandler, which holds this manager and the callback.
        ActivationApi.ApiRepositoryHolder.repository.requestActivation(new CameraActivateRequest(secretInfo, getCameraSerial()), new ActivateCameraHandler(this, callback));
    }

    /**
     * Opens an options transaction on the camera; pair it with commitSettingOptions. With no
     * camera both are no-ops here.
     */
    public void beginSettingOptions() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.beginOptionsTransaction();
        }
    }

    public void calibrateGyro(ICameraOperateCallback callback) {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            // Gyro calibration is attempted only over Wi-Fi; USB and BLE connections report
            // onCameraConnectError, the same as having no camera.
            if (camera.getConnectType() == BaseCamera.ConnectType.WIFI) {
                camera.calibrateGyro(new GyroCalibrateCallbackAdapter(callback));
            } else {
                if (callback != null) {
                    callback.onCameraConnectError();
                }
            }
        } else {
            if (callback != null) {
                callback.onCameraConnectError();
            }
        }
    }

    public void closeCamera() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            // Destroys the camera through the shared CameraManager, so it stops being returned as
            // the active camera afterwards.
            CameraManager.getInstance().destroyCamera(camera);
        }
    }

    /**
     * The callback is used without a null check here, unlike most other operations, so callers
     * must pass a non-null callback.
     */
    public void closeCameraWifi(ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            callback.onCameraConnectError();
            return;
        }

        camera.closeCameraWifi(status -> {
            // Only status 0 counts as success when closing the camera's Wi-Fi.
            if (status == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    public void closePreviewStream() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("ClosePreviewStream");
            // The pipeline is detached before the stream is closed, so no frames are handed to a
            // pipeline during shutdown.
            camera.setPipeline(null);
            camera.closePreviewStream();
        }
    }

    public void commitSettingOptions() {
        commitSettingOptions(null);
    }

    public void connectBle(BleDevice bleDevice) {
        bleConnectDelegate.connectBle(bleDevice);
    }

    public void deleteFile(String url, ICameraOperateCallback callback) {
        deleteFileList(Collections.singletonList(url), callback);
    }

    public void deleteFileList(List<String> urlList, ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            if (callback != null) {
                callback.onCameraConnectError();
            }
            return;
        }

        // A null or empty list fails without contacting the camera; a missing camera is checked
        // first, so it reports onCameraConnectError instead.
        if (urlList == null || urlList.isEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The camera expects paths starting at /DCIM
        final List<String> fileList = new ArrayList<>();
        for (String url : urlList) {
            // Any URL without "/DCIM" aborts the whole batch with onFailed before anything is
            // sent, so one bad entry means no file is deleted, including the good ones before it.
            final int i = url.indexOf("/DCIM");
            if (i != -1) {
                fileList.add(url.substring(i));
            } else {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
        }

        camera.deleteFileList(fileList, status -> {
            if (callback != null) {
                // Status -500 is reported as success just like 0; any other status, including
                // other negative codes, goes to onFailed.
                if (status == 0 || status == -500) {
                    callback.onSuccessful();
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public void disconnectBle() {
        bleConnectDelegate.disconnect();
    }

    public void fetchCameraBatteryState() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.fetchBatteryState();
        }
    }

    public void fetchCameraOptions(ICameraOperateCallback callback) {
        fetchOptionsFromCamera(getActiveCamera(), callback);
    }

    public void fetchCameraStorageState() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.fetchStorageState();
        }
    }

    public void fetchWifiChannel(IFetchWifiChannelCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            if (callback != null) {
                // With no active camera the callback still fires, with an empty country code and
                // channel 0, so callers always get a single result.
                callback.onFetchResult("", 0);
            }
            return;
        }

        // The status argument is logged nowhere and not checked; countryCode and channel are
        // passed on whatever the status.
        camera.fetchWifiInfo((status, countryCode, channel) -> {
            logger.d("fetchWifiChannel cameraCountryCode=" + countryCode + "   cameraChannel=" + channel);
            if (callback != null) {
                callback.onFetchResult(countryCode, channel);
            }
        });
    }

    public void formatStorage(ICameraOperateCallback callback) {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.formatStorage(status -> {
                if (callback != null) {
                    // Only status 0 counts as a successful format; a null callback just drops the
                    // result.
                    if (status == 0) {
                        callback.onSuccessful();
                    } else {
                        callback.onFailed();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onCameraConnectError();
            }
        }
    }

    public AEB getAEB(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.AEB);
        // Falls back in order: the resolved value if it is an AEB, then the support config default
        // for the mode, then AEB_3 when no config has been loaded.
        return (value instanceof AEB) ? (AEB) value : captureSupportConfig != null ? captureSupportConfig.getDefaultAEB(mode) : AEB.AEB_3;
    }

    @Deprecated
    public int getAEBCaptureNum() {
        // Passes 8 to the overload taking a count argument.
        return getAEBCaptureNum(8);
    }

    public AccelerateFrequency getAccelerateFrequency(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.ACCELERATE_FREQUENCY);
        // Same three-step fallback as getAEB, ending at SPEED_AUTO when no support config is
        // loaded.
        return (value instanceof AccelerateFrequency) ? (AccelerateFrequency) value : captureSupportConfig != null ? captureSupportConfig.getDefaultAccelerateFrequency(mode) : AccelerateFrequency.SPEED_AUTO;
    }

    public long getActiveTime() {
        final BaseCamera camera = getActiveCamera();
        // -1 signals "no active camera", as it also does for battery type and capture count.
        return camera != null ? camera.getActiveTime() : -1;
    }

    public List<String> getAllInsDataList() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            // Each call returns a new empty list when no camera is active, so callers may modify
            // it.
            return new ArrayList<>();
        }

        // Type 6 here and type 2 in the URL getters pick different file categories; the boolean
        // chooses whether files still recording are included.
        return CameraMediaUtils.getFileListWithType(camera, 6, false);
    }

    public List<String> getAllUrlList() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }

        return CameraMediaUtils.getFileListWithType(camera, 2, false);
    }

    public List<String> getAllUrlListIncludeRecording() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }

        return CameraMediaUtils.getFileListWithType(camera, 2, true);
    }

    public int getBatteryType() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getBatteryType() : -1;
    }

    public BurstCapture getBurstCapture(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.BURST_CAPTURE);
        // Same three-step fallback; the final default is BurstCapture.valueOf(3, 1).
        return (value instanceof BurstCapture) ? (BurstCapture) value : captureSupportConfig != null ? captureSupportConfig.getDefaultBurstCapture(mode) : BurstCapture.valueOf(3, 1);
    }

    public int getCameraConnectedType() {
        final BaseCamera camera = getActiveCamera();
        // Maps the library connect type to the public CONNECT_TYPE_* values, or CONNECT_TYPE_NONE
        // when no camera is active.
        return camera != null ? getConnectTypeIndex(camera.getConnectType()) : CONNECT_TYPE_NONE;
    }

    public int getCameraCurrentBatteryLevel() {
        final BaseCamera camera = getActiveCamera();
        // 0 is returned both with no camera and for an empty battery, so callers cannot tell the
        // two apart from this value.
        return camera != null ? camera.getBatteryLevel() : 0;
    }

    public String getCameraHttpPrefix() {
        final BaseCamera camera = getActiveCamera();
        // Host and port are joined with no separator, so any ":" must already be part of one of
        // the two values.
        return camera != null ? (camera.getCameraHost() + camera.getPort()) : "";
    }

    public HashMap<String, byte[]> getCameraInfoMap() {
        final BaseCamera camera = getActiveCamera();
        // Returns an empty map unless the camera is ready and the storage card state is anything
        // other than 1.
        if (camera != null && camera.isReady() && camera.getStorageCardState() != 1) {
            return CameraMediaUtils.getFileInfoMap(camera);
        }
        return new HashMap<>();
    }

    public String getCameraSerial() {
        final BaseCamera camera = getActiveCamera();
        // Empty string when no camera is active; activateCamera then sends a request with an empty
        // serial.
        return camera != null ? camera.getSerial() : "";
    }

    public long getCameraStorageFreeSpace() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getStorageFreeSpace() : 0;
    }

    public long getCameraStorageTotalSpace() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getStorageTotalSpace() : 0;
    }

    public String getCameraType() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCameraType() : "";
    }

    public String getCameraVersion() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getFWVersion() : "";
    }

    public StreamResolution getCurFirstStreamResolution() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCurFirstStreamResolution() : null;
    }

    @Deprecated
    public int getCurrentCameraMode() {
        // Returns the numeric nativeValue of the current sensor mode.
        return getCurrentSensorMode().nativeValue;
    }

    public int getCurrentCaptureCount() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCaptureCount() : -1;
    }

    public CaptureMode getCurrentCaptureMode() {
        // NANOS cameras always report CAPTURE_NORMAL, ignoring both the stored and the derived
        // mode.
        if (CameraType.getForType(getInstance().getCameraType()) == CameraType.NANOS) {
            return CaptureMode.CAPTURE_NORMAL;
        }
        CaptureMode videoCaptureMode = getVideoCaptureMode();
        // A null or VIDEO_NONE video mode means no video mode is active, so the photo mode is used
        // instead.
        if (videoCaptureMode == null || videoCaptureMode == CaptureMode.VIDEO_NONE) {
            videoCaptureMode = getPhotoCaptureMode();
        }
        // An explicitly set mode wins whenever it differs from the mode derived from camera
        // settings; if it is null or matches, the derived mode is returned.
        if (currentCaptureMode != null && videoCaptureMode != currentCaptureMode) {
            return currentCaptureMode;
        }
        return videoCaptureMode;
    }

    public interface IActivateCameraCallback {
        void onFailed(String errorMsg);

        void onStart();

        void onSuccess();
    }
}
