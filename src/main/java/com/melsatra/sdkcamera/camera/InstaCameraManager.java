/*
 * Wraps whichever camera the camera manager reports as active. It forwards connection, preview,
 * live, capture and file operations to that camera and turns its integer status codes into
 * callback methods. Typed getters read settings through resolveSettingValue, which maps native
 * numbers to enums and falls back to support-config defaults. Setters go through
 * applyCaptureSetting, which writes the value, applies cross-setting rules, resets dependents the
 * mode no longer supports and reports them to an optional checker. A support configuration loaded
 * by initCameraSupportConfig gates the start and stop calls, and deprecated integer methods map
 * legacy function-mode numbers to CaptureMode.
 */
package com.melsatra.sdkcamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.WindowManager;
import app.util.LoggerHolder;
import camera.exposure.ExposureUtils;
import com.clj.fastble.data.BleDevice;
import com.melsatra.insbase.autils.Network;
import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraSupportConfig;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.IBleConnectDelegate;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.CameraMediaUtils;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.render.RenderMethod;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.OneStreamPipeline;
import com.melsatra.onestream.RenderWay;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;
import com.melsatra.sdkcamera.api.bean.CameraActivateRequest;
import com.melsatra.sdkcamera.api.bean.SecretInfo;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;
import com.melsatra.sdkcamera.camera.callback.IPreviewStatusListener;
import com.melsatra.sdkcamera.camera.callback.IScanBleListener;
import com.melsatra.sdkcamera.camera.config.AkikoCaptureConfig;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneRCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneRsCaptureConfig2;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
import com.melsatra.sdkcamera.camera.config.json.CameraProtoValueParser;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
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
import com.melsatra.sdkcamera.camera.model.ResolutionType;
import com.melsatra.sdkcamera.camera.model.SensorMode;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.camera.preview.PreviewParamsBuilder;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import camera.activate.api.ApiRepositoryHolder;
import camera.polling.BatteryPoller;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import live.LiveParams;
import live.PanoRecordingType;
import recording.LiveBitrateSettings;
import recording.RecordResolutionProvider;
import switchmap.CaptureSupportConfigFactory;

/**
 * Reached through getInstance, since the constructor is package-private. The instance keeps
 * mutable state that every caller shares: the stored support config, the last accepted capture
 * mode, the loaded lens name and the callback list. Of these, only the callback list is guarded by
 * a lock.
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
     * getCameraConnectedType returns these codes through getConnectTypeIndex. openCamera acts only
     * on USB and WIFI, and initCameraSupportConfig compares against 3, the BLE code, to choose the
     * bundled-asset path.
     */
    public static final int CONNECT_TYPE_BLE = 3;
    public static final int CONNECT_TYPE_NONE = -1;
    public static final int CONNECT_TYPE_USB = 1;
    public static final int CONNECT_TYPE_WIFI = 2;
    /**
     * getVideoEncodeType returns ENCODE_NONE's value when no camera is active. setStreamEncode
     * passes true exactly when the camera's encode type equals ENCODE_265.
     */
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
    /**
     * The deprecated int-based methods pass these function-mode numbers to toCaptureMode. It maps,
     * for example, 14 (normal pano) and 15 (HDR pano) onto the plain capture and HDR capture
     * modes.
     */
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
    /**
     * setGammaModeToCamera accepts exactly these three numbers and throws on any other, and
     * setLogToCamera sends 1 for true and 0 for false.
     */
    @Deprecated
    public static final int GAMMA_MODE_LOG = 1;
    @Deprecated
    public static final int GAMMA_MODE_STAND = 0;
    @Deprecated
    public static final int GAMMA_MODE_VIVID = 2;
    /**
     * getPreviewStatus returns the camera's preview-status ordinal, or PREVIEW_STATUS_IDLE when no
     * camera is active.
     */
    public static final int PREVIEW_STATUS_IDLE = 0;
    public static final int PREVIEW_STATUS_OPENED = 2;
    public static final int PREVIEW_STATUS_OPENING = 1;
    /**
     * startPreviewStream(int) treats 2 as the dual preview and 1 as a request for the second
     * stream; any other value opens the plain preview.
     */
    public static final int PREVIEW_TYPE_LIVE = 2;
    public static final int PREVIEW_TYPE_NORMAL = 0;
    public static final int PREVIEW_TYPE_RECORD = 1;
    @Deprecated
    public static final int SHUTTER_MODE_FASTER = 2;
    @Deprecated
    public static final int SHUTTER_MODE_OFF = 0;
    @Deprecated
    public static final int SHUTTER_MODE_SPORT = 1;
    /**
     * getWakeupBleState returns WAKEUP_BLE_STATE_UNKNOWN when no camera is active and otherwise
     * passes the camera's own number through unchanged.
     */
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

    /**
     * One static logger serves every instance method; the asset reader also reports read errors
     * through LoggerHolder's logger.
     */
    static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

    /**
     * Fetched from the camera manager once, at construction. Every BLE scan, connect, disconnect
     * and wake-up call goes through this delegate, whether or not a camera is active.
     */
    private final IBleConnectDelegate bleConnectDelegate;
    /**
     * Support configuration for the connected model. The start and stop methods do nothing while
     * it is null or while it does not list their mode. The typed getters use its defaults before
     * their hard-coded ones, and getSupportConfig exposes it only while a camera is active.
     */
    CaptureSupportConfig captureSupportConfig;
    /**
     * The mode the camera last accepted through setCaptureMode, meaning a result code of 0.
     * getCurrentCaptureMode prefers it whenever it differs from what the camera reports.
     */
    CaptureMode currentCaptureMode;
    /**
     * Handler on the main looper. loadDefaultSupportConfig posts its failure callback here because
     * it runs on the worker thread that fetchCaptureSupportConfig starts.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    BatteryPoller pendingSettings = null;
    Boolean readyFlag = null;

    /**
     * fetchWifiChannel calls this back with the camera's country code and channel. With no active
     * camera it delivers an empty code and channel 0 at once.
     */
    public interface IFetchWifiChannelCallback {
        void onFetchResult(String countryCode, int channel);
    }

    /**
     * Binds the BLE delegate from the camera manager singleton, so that manager must be usable
     * before the first getInstance call.
     */
    InstaCameraManager() {
        bleConnectDelegate = CameraManager.getInstance().getBleConnectDelegate();
    }

    /**
     * Returns the instance held by InstaCameraManagerHolder; all public state lives on that one
     * object.
     */
    public static InstaCameraManager getInstance() {
        return InstaCameraManagerHolder.instance;
    }

    /**
     * Starts a new plain thread for each call, so the asset read and the JSON parse stay off the
     * caller's thread. Nothing queues or cancels these threads.
     */
    private void fetchCaptureSupportConfig(final String cameraSerial, final ICaptureSupportConfigCallback callback) {
        // Load the config off the calling thread.
        new Thread(() -> loadDefaultSupportConfig(cameraSerial, callback)).start();
    }

    /**
     * Builds the request from the secret and the active camera's serial; with no camera,
     * getCameraSerial supplies an empty string and the request is still sent.
     * ActivateCameraHandler receives both this manager and the caller's callback.
     */
    public void activateCamera(SecretInfo secretInfo, IActivateCameraCallback callback) {
        ApiRepositoryHolder.repository.activate(new CameraActivateRequest(secretInfo, getCameraSerial()), new ActivateCameraHandler(this, callback));
    }

    /**
     * Opens an options transaction on the active camera; commitSettingOptions closes it. With no
     * camera nothing happens.
     */
    public void beginSettingOptions() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.beginOptionsTransaction();
        }
    }

    /**
     * Gyro calibration is attempted only over a WiFi connection. A USB or BLE connection gets the
     * same onCameraConnectError as having no camera at all. GyroCalibrateCallbackAdapter
     * translates the camera's result for the caller.
     */
    public void calibrateGyro(ICameraOperateCallback callback) {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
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

    /**
     * Asks the camera manager to destroy the active camera. If several cameras were active, the
     * next call to getActiveCamera picks from those that remain.
     */
    public void closeCamera() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            CameraManager.getInstance().destroyCamera(camera);
        }
    }

    /**
     * The callback is dereferenced without a null check, so it must be non-null here. Status 0
     * means success and any other status means failure.
     */
    public void closeCameraWifi(ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            callback.onCameraConnectError();
            return;
        }

        camera.closeCameraWifi(status -> {
            if (status == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    /**
     * Detaches the pipeline and then closes the stream, the same detach that setPipeline(null)
     * performs. With no camera, nothing happens.
     */
    public void closePreviewStream() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("ClosePreviewStream");
            camera.setPipeline(null);
            camera.closePreviewStream();
        }
    }

    /**
     * Commits the open options transaction without a result callback.
     */
    public void commitSettingOptions() {
        commitSettingOptions(null);
    }

    public void connectBle(BleDevice bleDevice) {
        bleConnectDelegate.connectBle(bleDevice);
    }

    /**
     * Wraps the single URL in a one-element list, so all the checks in deleteFileList apply to it.
     */
    public void deleteFile(String url, ICameraOperateCallback callback) {
        deleteFileList(Collections.singletonList(url), callback);
    }

    /**
     * The checks run in order: no camera gives onCameraConnectError, a null or empty list gives
     * onFailed, and each URL must contain /DCIM. The callback may be null throughout.
     */
    public void deleteFileList(List<String> urlList, ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            if (callback != null) {
                callback.onCameraConnectError();
            }
            return;
        }

        if (urlList == null || urlList.isEmpty()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The camera expects paths starting at /DCIM
        final List<String> fileList = new ArrayList<>();
        // Each URL is cut at its first /DCIM, whatever host prefix comes before it; a URL ending
        // in /DCIM/Camera01/a.mp4 is sent as /DCIM/Camera01/a.mp4. A single URL without /DCIM
        // fails the whole batch before any delete is sent.
        for (String url : urlList) {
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

        camera.deleteFileList(status -> {
            if (callback != null) {
                // Status 0 and status -500 are both reported as onSuccessful; any other status is
                // reported as onFailed.
                if (status == 0 || status == -500) {
                    callback.onSuccessful();
                } else {
                    callback.onFailed();
                }
            }
        }, fileList);
    }

    public void disconnectBle() {
        bleConnectDelegate.disconnect();
    }

    /**
     * Only starts a battery refresh on the camera, with no callback; read the results afterwards
     * through the battery getters.
     */
    public void fetchCameraBatteryState() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.fetchBatteryState();
        }
    }

    /**
     * Uses the camera active at this moment. For a BLE connection, a successful fetch also runs
     * the extra option checks.
     */
    public void fetchCameraOptions(ICameraOperateCallback callback) {
        fetchOptionsFromCamera(getActiveCamera(), callback);
    }

    /**
     * Starts a storage refresh without a callback; the free and total space getters return the
     * camera's values afterwards.
     */
    public void fetchCameraStorageState() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.fetchStorageState();
        }
    }

    /**
     * With a camera, the callback runs from the camera's result lambda and receives whatever
     * country code and channel came back. The status is written to the log but not checked before
     * the callback.
     */
    public void fetchWifiChannel(IFetchWifiChannelCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            if (callback != null) {
                callback.onFetchResult("", 0);
            }
            return;
        }

        camera.fetchWifiInfo((status, countryCode, channel) -> {
            logger.d("fetchWifiChannel cameraCountryCode=" + countryCode + "   cameraChannel=" + channel);
            if (callback != null) {
                callback.onFetchResult(countryCode, channel);
            }
        });
    }

    /**
     * Status 0 means success. With no camera the callback gets onCameraConnectError, and a null
     * callback is allowed in every path.
     */
    public void formatStorage(ICameraOperateCallback callback) {
        final BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.formatStorage(status -> {
                if (callback != null) {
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

    /**
     * resolveSettingValue already replaces an unknown native value with the factory config's
     * default. The fallbacks here therefore apply only when no camera is active or the value has
     * another type: first the stored config's default, then AEB_3. The same three-step pattern
     * runs through every typed getter below.
     */
    public AEB getAEB(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.AEB);
        return (value instanceof AEB) ? (AEB) value : captureSupportConfig != null ? captureSupportConfig.getDefaultAEB(mode) : AEB.AEB_3;
    }

    /**
     * Uses legacy function mode 8, which toCaptureMode maps to HDR_CAPTURE.
     */
    @Deprecated
    public int getAEBCaptureNum() {
        return getAEBCaptureNum(8);
    }

    /**
     * When neither the camera nor a stored config gives a value, the fallback is SPEED_AUTO.
     */
    public AccelerateFrequency getAccelerateFrequency(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.ACCELERATE_FREQUENCY);
        return (value instanceof AccelerateFrequency) ? (AccelerateFrequency) value : captureSupportConfig != null ? captureSupportConfig.getDefaultAccelerateFrequency(mode) : AccelerateFrequency.SPEED_AUTO;
    }

    /**
     * Returns -1 when no camera is active.
     */
    public long getActiveTime() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getActiveTime() : -1;
    }

    /**
     * Asks the media utilities for file type 6 without files still being recorded. With no camera
     * it returns an empty, mutable list.
     */
    public List<String> getAllInsDataList() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }

        return CameraMediaUtils.getFileListWithType(camera, 6, false);
    }

    /**
     * Requests file type 2 and excludes files still being recorded; getAllUrlListIncludeRecording
     * below differs only in the last flag.
     */
    public List<String> getAllUrlList() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }

        return CameraMediaUtils.getFileListWithType(camera, 2, false);
    }

    /**
     * Same file type as getAllUrlList, but the true flag also lists files that are still being
     * recorded.
     */
    public List<String> getAllUrlListIncludeRecording() {
        final BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }

        return CameraMediaUtils.getFileListWithType(camera, 2, true);
    }

    /**
     * Returns -1 when no camera is active.
     */
    public int getBatteryType() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getBatteryType() : -1;
    }

    /**
     * With neither a camera nor a stored config, the fallback is BurstCapture.valueOf(3, 1).
     */
    public BurstCapture getBurstCapture(CaptureMode mode) {
        Object value = resolveSettingValue(mode, CaptureSetting.BURST_CAPTURE);
        return (value instanceof BurstCapture) ? (BurstCapture) value : captureSupportConfig != null ? captureSupportConfig.getDefaultBurstCapture(mode) : BurstCapture.valueOf(3, 1);
    }

    /**
     * Converts the camera's connection enum through getConnectTypeIndex, which throws for a
     * connection type it does not list.
     */
    public int getCameraConnectedType() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? getConnectTypeIndex(camera.getConnectType()) : CONNECT_TYPE_NONE;
    }

    /**
     * Returns 0 when no camera is active, which is also what a camera would report for an empty
     * battery.
     */
    public int getCameraCurrentBatteryLevel() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getBatteryLevel() : 0;
    }

    /**
     * Host and port are joined exactly as the camera returns them, with no separator added here.
     * Returns an empty string when no camera is active.
     */
    public String getCameraHttpPrefix() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? (camera.getCameraHost() + camera.getPort()) : "";
    }

    /**
     * File info is requested only from a camera that reports ready and a storage card state other
     * than 1. Otherwise the method returns an empty, mutable map.
     */
    public HashMap<String, byte[]> getCameraInfoMap() {
        final BaseCamera camera = getActiveCamera();
        if (camera != null && camera.isReady() && camera.getStorageCardState() != 1) {
            return CameraMediaUtils.getFileInfoMap(camera);
        }
        return new HashMap<>();
    }

    /**
     * Returns an empty string without a camera; activateCamera sends that value as it is.
     */
    public String getCameraSerial() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getSerial() : "";
    }

    /**
     * Both space getters return 0 when no camera is active.
     */
    public long getCameraStorageFreeSpace() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getStorageFreeSpace() : 0;
    }

    public long getCameraStorageTotalSpace() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getStorageTotalSpace() : 0;
    }

    /**
     * CameraType.getForType parses this string in several places, so an empty string here means no
     * camera is active.
     */
    public String getCameraType() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCameraType() : "";
    }

    /**
     * Returns the firmware version string, or an empty string when no camera is active.
     */
    public String getCameraVersion() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getFWVersion() : "";
    }

    /**
     * Returns null when no camera is active.
     */
    public StreamResolution getCurFirstStreamResolution() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCurFirstStreamResolution() : null;
    }

    /**
     * Returns the native value of getCurrentSensorMode, which is SensorMode.UNKNOWN's value when
     * no camera is active.
     */
    @Deprecated
    public int getCurrentCameraMode() {
        return getCurrentSensorMode().nativeValue;
    }

    /**
     * Returns -1 when no camera is active.
     */
    public int getCurrentCaptureCount() {
        final BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCaptureCount() : -1;
    }

    /**
     * Resolution order: NANOS cameras always report CAPTURE_NORMAL. Otherwise the camera's video
     * sub mode is used, or its photo sub mode when the video mode is null or VIDEO_NONE. Finally,
     * currentCaptureMode wins if it is set and differs. After setCaptureMode(LIVE) succeeds
     * without the new control flow, the camera still reports its old sub mode, so the override
     * returns the live mode.
     */
    public CaptureMode getCurrentCaptureMode() {
        if (CameraType.getForType(getInstance().getCameraType()) == CameraType.NANOS) {
            return CaptureMode.CAPTURE_NORMAL;
        }
        CaptureMode videoCaptureMode = getVideoCaptureMode();
        if (videoCaptureMode == null || videoCaptureMode == CaptureMode.VIDEO_NONE) {
            videoCaptureMode = getPhotoCaptureMode();
        }
        if (currentCaptureMode != null && videoCaptureMode != currentCaptureMode) {
            return currentCaptureMode;
        }
        return videoCaptureMode;
    }

    /**
     * Passed to ActivateCameraHandler by activateCamera, which reports the activation outcome
     * through onStart, onSuccess and onFailed.
     */
    public interface IActivateCameraCallback {
        void onFailed(String errorMsg);

        void onStart();

        void onSuccess();
    }

    /**
     * Returns -1 when no camera is working, 0 when the working type is not recognized.
     */
    @Deprecated
    public int getCurrentCaptureType() {
        // The checks run in a fixed order and the first flag that is set decides the type. If the
        // camera raised two working flags at once, the earlier check in this list would win.
        BaseCamera camera = getActiveCamera();
        if (camera != null && camera.isCameraWorking()) {
            if (camera.isNormalCapturing()) {
                return CAPTURE_TYPE_NORMAL_CAPTURE;
            } else if (camera.isNormalPanoCapturing()) {
                return CAPTURE_TYPE_NORMAL_PANO_CAPTURE;
            } else if (camera.isHDRCapturing()) {
                return CAPTURE_TYPE_HDR_CAPTURE;
            } else if (camera.isHDRPanoCapturing()) {
                return CAPTURE_TYPE_HDR_PANO_CAPTURE;
            } else if (camera.isNightSceneCapturing()) {
                return CAPTURE_TYPE_NIGHT_SCENE_CAPTURE;
            } else if (camera.isIntervalShooting()) {
                return CAPTURE_TYPE_INTERVAL_SHOOTING;
            } else if (camera.isStarLapseShooting()) {
                return CAPTURE_TYPE_STARLAPSE_SHOOTING;
            } else if (camera.isBurstCapturing()) {
                return CAPTURE_TYPE_BURST_CAPTURE;
            } else if (camera.isNormalRecording()) {
                return CAPTURE_TYPE_NORMAL_RECORD;
            } else if (camera.isSuperRecording()) {
                return CAPTURE_TYPE_SUPER_RECORD;
            } else if (camera.isHDRRecording()) {
                return CAPTURE_TYPE_HDR_RECORD;
            } else if (camera.isBulletTimeRecording()) {
                return CAPTURE_TYPE_BULLET_TIME_RECORD;
            } else if (camera.isTimeShiftRecording()) {
                return CAPTURE_TYPE_TIME_SHIFT_RECORD;
            } else if (camera.isLooperRecording()) {
                return CAPTURE_TYPE_LOOPER_RECORD;
            } else if (camera.isIntervalRecording()) {
                return CAPTURE_TYPE_INTERVAL_RECORD;
            } else if (camera.isTimelapseRecording()) {
                return CAPTURE_TYPE_TIMELAPSE;
            } else if (camera.isStaticTimelapseRecording()) {
                return CAPTURE_TYPE_STATIC_TIMELAPSE;
            } else if (camera.isFpvRecording()) {
                return CAPTURE_TYPE_FPV_RECORD;
            } else if (camera.isMovieRecording()) {
                return CAPTURE_TYPE_MOVIE_RECORD;
            } else if (camera.isSlowMotionRecording()) {
                return CAPTURE_TYPE_SLOW_MOTION_RECORD;
            } else if (camera.isSelfieRecording()) {
                return CAPTURE_TYPE_SELFIE_RECORD;
            }
            return CAPTURE_TYPE_UNKNOWN;
        }
        return CAPTURE_TYPE_IDLE;
    }

    /**
     * Returns FocusSensor.UNKNOWN when no camera is active.
     */
    public FocusSensor getCurrentFocusSensor() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? FocusSensor.nativeValueOf(camera.getFocusSensor()) : FocusSensor.UNKNOWN;
    }

    /**
     * Returns -1 when no camera is active.
     */
    public long getCurrentRecordTime() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getCaptureTime() : -1L;
    }

    /**
     * Returns SensorMode.UNKNOWN when no camera is active.
     */
    public SensorMode getCurrentSensorMode() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? SensorMode.nativeValueOf(camera.getCameraSensorMode()) : SensorMode.UNKNOWN;
    }

    /**
     * Without a stored config, the last fallback is OFF.
     */
    public DarkEisType getDarkEisType(CaptureMode captureMode) {
        Object val = resolveSettingValue(captureMode, CaptureSetting.DARK_EIS_ENABLE);
        if (val instanceof DarkEisType) {
            return (DarkEisType) val;
        }
        if (captureSupportConfig != null) {
            return captureSupportConfig.getDefaultDarkEis(captureMode);
        }
        return DarkEisType.OFF;
    }

    /**
     * resolveSettingValue reads this from the same camera exposure-EV field that getEv uses, read
     * as an EVInterval instead of an EV.
     */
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

    /**
     * setExposureEV scales a legacy float by ten before lookup, and getExposureEV divides by ten,
     * so native values here carry one decimal place.
     */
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

    /**
     * The camera value comes from ExposureUtils, which receives the whole camera, and not from a
     * single native field.
     */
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
        // Divides by ten to return the legacy float, so a native value of 15 gives 1.5. The -1.0
        // result appears only when the lookup yields null.
        EV ev = getEv(toCaptureMode(captureType));
        return ev != null ? ev.nativeValue / 10.0f : -1.0f;
    }

    /**
     * @deprecated see {@link #getExposure(CaptureMode)}
     */
    @Deprecated
    public int getExposureMode(int captureType) {
        // Returns the exposure's native value, or -1 when it resolves to null.
        Exposure exposure = getExposure(toCaptureMode(captureType));
        return exposure != null ? exposure.nativeValue : -1;
    }

    /**
     * Without a stored config, the last fallback is STAND.
     */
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
        // Returns the native value, or -1 when the gamma mode resolves to null.
        GammaMode gammaMode = getGammaMode(toCaptureMode(captureType));
        return gammaMode != null ? gammaMode.nativeValue : -1;
    }

    /**
     * Returns 0 when no camera is active; the long 0 is widened to a double.
     */
    public double getGyroTimeStamp() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getGyroTimeStamp() : 0L;
    }

    /**
     * Without a stored config, the last fallback is OFF.
     */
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

    /**
     * Returns -1 when no camera is active.
     */
    public int getHeatShellType() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getHeatShellType() : -1;
    }

    /**
     * Without a stored config, the last fallback is OFF.
     */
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

    /**
     * ISO, like the shutter, is read with the mode's video flag as a second argument (see
     * resolveSettingValue).
     */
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

    /**
     * setISOTopLimit on some models forces related settings, so this value can change after
     * another setter call, not only after its own.
     */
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

    /**
     * The camera keeps one splicing value, not one per mode. The mode is used only to pick the
     * fallback default and, when setting, the dependent list.
     */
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

    /**
     * Read from the interval field of the timelapse parameters for the mode's timelapse mode.
     */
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
        // True when the legacy gamma value equals 1. A gamma mode that resolves to null gives -1
        // and so false.
        return getGammaModeFromCamera(captureType) == 1;
    }

    /**
     * applyCaptureSetting writes latency as the camera's photo self-timer, and resolveSettingValue
     * reads it back from there.
     */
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

    /**
     * The value does not come from the camera. resolveSettingValue returns
     * LiveBitrateSettings.defaultBitrate, which setLiveBitrate stores process-wide, so all modes
     * share one value.
     */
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

    /**
     * The three media-offset getters return an empty string without a camera.
     * isCameraDualSensorMode inspects the first one's prefix.
     */
    public String getMediaOffset() {
        BaseCamera camera = getActiveCamera();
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

    /**
     * Returns 0 when no camera is active.
     */
    public long getMediaTime() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getMediaTime() : 0;
    }

    /**
     * Returns 0 when no camera is active, for both the detected type and the offset state.
     */
    public int getOffsetDetectedType() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getOffsetDetectedType() : 0;
    }

    public int getOffsetState() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getOffsetState() : 0;
    }

    /**
     * Without a stored config, the last fallback is OFF.
     */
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

    /**
     * Maps the camera's photo sub mode to a CaptureMode, or returns PHOTO_NONE when no camera is
     * active.
     */
    public CaptureMode getPhotoCaptureMode() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? CaptureMode.photoSubModeValueOf(camera.getSubPhotoMode()) : CaptureMode.PHOTO_NONE;
    }

    /**
     * @deprecated see {@link #getPhotoCaptureMode()}
     */
    @Deprecated
    public int getPhotoFunctionMode() {
        return getPhotoCaptureMode().nativeValue;
    }

    /**
     * Without a stored config, the last fallback is HDR_OFF.
     */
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

    /**
     * Without a stored config, the last fallback is PHOTO_11968_5984.
     */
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
        // Converts to the legacy resolution enum by matching width and height only. Returns null
        // when the typed lookup returns null or no legacy entry has the same size.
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

    /**
     * The live and video flags are set only while the camera is working in that kind of mode.
     * Without an active camera or config, the method returns fixed stream constants, 1280x960 at
     * 30 fps and 424x240 at 15 fps, with preview number 0.
     */
    public PreviewParams getPreviewParams() {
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

    /**
     * Logs the raw ordinal on every call; the PREVIEW_STATUS_* constants are compared against this
     * ordinal.
     */
    public int getPreviewStatus() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            int status = camera.getPreviewStatus().ordinal();
            logger.i("getPreviewStatus  status=" + status);
            return status;
        }
        return PREVIEW_STATUS_IDLE;
    }

    /**
     * @deprecated see {@link #getRawType(CaptureMode)}
     */
    @Deprecated
    public int getRawTyPeInCamera(int captureType) {
        // Returns the raw type's native value, or 0 when it resolves to null.
        RawType rawType = getRawType(toCaptureMode(captureType));
        return rawType != null ? rawType.nativeValue : 0;
    }

    /**
     * Start methods that take raw settings read this value and use OFF when it resolves to null.
     */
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

    /**
     * Requests file type 3 and excludes files still being recorded; returns an empty list when no
     * camera is active.
     */
    public List<String> getRawUrlList() {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return new ArrayList<>();
        }
        return CameraMediaUtils.getFileListWithType(camera, 3, false);
    }

    /**
     * The camera field this is read from depends on the camera type and on whether the mode has a
     * timelapse mode; resolveSettingValue mirrors the write path.
     */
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

    /**
     * Builds record parameters for a live push without audio. The live dimensions are adjusted
     * before use, and each adjustment is logged at error level.
     */
    public OneStreamPipeline.RecordParam getRecordParam(int width, int height, int fps, int bitrate) {
        OneStreamPipeline.RecordParam recordParam = new OneStreamPipeline.RecordParam();
        // Round width up to a multiple of 16 and height up to an even number
        int newWidth = width % 16 != 0 ? ((width / 16) + 1) * 16 : width;
        // Width 1000 leaves a remainder of 8 when divided by 16, so it becomes (62 + 1) * 16 =
        // 1008. A width of 1920 is already aligned and stays.
        if (newWidth != width) {
            logger.e(" change live width from (" + width + ") to (" + newWidth + ")");
        }
        // Height 721 becomes (360 + 1) * 2 = 722; even heights pass through unchanged.
        int newHeight = height % 2 != 0 ? ((height / 2) + 1) * 2 : height;
        if (newHeight != height) {
            logger.e(" change live height from (" + height + ") to (" + newHeight + ")");
        }
        // The track has no audio, and the container string passed below is flv with an empty
        // second string.
        recordParam.hasAudio = false;
        // The render mode is fixed here, so the RenderWay chosen from it in the next call is the
        // same on every call.
        RenderMode mode = RenderMode.withGlRenderer(RenderMethod.DualFishEyeStitchingPlanar);
        recordParam.setVideoParam(newWidth, newHeight, fps, bitrate, "", "flv",
                mode.type == RenderMode.Type.DirectDecoding ? RenderWay.DirectDecoding :
                        mode.renderMethod == RenderMethod.PlanarKeep ? RenderWay.PlanarKeep :
                                RenderWay.DualFishEyeStitchingPlanar, 0);
        // Network id -1 and a TCP timeout of 60,000,000 in the field's microsecond unit, which is
        // 60 seconds.
        recordParam.networkid = -1;
        recordParam.rtmpTcpTimeoutUs = 60000000;
        recordParam.mCameraLivePendingVideoCount = 60;
        recordParam.mPreviewToLive = false;
        // The 265 flag, spherical output and the x264 encoder are all switched off; the x264
        // preset is filled in regardless.
        recordParam.mH265 = false;
        recordParam.isSpherical = false;
        recordParam.enableX264Encoder = false;
        recordParam.x264Preset = "veryfast";
        return recordParam;
    }

    /**
     * Read through RecordResolutionProvider, which takes the whole camera, and not from a single
     * native field.
     */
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

    /**
     * Passes the mode's native value to the camera's remaining query, or returns -1 when no camera
     * is active.
     */
    public int getRemaining(CaptureMode mode) {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getRemainingTime(mode.nativeValue) : -1;
    }

    /**
     * @deprecated also see {@link #getRecordResolution(CaptureMode)}
     */
    @Deprecated
    public PreviewStreamResolution getResolutionFromCamera(int captureType) {
        // Matches width, height and fps against the legacy preview enum and returns the first
        // entry that matches. Returns null when nothing matches or the lookup yields null.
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

    /**
     * Returns 0 when no camera is active.
     */
    public double getRollingShutterTime() {
        BaseCamera camera = getActiveCamera();
        return camera != null ? camera.getRollingShutterTime() : 0L;
    }

    /**
     * Shutter is read with the mode's video flag; adjustExposureForShutterIso compares it with
     * SHUTTER_AUTO.
     */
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

    /**
     * On ONEX, a non-auto shutter mode forces the ISO top limit to auto (see applyCaptureSetting).
     */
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

    /**
     * Returns an empty list when no camera is active or no config is loaded.
     */
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        return supportConfig != null ? supportConfig.getSupportAEBList(captureMode) : Collections.emptyList();
    }

    /**
     * Holds the lens name of the parameters last loaded by loadDefaultSupportConfig.
     * initCameraSupportConfig skips a reload while the current lens name equals it.
     */
    String cameraPrefix = "";

    /**
     * A fixed list of ten camera types. Arrays.asList returns a fixed-size list, so callers cannot
     * add or remove entries.
     */
    public List<CameraType> getSupportCameraType() {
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

    // ============= 获取相机支持配置 =============

    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        // Every getSupport*List method here goes through getSupportConfig. While no camera is
        // active they return Collections.emptyList, which is immutable, even if a config was
        // loaded earlier.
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

    /**
     * Lists the bitrate choices for the mode; the selected value itself is kept in process memory,
     * not on the camera.
     */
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

    /**
     * applyCaptureSetting checks dependents against this same list before resetting them, so a
     * setting missing here is never reset automatically.
     */
    public List<CaptureSetting> getSupportCaptureSettingList(CaptureMode mode) {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getSupportCaptureSettings(mode);
        }
        return Collections.emptyList();
    }

    /**
     * The start and stop methods test membership in this same list, but they read the stored field
     * directly and not through getSupportConfig.
     */
    public List<CaptureMode> getSupportCaptureMode() {
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            return supportConfig.getAllSupportCaptureMode();
        }
        return Collections.emptyList();
    }

    /**
     * Returns the stored config only while a camera is active; this method does not change the
     * field.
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
        // Each one-value setter passes a null checker. Dependent settings are still reset, but no
        // caller hears which ones.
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
        // The legacy form targets function mode 8, which toCaptureMode maps to HDR_CAPTURE.
        setAEBCaptureNum(8, captureNum);
    }

    /**
     * Returns null when no camera is active.
     */
    public WindowCropInfo getWindowCropInfo() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera == null) {
            return null;
        }
        return activeCamera.getWindowCropInfo();
    }

    /**
     * Returns -1, the ENCODE_NONE value, when no camera is active.
     */
    public int getVideoEncodeType() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            return activeCamera.getVideoEncodeType();
        }
        return -1;
    }

    /**
     * 检测相机是否为HEVC
     */
    public boolean isH265StreamEncode() {
        // Returns true when no camera is active.
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return baseCamera.isH265StreamEncode();
        }
        return true;
    }

    /**
     * Maps the camera's video sub mode to a CaptureMode, or returns VIDEO_NONE when no camera is
     * active.
     */
    public CaptureMode getVideoCaptureMode() {
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera != null) {
            return CaptureMode.videoSubModeValueOf(baseCamera.getSubVideoMode());
        }
        return CaptureMode.VIDEO_NONE;
    }

    @Deprecated
    public int getVideoFunctionMode() {
        return getVideoCaptureMode().nativeValue;
    }

    @Deprecated
    public int getWhiteBalance(int captureMode) {
        // Returns the WB native value for the mapped mode, or -1 when it resolves to null.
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

    /**
     * AKIKO, DRONE, ONEX2 and ONEX cameras are read through a WB id and the other types through a
     * WB value; applyCaptureSetting writes the same field for each type.
     */
    public WB getWB(CaptureMode captureMode) {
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
        // The camera returns channels as one comma-separated string. "1,6,11," loses its trailing
        // comma and yields [1, 6, 11]. Entries that fail to parse become 0 and are then dropped
        // along with any real 0, so a blank string yields an empty array.
        int[] wifiChannelArr = new int[0];
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera == null) {
            return wifiChannelArr;
        }

        String wifiChannel = baseCamera.getWifiChannelList();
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
        // Returns the empty local string when no camera is active; otherwise returns the camera's
        // value unchanged.
        String wifiCountry = "";
        BaseCamera baseCamera = getActiveCamera();
        if (baseCamera == null) {
            return wifiCountry;
        }
        return baseCamera.getWifiChannelCountry();
    }

    /**
     * Returns false when no camera is active.
     */
    public boolean isCameraPowerPanoMode() {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            return activeCamera.isCameraPowerPanoMode();
        }
        return false;
    }

    /**
     * Checks any mode; the overload with a mode also requires that mode to be current.
     */
    public boolean isCameraWorking() {
        return isCameraWorking(null);
    }

    /**
     * Checks the flowstate flag for the mode getCurrentCaptureMode resolves.
     */
    public boolean isFlowstateOn() {
        return isFlowstateOn(getCurrentCaptureMode());
    }

    // ============= 状态查询 =============

    // 相机唤醒功能是否开启
    public int getWakeupBleState() {
        // Returns WAKEUP_BLE_STATE_UNKNOWN when no camera is active.
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera == null) {
            return WAKEUP_BLE_STATE_UNKNOWN;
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

    /**
     * Returns false when no camera is active.
     */
    public boolean isCameraCharging() {
        BaseCamera baseCamera = getActiveCamera();
        return baseCamera != null && baseCamera.isCharging();
    }

    /**
     * Dual-sensor mode is detected by the media offset starting with "2_".
     * isCameraSingleSensorMode is its exact complement while a camera is active, and both return
     * false without one.
     */
    public boolean isCameraDualSensorMode() {
        BaseCamera activeCamera = getActiveCamera();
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

    /**
     * Only a storage card state of exactly 0 counts as enabled.
     */
    public boolean isSdCardEnabled() {
        BaseCamera baseCamera = getActiveCamera();
        return baseCamera != null && baseCamera.getStorageCardState() == 0;
    }

    /**
     * Reflects the BLE delegate's scan state alone, with or without an active camera.
     */
    public boolean isBleScanning() {
        return !bleConnectDelegate.isScanIdle();
    }

    // 1: USB, 2: WIFI
    public void openCamera(int connectType) {
        // Only 1 (USB) and 2 (WIFI) open anything; 3 (BLE) and any other value are ignored without
        // error.
        if (connectType == CONNECT_TYPE_USB) {
            CameraManager.getInstance().tryOpenCamera(BaseCamera.ConnectType.USB);
        } else if (connectType == CONNECT_TYPE_WIFI) {
            CameraManager.getInstance().tryOpenCamera(BaseCamera.ConnectType.WIFI);
        }
    }

    /**
     * wifi 开启
     */
    public void openCameraWifi(ICameraOperateCallback callback) {
        // Opens WiFi with net type 0; the callback must be non-null.
        openCameraWifi(0, callback);
    }

    /**
     * wifi 重置
     */
    public void resetCameraWifi(ICameraOperateCallback callback) {
        // Resets WiFi with net type 0; the callback must be non-null.
        resetCameraWifi(0, callback);
    }

    // 注册相机状态监听器
    public void registerCameraChangedCallback(ICameraChangedCallback callback) {
        // Guarded by the instance lock that unregisterCameraChangedCallback also takes. A callback
        // already in the list is not added a second time.
        synchronized (this) {
            if (!cameraChangedCallbacks.contains(callback)) {
                cameraChangedCallbacks.add(callback);
            }
        }
    }

    // 设置抓拍状态监听器
    public void setCaptureStatusListener(ICaptureStatusListener captureStatusListener) {
        // Attached only to the camera active at the moment of the call, wrapped in
        // CaptureStatusListenerAdapter. With no camera nothing is stored, and null detaches the
        // listener.
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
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

    /**
     * Locking and unlocking send two different access-state numbers to the camera; nothing happens
     * without one.
     */
    public void setCameraLockScreen(boolean isLockScreen) {
        BaseCamera activeCamera = getActiveCamera();
        if (activeCamera != null) {
            if (isLockScreen) {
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
        // including failures. A null callback is allowed, and the result is then only logged and
        // recorded.
        final ICameraController.ISetOptionsCallback myCallback = code -> {
            logger.i("setCaptureMode " + mode + "  result " + code);
            // 0表示设置成功
            if (code == 0) {
                currentCaptureMode = mode;
            }
            if (callback != null) {
                callback.onSetOptionsResult(code);
            }
        };
        // A null mode or no camera returns before the camera is touched, and the caller's callback
        // is never invoked in that case.
        if (baseCamera == null || mode == null) {
            return;
        }
        // Photo modes set the photo sub mode and video modes the video sub mode. Live modes use
        // the video sub mode only when the config supports the new capture-control flow.
        if (mode.isPhotoMode()) {
            baseCamera.setSubPhotoMode(mode.getSubMode(), myCallback);
        } else if (mode.isVideoMode()) {
            baseCamera.setSubVideoMode(mode.getSubMode(), myCallback);
        } else if (mode.isLiveMode()) {
            // On the old flow no camera call is made; the wrapper still receives 0, so
            // currentCaptureMode becomes the live mode and getCurrentCaptureMode reports it.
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
     * Hands this manager to the camera manager as its configuration and as its camera-changed
     * listener; both wrappers receive this instance.
     */
    public void init() {
        CameraManager.getInstance().setConfiguration(new CameraConfiguration(this));
        CameraManager.getInstance().setBaseCameraChangedCallback(new BaseCameraChangedListener(this));
    }

    /**
     * Fails at once when no camera or config is present. A reload happens only when the config can
     * read parameters from JSON and the lens name differs from cameraPrefix; in every other case
     * onComplete is called right away.
     */
    public void initCameraSupportConfig(ICaptureSupportConfigCallback callback) {
        BaseCamera activeCamera = getActiveCamera();
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (activeCamera == null || supportConfig == null) {
            if (callback != null) {
                callback.onFailed("BaseCamera is empty, the camera may have been disconnected");
            }
            return;
        }
        // The lens name depends on camera type, connection type and dual-sensor mode, so switching
        // sensor mode can change it and trigger a reload.
        String lensName = new CameraSupportConfig(activeCamera.getCameraType(), activeCamera.getConnectType()).getLensNameFromJson(activeCamera.isCameraDualSensorMode());
        if (supportConfig.supportGetParamsFromJson() && !lensName.equals(cameraPrefix)) {
            int cameraConnectedType = getCameraConnectedType();
            // 3 is the BLE connect code. Over BLE the bundled asset is parsed on a worker thread;
            // other connections go through CameraParamsDownloader with
            // CameraParamsDownloadListener, which carries the lens name and callback.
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

    /**
     * Camera-change subscribers. Change this list only under the instance lock, as register and
     * unregister do.
     */
    final ArrayList<ICameraChangedCallback> cameraChangedCallbacks = new ArrayList<>();
    

    /**
     * Removes the first equal entry; a callback that was never registered is ignored.
     */
    public void unregisterCameraChangedCallback(ICameraChangedCallback callback) {
        synchronized (this) {
            cameraChangedCallbacks.remove(callback);
        }
    }

    /**
     * Does nothing when no camera is active; the state number is passed through unchecked.
     */
    public void setWakeupBleState(int state) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        camera.setBtWakeupSwState(state);
    }

    public void startWakeUpBle(String macAddress, String wifiSn) {
        bleConnectDelegate.startWakeUpBle(macAddress, wifiSn, (byte) -28);
    }

    public void stopWakeUpBle() {
        bleConnectDelegate.stopWakeUpBle();
    }

    public void startBleScan() {
        bleConnectDelegate.startScan();
    }

    public void stopBleScan() {
        bleConnectDelegate.stopScan();
    }

    /**
     * Wraps a non-null listener in BleScanCollector together with this manager; null clears the
     * delegate's listener.
     */
    public void setScanBleListener(IScanBleListener listener) {
        if (listener == null) {
            bleConnectDelegate.setScanListener(null);
        } else {
            bleConnectDelegate.setScanListener(new BleScanCollector(this, listener));
        }
    }

    public void setISOTopLimit(CaptureMode captureMode, ISOTopLimit isoTopLimit) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO_TOP_LIMIT, isoTopLimit, null);
    }

    public void setShutter(CaptureMode captureMode, Shutter shutter) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER, shutter, null);
    }

    public void setISO(CaptureMode captureMode, ISO iso) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO, iso, null);
    }

    /**
     * Legacy exposure numbers that Exposure does not know are ignored and not reported back.
     */
    @Deprecated
    public void setExposureMode(int mode, int type) {
        CaptureMode captureMode = toCaptureMode(mode);
        Exposure exposure = Exposure.nativeValueOf(type);
        if (exposure != null) {
            setExposure(captureMode, exposure);
        }
    }

    public void setExposure(CaptureMode captureMode, Exposure exposure) {
        applyCaptureSetting(captureMode, CaptureSetting.EXPOSURE, exposure, null);
    }

    @Deprecated
    public void setExposureEV(int mode, float step) {
        // Only steps from -4 to 4 are accepted, scaled by ten and truncated to int. 1.5 becomes
        // native 15 and 0.35 becomes 3; out-of-range steps are dropped without notice.
        if (step >= -4 && step <= 4) {
            setEv(toCaptureMode(mode), EV.nativeValueOf((int) (step * 10)));
        }
    }

    /**
     * The legacy number is matched against WB ids, not WB values.
     */
    @Deprecated
    public void setWhiteBalance(int mode, int type) {
        CaptureMode captureMode = toCaptureMode(mode);
        WB wb = WB.nativeIdOf(type);
        if (wb != null) {
            setWB(captureMode, wb);
        }
    }

    @Deprecated
    public void setStaticTimeLapseInterval(int second) {
        // Forwards to setTimeLapseInterval, so the interval is stored for the TIMELAPSE mode.
        setTimeLapseInterval(second);
    }

    public void setInterval(CaptureMode captureMode, Interval interval) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERVAL, interval, null);
    }

    public void setInternalSplicingEnable(CaptureMode captureMode, InternalSplicing internalSplicing) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERNAL_SPLICING, internalSplicing, null);
    }

    public void startIntervalShooting() {
        startIntervalShooting(new byte[0]);
    }

    public void stopIntervalShooting() {
        // The stop does nothing unless the stored config lists INTERVAL_SHOOTING, so a stop sent
        // before the config has loaded is dropped.
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.INTERVAL_SHOOTING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.stopIntervalShooting();
            }
        }
    }

    public void startStarLapseShooting() {
        startStarLapseShooting(new byte[0]);
    }

    public void stopStarLapseShooting() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.STARLAPSE_SHOOTING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.stopStarLapseShooting();
            }
        }
    }

    public void setLatency(CaptureMode captureMode, Latency latency) {
        applyCaptureSetting(captureMode, CaptureSetting.LATENCY, latency, null);
    }

    /**
     * Unlike stopTimeLapse, the start takes no media parameters; it is gated on the config listing
     * TIMELAPSE.
     */
    public void startTimeLapse() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIMELAPSE)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startTimelapse();
            }
        }
    }

    public void stopTimeLapse() {
        stopTimeLapse(new byte[0]);
    }

    public void startHDRCapture() {
        startHDRCapture(new byte[0]);
    }

    @Deprecated
    public void startHDRPanoCapture(int functionMode, int priority) {
        // Both arguments are ignored.
        startHDRCapture();
    }

    public void startBurstCapture() {
        startBurstCapture(new byte[0]);
    }

    public void setRecordDuration(CaptureMode captureMode, RecordDuration recordDuration) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_DURATION, recordDuration, null);
    }

    public void setHdrStatus(CaptureMode captureMode, HdrStatus hdrStatus) {
        applyCaptureSetting(captureMode, CaptureSetting.HDR_STATUS, hdrStatus, null);
    }

    public void setPhotoHdrType(CaptureMode captureMode, PhotoHdrType photoHdrType) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_HDR_TYPE, photoHdrType, null);
    }

    /**
     * Gated on the stored config listing HDR_RECORD; with no config or no camera nothing is sent.
     */
    public void startHDRRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startHDRRecord();
            }
        }
    }

    public void stopHDRRecord() {
        stopHDRRecord(new byte[0]);
    }

    public void setLiveBitrate(CaptureMode captureMode, LiveBitrate liveBitrate) {
        applyCaptureSetting(captureMode, CaptureSetting.LIVE_BITRATE, liveBitrate, null);
    }

    public void startTimeShift() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIME_SHIFT)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startTimeShift();
            }
        }
    }

    public void stopTimeShift() {
        stopTimeShift(new byte[0]);
    }

    public void startBulletTime() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BULLETTIME)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startBulletTime();
            }
        }
    }

    public void stopBulletTime() {
        stopBulletTime(new byte[0]);
    }

    public void startSuperRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SUPER_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSuperRecord();
            }
        }
    }

    public void stopSuperRecord() {
        stopSuperRecord(new byte[0]);
    }

    @Deprecated
    public void setWhiteBalanceValue(int mode, int value) {
        setWhiteBalance(mode, value);
    }

    /**
     * The bytes go to the camera unchanged; nothing happens when no camera is active.
     */
    public void setGpsData(byte[] bytes) {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.setGpsData(bytes);
        }
    }

    /**
     * Result 0 means success. A null callback is allowed, and the result is still logged.
     */
    public void setWifiCountry(String countryCode, ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            if (callback != null) {
                callback.onCameraConnectError();
            }
            return;
        }

        camera.setWifiChannelCountry(countryCode, result -> {
            logger.d("setWifiChannelCountry result : " + result);
            if (callback == null) {
                return;
            }

            if (result == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    public void shutdownCamera() {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        // Only X5 and B2 cameras are sent a shutdown command; other types are left untouched. The
        // camera object is destroyed only after a result of 0.
        CameraType type = CameraType.getForType(camera.getCameraType());
        if (type == CameraType.X5 || type == CameraType.B2) {
            camera.setShutdown(result -> {
                logger.d("shutdownCamera  result " + result);
                if (result == 0) {
                    CameraManager.getInstance().destroyCamera(camera);
                }
            });
        }
    }

    @Deprecated
    public void switchCameraMode(int currentMode, int expectMode, ICameraOperateCallback callback) {
        // Both mode arguments are ignored; the call always switches to panorama.
        switchPanoramaSensorMode(callback);
    }

    public void setNetIdToCamera(long netId) {
        // Sets the network id for native libraries process-wide, regardless of the active camera.
        Network.setNetIdForNativeLibs(netId);
    }

    public void switchPanoramaSensorMode(ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        // These configurations need no sensor mode switch
        if (captureSupportConfig instanceof OneRCaptureConfig
                || captureSupportConfig instanceof OneRsCaptureConfig2
                || captureSupportConfig instanceof AkikoCaptureConfig)
        {
            if (callback != null) {
                callback.onSuccessful();
            }
            return;
        }

        if (camera != null) {
            // Sets expected output type 0 and focus on all sensors before requesting panorama
            // mode. On result 0 the options are fetched again and OperateCallbackWrapper completes
            // the callback; any other result gives onFailed.
            camera.setExpectOutputType(0);
            camera.setFocusSensor(FocusSensor.ALL.nativeValue);
            camera.setCameraSensorMode(SensorMode.PANORAMA.nativeValue, result -> {
                if (result == 0) {
                    fetchCameraOptions(new OperateCallbackWrapper(this, camera, callback));
                } else if (callback != null) {
                    callback.onFailed();
                }
            });
        } else if (callback != null) {
            callback.onCameraConnectError();
        }
    }

    @Deprecated
    public void setHDRExposureEVStep(float step) {
        // Function mode 8 maps to HDR_CAPTURE, so this sets that mode's EV within the same -4 to 4
        // range.
        setExposureEV(8, step);
    }

    @Deprecated
    public void setFunctionModeToCamera(int mode) {
        // Uses the callback-less setCaptureMode, so a rejected mode is only logged.
        setCaptureMode(toCaptureMode(mode));
    }

    @Deprecated
    public void setTimeLapseInterval(int val) {
        // Interval.nativeValueOf may return null, and applyCaptureSetting ignores a null value.
        setInterval(CaptureMode.TIMELAPSE, Interval.nativeValueOf(val));
    }

    @Deprecated
    public void setIntervalShootingTime(int val) {
        Interval interval = Interval.nativeValueOf(val);
        if (interval != null) {
            setInterval(CaptureMode.INTERVAL_SHOOTING, interval);
        }
    }

    @Deprecated
    public void startStaticTimeLapse() {
        startTimeLapse();
    }

    @Deprecated
    public void stopStaticTimeLapse() {
        stopTimeLapse();
    }

    @Deprecated
    public void setLogToCamera(int mode, boolean isTrue) {
        // true sends gamma number 1 and false sends 0 through setGammaModeToCamera.
        setGammaModeToCamera(mode, isTrue ? 1 : 0);
    }

    @Deprecated
    public void setRawToCamera(int mode, int raw) {
        // RawType.nativeValueOf may return null, which applyCaptureSetting ignores.
        setRawType(toCaptureMode(mode), RawType.nativeValueOf(raw));
    }

    public void setPanoExposureMode(CaptureMode captureMode, PanoExposureMode panoExposureMode) {
        applyCaptureSetting(captureMode, CaptureSetting.PANO_EXPOSURE_MODE, panoExposureMode, null);
    }

    public void startSelfieRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SELFIE_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSelfieRecord();
            }
        }
    }

    public void stopSelfieRecord() {
        stopSelfieRecord(new byte[0]);
    }

    public void startNightScene() {
        startNightScene(new byte[0]);
    }

    @Deprecated
    public void startNormalPanoCapture(int functionMode, int priority) {
        startNormalCapture();
    }

    public void startNormalCapture() {
        startNormalCapture(new byte[0]);
    }

    public void startNormalRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.RECORD_NORMAL)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startNormalRecord();
            }
        }
    }

    public void stopNormalRecord() {
        stopNormalRecord(new byte[0]);
    }

    /**
     * Opens the plain single-stream preview, type 0.
     */
    public void startPreviewStream() {
        startPreviewStream(0);
    }

    public void startPureRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.PURE_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startPureRecord();
            }
        }
    }

    public void stopPureRecord() {
        stopPureRecord(new byte[0]);
    }

    public void startSlowMotionRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SLOW_MOTION)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSlowMotionRecord();
            }
        }
    }

    public void stopSlowMotionRecord() {
        stopSlowMotionRecord(new byte[0]);
    }

    @Deprecated
    public void setResolutionToCamera(int mode, PreviewStreamResolution streamResolution) {
        CaptureMode fromMode = toCaptureMode(mode);
        // Rebuilds a RecordResolution from the legacy width, height and fps, with the NORMAL type
        // and the mode's live flag.
        setRecordResolution(fromMode, RecordResolution.sizeValueOf(streamResolution.width, streamResolution.height, streamResolution.fps, ResolutionType.NORMAL, fromMode.isLiveMode()));
    }

    public void setRecordResolution(CaptureMode captureMode, RecordResolution recordResolution) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_RESOLUTION, recordResolution, null);
    }

    @Deprecated
    public void setPhotoResolutionToCamera(int mode, com.melsatra.sdkcamera.camera.resolution.PhotoResolution photoResolution) {
        // The legacy object is converted by width and height only.
        setPhotoResolution(toCaptureMode(mode), PhotoResolution.sizeValueOf(photoResolution.width, photoResolution.height));
    }

    public void setPhotoResolution(CaptureMode captureMode, PhotoResolution photoResolution) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_RESOLUTION, photoResolution, null);
    }

    public void setStreamEncode() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("Preview setStreamEncode " + camera.getVideoEncodeType());
            // Passes true exactly when the camera's encode type is 1, the ENCODE_265 value.
            camera.setStreamEncode(camera.getVideoEncodeType() == 1);
        }
    }

    /**
     * Accepts any object but installs only ICameraPreviewPipeline instances. Other non-null
     * objects are ignored without a log, and null detaches the pipeline.
     */
    public void setPipeline(Object obj) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        if (obj == null) {
            logger.i("Release Pipeline");
            camera.setPipeline(null);
        } else if (obj instanceof ICameraPreviewPipeline) {
            logger.i("Preview setPipeline");
            camera.setPipeline((ICameraPreviewPipeline) obj);
        }
    }

    public void setPreviewStatusChangedListener(IPreviewStatusListener listener) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        if (listener == null) {
            camera.setPreviewStatusChangedListener(null);
        } else {
            // The adapter also receives the camera it is registered on.
            camera.setPreviewStatusChangedListener(new PreviewStatusListenerAdapter(listener, camera));
        }
    }

    public void setShutterMode(CaptureMode captureMode, ShutterMode shutterMode) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER_MODE, shutterMode, null);
    }

    @Deprecated
    public void setGammaModeToCamera(int mode, int gammaMode) {
        CaptureMode captureMode = toCaptureMode(mode);
        GammaMode internalMode = null;
        // Maps the legacy numbers 0, 1 and 2 in order to STAND, LOG and VIVID.
        switch (gammaMode) {
            case 0:
                internalMode = GammaMode.STAND;
                break;
            case 1:
                internalMode = GammaMode.LOG;
                break;
            case 2:
                internalMode = GammaMode.VIVID;
                break;
            default:
                // Numbers other than 0, 1 and 2 throw IllegalStateException before anything
                // reaches the camera.
                throw new IllegalStateException("Unexpected value: " + gammaMode);
        }
        setGammaMode(captureMode, internalMode);
    }

    public void setGammaMode(CaptureMode captureMode, GammaMode gammaMode) {
        applyCaptureSetting(captureMode, CaptureSetting.GAMMA_MODE, gammaMode, null);
    }

    public void setILogStatus(CaptureMode captureMode, ILogStatus iLogStatus) {
        applyCaptureSetting(captureMode, CaptureSetting.I_LOG, iLogStatus, null);
    }

    public void setRawType(CaptureMode captureMode, RawType rawType) {
        applyCaptureSetting(captureMode, CaptureSetting.RAW_TYPE, rawType, null);
    }

    public void startLive(String url, ILiveStatusListener listener) {
        // Starts live with recorder network id -1.
        startLive(url, -1L, listener);
    }

    public void stopLive() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("StopLive");
            camera.stopLive();
        }
    }

    public void setWB(CaptureMode captureMode, WB wb) {
        applyCaptureSetting(captureMode, CaptureSetting.WB, wb, null);
    }

    public void startLooperRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.LOOPER_RECORDING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startLooperRecording();
            }
        }
    }

    public void stopLooperRecord() {
        stopLooperRecord(new byte[0]);
    }

    private void loadDefaultSupportConfig(final String cameraSerial, final ICaptureSupportConfigCallback callback) {
        // Only X5, X4 and B2 have an asset path here; for any other type the path stays empty.
        CameraType cameraType = CameraType.getForType(getCameraType());
        String assetsFile = "";
        switch (cameraType) {
            case X5:
                assetsFile = "config/support_config_x5.json";
                break;
            case X4:
                assetsFile = "config/support_config_x4.json";
                break;
            case B2:
                assetsFile = "config/support_config_b2.json";
                break;
        }

        if (cameraSerial.isEmpty()) {
            return;
        }

        // Lines are joined without separators; this keeps JSON valid because line breaks can only
        // be whitespace between tokens.
        StringBuilder json = new StringBuilder();
        String jsonString = "";
        try {
            InputStream inputStream = CameraModule.getApplicationContext().getAssets().open(assetsFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            inputStreamReader.close();
            inputStream.close();
            jsonString = json.toString();

        } catch (IOException e) {
            LoggerHolder.logger.e("read assets failed : " + e.getMessage());
        }

        logger.d("initDefaultCameraSupportConfig  json=" + jsonString);
        // A failed or empty read reports onFailed on the main thread through mainHandler, since
        // this method runs on a worker thread.
        if (jsonString.isEmpty()) {
            if (null != callback) {
                mainHandler.post(() -> callback.onFailed("read assets failed: json is empty"));
            }
            return;
        }

        // cameraPrefix is set before parsing starts, so a later initCameraSupportConfig for the
        // same lens no longer reloads.
        this.cameraPrefix = cameraSerial;
        // DefaultSupportConfigCallback gets this manager and the caller's callback.
        // CameraParamsInitializer carries the lens name and the JSON into the proto-value parser.
        DefaultSupportConfigCallback supportConfigCallback = new DefaultSupportConfigCallback(this, callback);
        CameraParamsInitializer paramsInitializer = new CameraParamsInitializer(cameraSerial, jsonString, supportConfigCallback);
        CameraProtoValueParser.initCameraParams(CameraModule.getApplicationContext(), paramsInitializer);
    }

    /**
     * Closes the options transaction, and cb may be null. With no camera nothing is sent and cb is
     * never called.
     */
    public void commitSettingOptions(ICameraController.INormalResultCallback cb) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }

        camera.commitOptionsTransaction(cb);
    }

    @Deprecated
    public int getAEBCaptureNum(int type) {
        // Returns the AEB native value for the mapped mode, or -1 when it resolves to null.
        AEB aeb = getAEB(toCaptureMode(type));
        return null == aeb ? -1 : aeb.nativeValue;
    }

    public String getAppId(Context context) {
        String packageName = context.getPackageName();
        String label = "";
        try {
            PackageManager pm = context.getPackageManager();
            // A failed lookup is logged and leaves label empty, producing
            // "And_label__package_...".
            label = pm.getApplicationInfo(context.getPackageName(), 0).loadLabel(pm).toString().trim();
        } catch (Exception e) {
            logger.t(e);
        }
        // The label is trimmed, and "null" in any case becomes "Unknown". Longer labels are cut to
        // 10 characters, so "My Camera App" gives "My Camera ".
        if ("null".equals(label.toLowerCase(Locale.ROOT))) {
            label = "Unknown";
        } else if (label.length() > 10) {
            label = label.substring(0, 10);
        }

        // The package name is cut the same way: "org.example.app" becomes "org.exampl", giving
        // "And_label_My Camera _package_org.exampl".
        if (null == packageName || "null".equals(packageName)) {
            packageName = "Unknown";
        } else if (packageName.length() > 10) {
            packageName = packageName.substring(0, 10);
        }

        String result = "And_label_" + label + "_package_" + packageName;
        logger.d("getAppId --> " + result);
        return result;
    }

    /**
     * A non-null mode narrows the check: the camera counts as working only if that mode is also
     * the current capture mode.
     */
    public boolean isCameraWorking(CaptureMode captureMode) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return false;
        }
        if (null != captureMode && captureMode != getCurrentCaptureMode()) {
            return false;
        }
        return camera.isCameraWorking();
    }

    public boolean isFlowstateOn(CaptureMode mode) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return false;
        }

        // Built from the factory for this camera, not from the stored field. With the new
        // capture-control flow, the flag at index 1 is returned for every mode.
        CaptureSupportConfig config = CaptureSupportConfigFactory.createConfig(camera);
        if (config.supportNewCaptureControlFlow()) {
            return camera.getFlowstateEnable(1);
        }

        // Otherwise any photo sub mode other than -1 means flowstate is off, and the per-mode flag
        // is read from the single-sensor table or the normal one.
        if (camera.getSubPhotoMode() != -1) {
            return false;
        }

        if (camera.isCameraSingleSensorMode()) {
            return camera.getCameraSingleSensorFlowstateEnable(mode.nativeValue);
        } else {
            return camera.getFlowstateEnable(mode.nativeValue);
        }
    }

    /**
     * changenetType is forwarded to the camera. The callback is called without a null check, so it
     * must be non-null.
     */
    public void openCameraWifi(int changenetType, final ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            callback.onCameraConnectError();
            return;
        }

        camera.openCameraWifi(changenetType, result -> {
            if (result == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    /**
     * Same contract as openCameraWifi: net type forwarded and a non-null callback required.
     */
    public void resetCameraWifi(int changenetType, final ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            callback.onCameraConnectError();
            return;
        }

        camera.resetCameraWifi(changenetType, result -> {
            if (result == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    /**
     * The checker overloads pass the checker through to applyCaptureSetting and to every nested
     * reset it triggers.
     */
    public void setAEB(CaptureMode captureMode, AEB setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.AEB, setting, dependChecker);
    }

    @Deprecated
    public void setAEBCaptureNum(int type, int num) {

        // Legacy AEB numbers that AEB does not know are ignored.
        CaptureMode captureMode = toCaptureMode(type);
        AEB predefineValue = AEB.nativeValueOf(num);
        if (null == predefineValue) {
            return;
        }

        setAEB(captureMode, predefineValue);
    }

    public void setAccelerateFrequency(CaptureMode captureMode, AccelerateFrequency setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.ACCELERATE_FREQUENCY, setting, dependChecker);
    }

    public void setBurstCapture(CaptureMode captureMode, BurstCapture setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.BURST_CAPTURE, setting, dependChecker);
    }

    public void setDarkEisType(CaptureMode captureMode, DarkEisType setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.DARK_EIS_ENABLE, setting, dependChecker);
    }

    public void setEVInterval(CaptureMode captureMode, EVInterval setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.EV_INTERVAL, setting, dependChecker);
    }

    public void setEv(CaptureMode captureMode, EV setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.EV, setting, dependChecker);
    }

    public void setExposure(CaptureMode captureMode, Exposure setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.EXPOSURE, setting, dependChecker);
    }

    public void setGammaMode(CaptureMode captureMode, GammaMode setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.GAMMA_MODE, setting, dependChecker);
    }

    public void setHdrStatus(CaptureMode captureMode, HdrStatus setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.HDR_STATUS, setting, dependChecker);
    }

    public void setILogStatus(CaptureMode captureMode, ILogStatus setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.I_LOG, setting, dependChecker);
    }

    public void setISO(CaptureMode captureMode, ISO setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO, setting, dependChecker);
    }

    public void setISOTopLimit(CaptureMode captureMode, ISOTopLimit setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO_TOP_LIMIT, setting, dependChecker);
    }

    public void setInternalSplicingEnable(CaptureMode captureMode, InternalSplicing setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERNAL_SPLICING, setting, dependChecker);
    }

    public void setInterval(CaptureMode captureMode, Interval setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERVAL, setting, dependChecker);
    }

    public void setLatency(CaptureMode captureMode, Latency setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.LATENCY, setting, dependChecker);
    }

    public void setLiveBitrate(CaptureMode captureMode, LiveBitrate setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.LIVE_BITRATE, setting, dependChecker);
    }

    public void setPanoExposureMode(CaptureMode captureMode, PanoExposureMode setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.PANO_EXPOSURE_MODE, setting, dependChecker);
    }

    public void setPhotoHdrType(CaptureMode captureMode, PhotoHdrType setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_HDR_TYPE, setting, dependChecker);
    }

    public void setPhotoResolution(CaptureMode captureMode, PhotoResolution setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_RESOLUTION, setting, dependChecker);
    }

    public void setRawType(CaptureMode captureMode, RawType setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.RAW_TYPE, setting, dependChecker);
    }

    public void setRecordDuration(CaptureMode captureMode, RecordDuration setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_DURATION, setting, dependChecker);
    }

    public void setRecordResolution(CaptureMode captureMode, RecordResolution setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_RESOLUTION, setting, dependChecker);
    }

    public void setShutter(CaptureMode captureMode, Shutter setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER, setting, dependChecker);
    }

    public void setShutterMode(CaptureMode captureMode, ShutterMode setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER_MODE, setting, dependChecker);
    }

    public void setWB(CaptureMode captureMode, WB setting, IDependChecker dependChecker) {
        applyCaptureSetting(captureMode, CaptureSetting.WB, setting, dependChecker);
    }

    public void startBurstCapture(byte[] mediaParams) {

        // Requires BURST in the stored config and an active camera. The raw type comes from the
        // mode's current setting and is OFF when it resolves to null.
        if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BURST)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }

        RawType rawType = getRawType(CaptureMode.BURST);
        if (null == rawType) {
            rawType = RawType.OFF;
        }

        camera.startBurstCapture(rawType.nativeValue, mediaParams);
    }

    public void startHDRCapture(byte[] mediaParams) {
        if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_CAPTURE)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }

        // The shot count comes from the AEB setting and the step from the EV setting, both read
        // for HDR_CAPTURE; a null value leaves 0.
        AEB aeb = getAEB(CaptureMode.HDR_CAPTURE);
        EV ev = getEv(CaptureMode.HDR_CAPTURE);
        int num = 0;
        if (null != aeb) {
        	num = aeb.nativeValue;
        }
        int step = 0;
        if (null != ev) {
        	step = 10 * ev.nativeValue;
        }

        // At least 3 shots and a step of at least 3. EV native 0 gives step 0, which is raised to
        // 3; EV native -2 gives -20, and abs makes it 20.
        num = Math.max(num, 3);
        step = Math.max(Math.abs(step), 3);

        // first exposure at 0, then symmetric negative and positive offsets
        int[] params = new int[num];
        params[0] = 0;

        // With num 5 and step 20, (5 - 1) / 2 = 2. i = 1 writes -40 at index 1 and 40 at index 4,
        // and i = 2 writes -20 and 20 at indexes 2 and 3, giving [0, -40, -20, 20, 40]. An even
        // count of 4 gives [0, -20, 0, 20].
        for (int i = 1; i <= (num - 1) / 2; i++) {
            params[i] = -(((num - 1) / 2 - i + 1) * step);
            params[num - i] = ((num - 1) / 2 - i + 1) * step;
        }

        // The raw type for HDR_CAPTURE is read after the offsets are built; it is OFF when it
        // resolves to null.
        RawType rawType = getRawType(CaptureMode.HDR_CAPTURE);
        if (null == rawType) {
            rawType = RawType.OFF;
        }

        camera.startHDRCapture(params, rawType.nativeValue, mediaParams);
    }

    @Deprecated
    public void startHDRPanoCapture(int param1 , int param2 , int param3) {

        // All three arguments are ignored.
        startHDRCapture();
    }

    public void startIntervalShooting(byte[] mediaParams) {
        // Gated on the stored config listing INTERVAL_SHOOTING; the media bytes go to the camera
        // unchanged.
        if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.INTERVAL_SHOOTING)) {
            return;
        }
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }
        camera.startIntervalShooting(mediaParams);
    }

    public void startLive(String rtmpUrl, long recorderNetWorkId,final ILiveStatusListener liveRecordListener) {
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }

        // Each wrapper holds the caller's listener, and both are installed on the camera before
        // the start command below.
        LiveRecordStateListener liveRecordStateListener = new LiveRecordStateListener(this, liveRecordListener,camera);
        LiveStatusInfoListener liveStatusInfoListener = new LiveStatusInfoListener(this, liveRecordListener);
        camera.setLiveListener( liveRecordStateListener, liveStatusInfoListener);

        CaptureMode captureMode = getCurrentCaptureMode();
        // Live parameters use a config built by the factory for this camera, so this path does not
        // depend on the stored captureSupportConfig.
        CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);
        // The frame rate is fixed at 30. The bitrate is the native value of the selected
        // LiveBitrate, which is process-wide and not per camera.
        int liveFrameRate = 30;
        LiveBitrate liveBitrate = getLiveBitrate(captureMode);
        // getLiveBitrate falls back to defaults, so this branch runs only if those defaults are
        // themselves null.
        if (null == liveBitrate) {
            liveBitrate = captureSupportConfig.getDefaultLiveBitrate(captureMode);
        }
        int bitrate = liveBitrate.nativeValue;
        LiveParams viewport = captureSupportConfig.getLiveParams(captureMode, liveFrameRate, bitrate);
        PanoRecordingType panolive  = captureSupportConfig.getLiveType(captureMode);

        // Only the PANO_CAPTURE live type has its width recomputed from the display; other types
        // keep the width getLiveParams returned.
        if(panolive== PanoRecordingType.PANO_CAPTURE) {

            Point point =new Point();
            ((WindowManager)CameraModule.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            Size deviceSize = new Size(point.x,point.y);

            Point screenPoint = new Point();
            ((WindowManager)CameraModule.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenPoint);
            Size screenSize = new Size(screenPoint.x,screenPoint.y);

            // deviceSize and screenSize come from the same display, so the width is the viewport
            // height scaled by the screen's width/height ratio. For example, a height of 1440 on a
            // 1080x2340 screen gives (int)(1440 * 0.4615) = 664.
            viewport.width = (int) (viewport.height * ((float)deviceSize.getWidth() / (float)screenSize.getHeight()));
        }

        // render mode follows the declaration order of the live type
        int cameraFrameRenderMode = 0;
        // Ordinals 0 and 1 map to themselves, 2 and 3 both map to 2, and any later ordinal keeps
        // the initial 0.
        switch (panolive.ordinal()){

            case 0:
                cameraFrameRenderMode = 0;
                break;
            case 1:
                cameraFrameRenderMode = 1;
                break;
            case 2:
            case 3:
                cameraFrameRenderMode = 2;
                break;

        }

        logger.i("width="+ viewport.width +"  height="+ viewport.height
                +"   fps="+ viewport.fps +"   bitrate="+ viewport.bitrate
                +"   rtmp=" +rtmpUrl+"   cameraFrameRenderMode="+ cameraFrameRenderMode+"   netId="+ recorderNetWorkId);
        // recorderNetWorkId is passed through as given; the short overload sends -1.
        camera.startLive(viewport.width,viewport.height, viewport.fps, viewport.bitrate, rtmpUrl, cameraFrameRenderMode, recorderNetWorkId,false,true);

    }

    public void startNightScene(byte[] mediaParams) {
        // Gated on NIGHT_SCENE in the stored config; the raw type is OFF when it resolves to null.
        if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.NIGHT_SCENE)) {
            return;
        }
        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }

        RawType rawType = getRawType(CaptureMode.NIGHT_SCENE);
        if (null == rawType) {
            rawType = RawType.OFF;
        }
        camera.startNightScene(rawType.nativeValue, mediaParams);
    }

    public void startNormalCapture(byte[] mediaParams) {
        // Gated on CAPTURE_NORMAL in the stored config; the raw type is OFF when it resolves to
        // null.
        if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.CAPTURE_NORMAL)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (null == camera) {
            return;
        }
        RawType rawType = getRawType(CaptureMode.CAPTURE_NORMAL);
        if (null == rawType) {
            rawType = RawType.OFF;
        }
        camera.startNormalCapture(rawType.nativeValue, mediaParams);
    }

    @Deprecated
    public void startNormalPanoCapture(int param1 , int param2 , int param3) {

        // All three arguments are ignored, and the capture starts with empty media parameters.
        startNormalCapture(new byte[0]);
    }

    /**
     * Start preview stream.
     *
     * @param previewType 2 opens the preview in dual mode
     */
    public void startPreviewStream(int previewType) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        PreviewParams previewParams;
        // previewType 2 selects the dual preview and 1 asks for the second stream; any other
        // value, such as 0, opens the plain preview.
        boolean isDual = previewType == 2;
        boolean enableSecondStream = previewType == 1;
        // no preview while interval or star-lapse shooting is running
        boolean isStarLapseShooting = camera.isIntervalShooting() || camera.isStarLapseShooting();
        if (isStarLapseShooting) {
            return;
        }
        // a second-stream request is passed on like an active recording
        boolean isRecording = enableSecondStream | (camera.isNormalRecording() || camera.isTimeShiftRecording() || camera.isIntervalRecording() || camera.isBulletTimeRecording() || camera.isHDRRecording() || camera.isTimelapseRecording() || camera.isStaticTimelapseRecording());

        CaptureSupportConfig cameraConfig = CaptureSupportConfigFactory.createConfig(camera);
        CaptureMode captureMode = getCurrentCaptureMode();
        CaptureSupportConfig supportConfig = getSupportConfig();
        if (supportConfig != null) {
            // isDual fills the live-mode argument of getPreviewParams and isRecording the
            // video-mode argument. These are the same slots that getPreviewParams() fills from the
            // camera's working state.
            previewParams = supportConfig.getPreviewParams(captureMode, isDual, isRecording, isFlowstateOn(captureMode));
        } else {
            // With no config, the same fixed default streams as in getPreviewParams() are used.
            previewParams = new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        }

        // The dual preview is rendered with the GL PlanarKeep method; every other preview uses
        // direct decoding.
        RenderMode renderMode = isDual ? RenderMode.withGlRenderer(RenderMethod.PlanarKeep) : RenderMode.directDecoding();

        // find the PreviewStreamResolution matching the first stream, if any
        PreviewStreamResolution previewStreamResolution = null;
        int width = previewParams.firstStream.getWidth();
        int height = previewParams.firstStream.getHeight();
        int fps = previewParams.firstStream.getFps();
        for (PreviewStreamResolution resolution : PreviewStreamResolution.values()) {
            if (resolution.width == width && resolution.height == height && resolution.fps == fps) {
                previewStreamResolution = resolution;
                break;
            }
        }

        // previewStreamResolution stays null when the first stream matches no enum entry, and
        // isDualStream then receives that null.
        boolean enableMediaOffsetV2 = cameraConfig.isDualStream(previewStreamResolution);

        // isDual also selects the stream index argument, 1 for dual and 0 otherwise, and the
        // camera's current media offset is passed along.
        camera.openPreviewStream(previewParams.firstStream, previewParams.secondStream, isDual ? 1 : 0, renderMode, isDual, previewParams.previewNum, enableMediaOffsetV2, camera.getMediaOffset(), false);
    }

    public void startStarLapseShooting(byte[] datas) {
        // Gated on the stored config listing STARLAPSE_SHOOTING; the bytes are forwarded
        // unchanged.
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.STARLAPSE_SHOOTING)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.startStarLapseShooting(datas);
        }
    }

    /**
     * Stop recording bullet time;
     */
    public void stopBulletTime(byte[] mediaParams) {
        // Like every stop method below, this does nothing unless the stored config lists the mode,
        // even while the camera is recording in it.
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BULLETTIME)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopBulletTime(mediaParams);
        }
    }

    public void stopHDRRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopHDRRecord(mediaParams);
        }
    }

    /**
     * Stop Looper recording;
     */
    public void stopLooperRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.LOOPER_RECORDING)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopLooperRecording(mediaParams);
        }
    }

    /**
     * Stop recording video;
     */
    public void stopNormalRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.RECORD_NORMAL)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopNormalRecord(mediaParams);
        }
    }

    /**
     * Stop pure recording;
     */
    public void stopPureRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.PURE_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopPureRecord(mediaParams);
        }
    }

    public void stopSelfieRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SELFIE_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSelfieRecord(mediaParams);
        }
    }

    /**
     * Stop recording slow motion;
     */
    public void stopSlowMotionRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SLOW_MOTION)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSlowMotionRecord(mediaParams);
        }
    }

    @Deprecated
    public void stopStaticTimeLapse(byte[] mediaParams) {
        // Forwards to stopTimeLapse, so it shares the TIMELAPSE gate.
        stopTimeLapse(mediaParams);
    }

    /**
     * Stop recording SUPER HD video;
     */
    public void stopSuperRecord(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SUPER_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSuperRecord(mediaParams);
        }
    }

    /**
     * Stop timelapse recording;
     */
    public void stopTimeLapse(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIMELAPSE)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopTimelapse(mediaParams);
        }
    }

    /**
     * Stop TimeShift recording;
     */
    public void stopTimeShift(byte[] mediaParams) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIME_SHIFT)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopTimeShift(mediaParams);
        }
    }

    @Deprecated
    public void setISO(int captureMode, int iso) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        // Legacy ISO numbers that ISO does not know are ignored.
        ISO isoValue = ISO.nativeValueOf(iso);
        if (isoValue != null) {
            setISO(modeValue, isoValue);
        }
    }

    @Deprecated
    public void setISOTopLimit(int captureMode, int iso) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        // Legacy top-limit numbers that ISOTopLimit does not know are ignored.
        ISOTopLimit topISOValue = ISOTopLimit.nativeValueOf(iso);
        if (topISOValue != null) {
            setISOTopLimit(modeValue, topISOValue);
        }
    }

    @Deprecated
    public void setInternalSplicingEnable(boolean enable) {
        // The legacy flag is applied to CAPTURE_NORMAL. The camera keeps one splicing value, so
        // the mode only selects the config and the dependent list.
        setInternalSplicingEnable(CaptureMode.CAPTURE_NORMAL, InternalSplicing.nativeValueOf(enable));
    }

    @Deprecated
    public void setRawType(int mode, RawType rawType) {
        setRawType(toCaptureMode(mode), rawType);
    }

    @Deprecated
    public void setShutter(int captureMode, double shutterSpeed) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        // The legacy shutter speed is looked up as a double; an unknown speed is ignored.
        Shutter shutterValue = Shutter.nativeValueOf(shutterSpeed);
        if (shutterValue != null) {
            setShutter(modeValue, shutterValue);
        }
    }

    @Deprecated
    public void setShutterMode(int captureMode, int shutterValue) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        // Legacy shutter-mode numbers that ShutterMode does not know are ignored.
        ShutterMode mode = ShutterMode.nativeValueOf(shutterValue);
        if (mode != null) {
            setShutterMode(modeValue, mode);
        }
    }

    /**
     * shotId, captureMode and fileNum are ignored; only mediaParams is forwarded.
     */
    @Deprecated
    public void startHDRPanoCapture(int shotId, int captureMode, byte[] mediaParams, int fileNum) {
        startHDRCapture(mediaParams);
    }

    @Deprecated
    public void startNormalPanoCapture(int shotId, int captureMode, byte[] mediaParams, int fileNum) {
        startNormalCapture(mediaParams);
    }

    /**
     * @see #getSupportRawTypeList(CaptureMode)
     */
    @Deprecated
    public List<RawType> getSupportRawTypeList(int index) {
        return getSupportRawTypeList(toCaptureMode(index));
    }

    /**
     * @see #getISO(CaptureMode)
     */
    @Deprecated
    public int getISO(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ISO iso = getISO(modeValue);
        if (iso != null) {
            return iso.nativeValue;
        }
        return -1;
    }

    /**
     * @see #getISOTopLimit(CaptureMode)
     */
    @Deprecated
    public int getISOTopLimit(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ISOTopLimit topISOIndex = getISOTopLimit(modeValue);
        if (topISOIndex != null) {
            return topISOIndex.nativeValue;
        }
        return -1;
    }

    /**
     * @see #getInternalSplicingEnable(CaptureMode)
     */
    @Deprecated
    public boolean getInternalSplicingEnable() {
        InternalSplicing enable = getInternalSplicingEnable(CaptureMode.CAPTURE_NORMAL);
        // The legacy boolean is the native value of the CAPTURE_NORMAL splicing setting.
        return enable.nativeValue;
    }

    /**
     * Obtain RawType;
     *
     * @see #getRawTyPeInCamera(int)
     */
    @Deprecated
    public int getRawType(int captureMode) {
        // Delegates to getRawTyPeInCamera, which returns 0 when the raw type resolves to null.
        return getRawTyPeInCamera(captureMode);
    }

    @Deprecated
    public double getShutter(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        Shutter shutter = getShutter(modeValue);
        if (shutter != null) {
            return shutter.nativeValue;
        }
        return -1;
    }

    @Deprecated
    public int getShutterMode(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ShutterMode shutterMode = getShutterMode(modeValue);
        if (shutterMode != null) {
            return shutterMode.nativeValue;
        }
        return -1;
    }

    @Deprecated
    public void startBurstCapture(int captureMode, int burstNumber) {
        // These legacy start overloads drop their mode, count and id arguments, and forward only
        // media parameters when they have any.
        startBurstCapture();
    }

    @Deprecated
    public void startNightScene(int captureMode, int fileNum) {
        startNightScene();
    }

    @Deprecated
    public void startNormalCapture(int captureMode, int shotId) {
        startNormalCapture();
    }

    @Deprecated
    public void startBurstCapture(int captureMode, byte[] mediaParams, int burstNumber) {
        startBurstCapture(mediaParams);
    }

    @Deprecated
    public void startNightScene(int captureMode, byte[] mediaParams, int fileNum) {
        startNightScene(mediaParams);
    }

    @Deprecated
    public void startNormalCapture(int captureMode, byte[] mediaParams, int shotId) {
        startNormalCapture(mediaParams);
    }

    public void setCaptureMode(CaptureMode mode) {
        // Passes a null callback, so a rejected mode is only logged.
        setCaptureMode(mode, null);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(PreviewStreamResolution, int)
     */
    @Deprecated
    public void startPreviewStream(PreviewStreamResolution resolution) {
        startPreviewStream(resolution, 0);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(PreviewParamsBuilder)
     */
    @Deprecated
    public void startPreviewStream(PreviewStreamResolution resolution, int previewType) {
        // The resolution argument is ignored; only the preview type reaches startPreviewStream.
        startPreviewStream(previewType);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(int)
     */
    @Deprecated
    public void startPreviewStream(PreviewParamsBuilder format) {
        // Only the builder's preview type is used.
        startPreviewStream(format.getPreviewType());
    }

    @Deprecated
    public void startHDRCapture(int captureMode, int fileNum) {
        startHDRCapture();
    }

    @Deprecated
    public void startHDRCapture(int captureMode, byte[] mediaParams, int fileNum) {
        startHDRCapture(mediaParams);
    }

    static BaseCamera getActiveCamera() {
        // Queries the camera manager on every call instead of keeping a reference, so connects and
        // disconnects show at once.
        List<BaseCamera> allCameras = CameraManager.getInstance().getAllActiveCamera();
        if (allCameras.isEmpty()) {
            return null;
        }

        // pick the camera whose connect type has the highest ordinal
        return Collections.max(allCameras, Comparator.comparingInt(camera -> camera.getConnectType().ordinal()));
    }

    private static int getConnectTypeIndex(BaseCamera.ConnectType type) {
        // Maps the base camera's connection enum to the public CONNECT_TYPE codes; an enum
        // constant not listed here throws IncompatibleClassChangeError.
        switch (type) {

            case USB:
                return CONNECT_TYPE_USB;
            case WIFI:
                return CONNECT_TYPE_WIFI;
            case BLE:
                return CONNECT_TYPE_BLE;
        }
        throw new IncompatibleClassChangeError();
    }

    void fetchOptionsFromCamera(BaseCamera camera, ICameraOperateCallback callback) {
        if (camera == null) {
            if (null != callback) {
                callback.onCameraConnectError();
            }
            return;
        }

        // Fetch fundamental params
        camera.fetchAllOptions(value -> {
            // With a null callback the fetch still runs, but its result is ignored and the BLE
            // follow-up is skipped.
            if (null != callback) {
                if (value == 0) {
                    // After a successful fetch, BLE connections continue with
                    // checkSupportedOptions for the options the config does not cover; USB and
                    // WiFi report success at once.
                    if (camera.getConnectType() == BaseCamera.ConnectType.BLE) {
                        checkSupportedOptions(camera, callback);
                    } else {
                        callback.onSuccessful();
                    }
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    private static void checkSupportedOptions(BaseCamera camera, ICameraOperateCallback callback) {
        // completion flags shared with the asynchronous fetch callbacks
        final boolean[] finishMainOptions = {false};
        final boolean[] finishTimelapseOptions = {false};
        final boolean[] finishPhotoOptions = {false};
        // callbackOk is set when a failure is reported, so the main group's failure path sends
        // onFailed at most once. The same array is handed to the timelapse and photo callbacks.
        final boolean[] callbackOk = {false};
        // One config, built from the camera type and connection type, supplies the option names
        // and modes that need no fetch.
        CameraSupportConfig config = new CameraSupportConfig(camera.getCameraType(), camera.getConnectType());
        // fetch the main options the config does not already cover
        List<String> mainOptions = Arrays.asList("video_resolution-width", "video_resolution-height",
                "video_resolution-fps", "video_bitrate", "image_flicker", "origin_offset", "battery_status-power_type",
                "battery_status-battery_level", "battery_status-battery_scale", "chargebox_connected_state",
                "chargingbox_battery_status-power_type", "chargingbox_battery_status-battery_level",
                "chargingbox_battery_status-battery_scale", "local_time", "time_zone_seconds_from_gmt", "mute",
                "serial_number", "activate_time", "storage_state-card_state", "storage_state-free_space",
                "storage_state-total_space", "media_offset", "firmwarerevision", "wifi_ssid", "wifi_password",
                "wifi_channel", "wifi_mode", "wifi_channel_country", "authorization_id", "second_stream_res",
                "photo_sub_mode", "video_sub_mode", "camera_type", "bt_remote_version", "bt_remote_type",
                "video_encode_type", "sensor0_serial_vr360", "sensor1_serial_vr360", "sensor_serial_vr180", "is_selfie",
                "camera_posture", "expect_output", "focus_sensor", "gyro_time_stamp", "sensor_type", "camera_language",
                "media_time", "rolling_shutter_time");
        // Starts from the full list and removes what the config already provides. If nothing
        // remains, the main group counts as done without a camera call.
        List<String> excludes = new ArrayList<>(mainOptions);
        excludes.removeAll(config.getSupportOptionsList());
        if (excludes.isEmpty()) {
            finishMainOptions[0] = true;
        } else {
            camera.fetchOptions(excludes, value -> {
                if (value == 0) {
                    finishMainOptions[0] = true;
                    // Success is reported here only when the photo and timelapse flags are already
                    // set.
                    if (finishPhotoOptions[0] && finishTimelapseOptions[0]) {
                        if (null != callback) callback.onSuccessful();
                    }
                } else {
                    if (!callbackOk[0]) {
                        callbackOk[0] = true;
                        if (null != callback) callback.onFailed();
                    }
                }
            });
        }

        // timelapse modes to check for this camera type
        CameraType cameraType = CameraType.getForType(camera.getCameraType());
        String fwVersion = camera.getFWVersion();
        int[] cameraTypeCases = CameraTypeSwitchMap.Holder.CAMERA_TYPE;
        int[] supportFunctionTypes;
        // Candidate timelapse function types are chosen through the switch-map table for this
        // camera type. Case 1 adds type 5 only when the firmware compares at or above the literal
        // version.
        switch (cameraTypeCases[cameraType.ordinal()]) {
            case 1:
                supportFunctionTypes = FirmwareHelper.compareVersion(fwVersion, "1.2.80") >= 0 ? new int[]{1, 2, 5} : new int[]{1, 2};
                break;
            case 2:
            case 7:
            case 8:
                supportFunctionTypes = new int[]{1, 2};
                break;
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                supportFunctionTypes = new int[]{1, 2, 5};
                break;
            case 5:
            case 6:
                supportFunctionTypes = new int[]{1, 2, 5, 8, 9, 6, 7};
                break;
            default:
                supportFunctionTypes = new int[0];
                break;
        }
        int[] cameraSupportTimelapseModes = config.getSupportTimelapseModes(camera.getFWVersion());
        Set<Integer> cameraSupportTimelapseSet = Arrays.stream(cameraSupportTimelapseModes).boxed().collect(Collectors.toSet());
        // Types the config already supports are removed; candidates {1, 2, 5} with config modes
        // {1, 2} leave {5}.
        int[] supportTimelapseModes = Arrays.stream(supportFunctionTypes).filter(v -> !cameraSupportTimelapseSet.contains(v)).toArray();

        // fetch the timelapse options the config does not already cover
        final int[] index = {0};
        if (supportTimelapseModes.length == 0) {
            finishTimelapseOptions[0] = true;
        } else {
            // Only the first remaining mode is requested here. TimelapseOptionsCallback receives
            // the shared index array, the config's modes and every flag.
            camera.fetchTimelapseOptions(supportTimelapseModes[0], new TimelapseOptionsCallback(index, cameraSupportTimelapseModes, camera, finishTimelapseOptions, finishMainOptions, finishPhotoOptions, callback, callbackOk));
        }

        // photo function modes to check for this camera type
        int[] supportPhotoModes;
        // Candidate photo function modes are chosen per camera type from the same switch-map
        // table; unlisted cases give none.
        switch (cameraTypeCases[CameraType.getForType(camera.getCameraType()).ordinal()]) {
            case 1:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 21};
                break;
            case 2:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17};
                break;
            case 3:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 19, 20, 21};
                break;
            case 4:
                supportPhotoModes = new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0};
                break;
            case 5:
            case 6:
                supportPhotoModes = new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0, 17, 8, 23, 24, 25, 26};
                break;
            case 7:
                supportPhotoModes = new int[]{1, 6, 8, 3, 7, 2, 4, 9};
                break;
            case 8:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 14, 15, 7, 2, 4, 9, 13, 12, 17};
                break;
            case 9:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22};
                break;
            case 10:
            case 11:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16};
                break;
            case 12:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16, 63};
                break;
            case 13:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22, 16, 63};
                break;
            default:
                supportPhotoModes = new int[0];
                break;
        }
        List<String> supportPhotoOptions;
        switch (cameraTypeCases[CameraType.getForType(camera.getCameraType()).ordinal()]) {
            // Case 14 fetches no photo option names at all, so its photo group finishes without a
            // camera call.
            case 14:
                supportPhotoOptions = Collections.emptyList();
                break;
            default:
                supportPhotoOptions = OptionsHelper.getAllPhotoOptions();
                break;
        }
        List<String> curSupportPhotoOptions = new ArrayList<>(supportPhotoOptions);
        int[] finalSupportPhotoModes = config.getSupportFunctionModes();
        List<String> finalSupportPhotoOptions = config.getSupportPhotoOptionsList();
        Set<Integer> finalSupportPhotoModeSet = Arrays.stream(finalSupportPhotoModes).boxed().collect(Collectors.toSet());
        int[] allSupportPhotoModes = supportPhotoModes;
        // Modes and option names the config already lists are removed. If either remainder is
        // empty, the photo group is done.
        supportPhotoModes = Arrays.stream(allSupportPhotoModes).filter(v -> !finalSupportPhotoModeSet.contains(v)).toArray();
        curSupportPhotoOptions.removeAll(finalSupportPhotoOptions);
        final int[] photoIndex = {0};
        if (supportPhotoModes.length == 0 || curSupportPhotoOptions.isEmpty()) {
            finishPhotoOptions[0] = true;
        } else {
            // Fetches the first remaining mode with the remaining option names.
            // PhotoOptionsFetchListener gets the index, the config's lists and every flag.
            camera.fetchPhotoOptions(supportPhotoModes[photoIndex[0]], curSupportPhotoOptions, new PhotoOptionsFetchListener(photoIndex, finalSupportPhotoModes, camera, finalSupportPhotoOptions, finishPhotoOptions, finishMainOptions, finishTimelapseOptions, callback, callbackOk));
        }
    }

    /**
     * After a setting is applied, receives the settings that depend on it plus any that the
     * customized rules forced. Nested resets made with the same checker call it again with their
     * own lists.
     */
    public interface IDependChecker {
        void check(List<CaptureSetting> settings);
    }

    // Applies a capture setting to the camera, then resets the settings that depend on it
    // to their defaults when their current value is no longer supported.
    private void applyCaptureSetting(CaptureMode captureMode, CaptureSetting captureSetting, Object setting, IDependChecker checker) {

        // No camera or a null value returns before anything is sent, and the checker is not
        // called.
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }

        if (setting == null) {
            return;
        }

        // Built from the factory for this camera, not from the stored field, so writes and
        // dependent resets follow the connected model.
        CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);

        // Collects the settings that the customized rules force, so they can be reported together
        // with the declared dependents.
        List<CaptureSetting> list = new ArrayList<>();

        // A null captureMode throws here, after the camera and value checks have passed.
        int nativeCaptureMode = captureMode.nativeValue;

        // apiType 1: apply to LIVE mode only, 2: apply to the given mode only, 3: apply to both
        int apiType;
        boolean customizedLogic;
        boolean followingLogic;

        // 根据设置类型调用具体的API设置
        switch (captureSetting) {

            // Count and time are written as two separate calls for the same mode.
            case BURST_CAPTURE:
                BurstCapture burstCapture = (BurstCapture) setting;
                camera.setBurstCaptureNum(nativeCaptureMode, burstCapture.num);
                camera.setBurstCaptureTime(nativeCaptureMode, burstCapture.time);
                break;

            case DARK_EIS_ENABLE:
                DarkEisType darkEisType = (DarkEisType) setting;
                // X4, X5 and B2 write only the given mode; other types also write the LIVE mode.
                // No case here selects apiType 1.
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setDarkEisEnable(CaptureMode.LIVE.nativeValue, darkEisType.nativeValue);
                }
                if (followingLogic) {
                    camera.setDarkEisEnable(nativeCaptureMode, darkEisType.nativeValue);
                }
                break;

            case INTERNAL_SPLICING:
                InternalSplicing internalSplicing = (InternalSplicing) setting;
                // Splicing is camera-wide, so the mode is not passed.
                camera.setInternalSplicingEnable(internalSplicing.nativeValue);
                break;

            case WB:
                WB wb = (WB) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                // Worked through: ONEX gives apiType 1, so only LIVE is written. X4 gives 2, so
                // only the given mode. Any other type gives 3, so both.
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                // ONEX2, AKIKO, DRONE and ONEX take the WB id; other types take the WB value,
                // which is how resolveSettingValue reads it back.
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX2:
                    case AKIKO:
                    case DRONE:
                    case ONEX:
                        if (customizedLogic) {
                            camera.setWhiteBalanceId(CaptureMode.LIVE.nativeValue, wb.nativeId);
                        }
                        if (followingLogic) {
                            camera.setWhiteBalanceId(nativeCaptureMode, wb.nativeId);
                        }
                        break;

                    default:
                        if (customizedLogic) {
                            camera.setWhiteBalanceValue(CaptureMode.LIVE.nativeValue, wb.nativeValue);
                        }
                        if (followingLogic) {
                            camera.setWhiteBalanceValue(nativeCaptureMode, wb.nativeValue);
                        }
                }
                break;

            case AEB:
                AEB aeb = (AEB) setting;
                // The AEB count is written per mode.
                camera.setAEBCaptureNum(nativeCaptureMode, aeb.nativeValue);
                break;

            case EV:
                EV ev = (EV) setting;

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureEV(CaptureMode.LIVE.nativeValue, ev.nativeValue);
                }
                if (followingLogic) {
                    camera.setExposureEV(nativeCaptureMode, ev.nativeValue);
                }
                break;

            case EV_INTERVAL:
                EVInterval evInterval = (EVInterval) setting;
                // The interval's native value goes through the same exposure-EV call that EV uses,
                // matching the read in resolveSettingValue.
                camera.setExposureEV(nativeCaptureMode, evInterval.nativeValue);
                break;

            case SHUTTER:
                Shutter shutter = (Shutter) setting;

                // setExposureOptions takes exposure mode, ISO and shutter together. The other two
                // are read from the camera for the same mode and video flag, then written back
                // unchanged.
                int exposureMode = camera.getExposureMode(nativeCaptureMode, captureMode.isVideoMode());
                int iso = camera.getISO(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposureMode, iso, shutter.nativeValue, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposureMode, iso, shutter.nativeValue, captureMode.isVideoMode());
                }
                break;

            case SHUTTER_MODE:
                ShutterMode shutterMode = (ShutterMode) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                // Shutter mode is written as the camera's sport-mode level, with the same apiType
                // rule as EV but without an ONEX case.
                if (customizedLogic) {
                    camera.setSportModeLevel(CaptureMode.LIVE.nativeValue, shutterMode.nativeValue);
                }
                if (followingLogic) {
                    camera.setSportModeLevel(nativeCaptureMode, shutterMode.nativeValue);
                }
                break;

            case ISO_TOP_LIMIT:
                ISOTopLimit isoTopLimit = (ISOTopLimit) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setISOTopLimit(CaptureMode.LIVE.nativeValue, isoTopLimit.nativeValue);
                }
                if (followingLogic) {
                    camera.setISOTopLimit(nativeCaptureMode, isoTopLimit.nativeValue);
                }
                break;

            case ISO:
                ISO iso2 = (ISO) setting;

                // Keeps the current exposure mode and shutter, and replaces only the ISO.
                exposureMode = camera.getExposureMode(nativeCaptureMode, captureMode.isVideoMode());
                double shutter2 = camera.getShutter(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposureMode, iso2.nativeValue, shutter2, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposureMode, iso2.nativeValue, shutter2, captureMode.isVideoMode());
                }
                break;

            case EXPOSURE:
                Exposure exposure = (Exposure) setting;

                // Keeps the current ISO and shutter, and replaces only the exposure mode.
                iso = camera.getISO(nativeCaptureMode, captureMode.isVideoMode());
                shutter2 = camera.getShutter(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposure.nativeValue, iso, shutter2, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposure.nativeValue, iso, shutter2, captureMode.isVideoMode());
                }
                break;

            case PANO_EXPOSURE_MODE:
                PanoExposureMode panoExposureMode = (PanoExposureMode) setting;
                // Written for the given mode only, on every camera type.
                camera.setPanoExposureMode(nativeCaptureMode, panoExposureMode.nativeValue);
                break;

            case RAW_TYPE:
                RawType rawType = (RawType) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setRawType(CaptureMode.LIVE.nativeValue, rawType.nativeValue);
                }
                if (followingLogic) {
                    camera.setRawType(nativeCaptureMode, rawType.nativeValue);
                }
                break;

            case GAMMA_MODE:
                GammaMode gammaMode = (GammaMode) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setGammaMode(CaptureMode.LIVE.nativeValue, gammaMode.nativeValue);
                }

                if (followingLogic) {
                    camera.setGammaMode(nativeCaptureMode, gammaMode.nativeValue);
                }
                break;

            case INTERVAL:
                Interval interval = (Interval) setting;
                // A read-modify-write of the mode's timelapse parameters, so only the interval
                // changes and the other fields keep their values.
                TimelapseParams tpr = camera.getTimelapseParams(captureMode.getTimelapseMode());
                tpr.mIntervalMs = interval.nativeValue;
                camera.setTimelapseParams(captureMode.getTimelapseMode(), tpr);
                break;

            case PHOTO_RESOLUTION:
                PhotoResolution photoResolution = (PhotoResolution) setting;
                // No result callback is passed, so failures are not seen here.
                camera.setPhotoResolutionId(nativeCaptureMode, photoResolution.nativeValue, null);
                break;

            case RECORD_RESOLUTION:
                captureSupportConfig.supportNewCaptureControlFlow();
                RecordResolution recordResolution = (RecordResolution) setting;
                // ONEX takes an explicit fps, width and height object. X3 and ONEX2 in
                // single-sensor mode use the single-sensor call with the current sensor mode, and
                // every other case writes the resolution id.
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        camera.setVideoResolution(new VideoResolution(recordResolution.fps, recordResolution.width, recordResolution.height), null);
                        break;
                    case X3:
                    case ONEX2:
                        if (camera.isCameraSingleSensorMode()) {
                            camera.setCameraSingleSensorResolution(nativeCaptureMode, camera.getCameraSensorMode(), recordResolution.nativeValue, null);
                            break;
                        }
                        // not in single sensor mode: falls through
                    default:
                        camera.setVideoResolutionId(nativeCaptureMode, recordResolution.nativeValue, null);
                        break;
                }
                break;

            case RECORD_DURATION:
                RecordDuration recordDuration = (RecordDuration) setting;
                // X4, X5 and B2 store the looper-recording duration as a record duration and every
                // other mode's duration as a maximum record time.
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        if (captureMode == CaptureMode.LOOPER_RECORDING) {
                            camera.setRecordDurationS(nativeCaptureMode, recordDuration.nativeValue);
                        } else {
                            camera.setMaxRecordTime(nativeCaptureMode, recordDuration.nativeValue);
                        }
                        break;
                    default:
                        // On other types, modes with a timelapse mode, anything but -1, keep the
                        // duration in their timelapse parameters; the rest keep it as a record
                        // duration.
                        if (captureMode.getTimelapseMode() != -1) {
                            TimelapseParams r = camera.getTimelapseParams(captureMode.getTimelapseMode());
                            r.mDurationS = recordDuration.nativeValue;
                            camera.setTimelapseParams(captureMode.getTimelapseMode(), r);
                        } else {
                            camera.setRecordDurationS(nativeCaptureMode, recordDuration.nativeValue);
                        }
                }
                break;

            case LATENCY:
                Latency latency = (Latency) setting;
                // Latency is stored as the photo self-timer for the mode.
                camera.setPhotoSelfTimer(nativeCaptureMode, latency.nativeValue);
                break;

            case HDR_STATUS:
                HdrStatus hdrStatus = (HdrStatus) setting;
                camera.setHdrStatus(nativeCaptureMode, hdrStatus.nativeValue);
                break;

            case PHOTO_HDR_TYPE:
                PhotoHdrType photoHdrType = (PhotoHdrType) setting;
                camera.setPhotoHdrType(nativeCaptureMode, photoHdrType.getNativeValue());
                break;

            case I_LOG:
                ILogStatus iLogStatus = (ILogStatus) setting;
                camera.setILogSwitchStatus(nativeCaptureMode, iLogStatus.nativeValue);
                break;

            case ACCELERATE_FREQUENCY:
                AccelerateFrequency accelerateFrequency = (AccelerateFrequency) setting;
                camera.setAccelerateFrequency(nativeCaptureMode, accelerateFrequency.nativeValue);
                break;

            case LIVE_BITRATE:
                LiveBitrate liveBitrate = (LiveBitrate) setting;
                // Only the process-wide default changes and nothing is sent to the camera, so the
                // value applies to every mode.
                LiveBitrateSettings.defaultBitrate = liveBitrate;
                break;

            default:
                break;
        }

        // The second pass applies cross-setting rules that depend on the value just written.
        CameraType forType = CameraType.getForType(camera.getCameraType());
        // handle customized logic first
        switch (captureSetting) {
            case SHUTTER:
                // Under the new AAA rule, a shutter change re-derives the exposure program, and
                // EXPOSURE is reported as touched even if it stayed the same.
                if (captureSupportConfig.supportNewAAARule()) {
                    adjustExposureForShutterIso(captureMode, checker);
                    list.add(CaptureSetting.EXPOSURE);
                }
                break;

            case SHUTTER_MODE:
                switch (forType) {

                    case ONEX:
                        // On ONEX, a non-auto shutter mode and a non-auto ISO top limit exclude
                        // each other. Setting one forces the other back to auto, and the nested
                        // call stops because the value it gets is AUTO.
                        if (getShutterMode(captureMode) != ShutterMode.AUTO) {
                            setISOTopLimit(captureMode, ISOTopLimit.ISO_TOP_LIMIT_AUTO, checker);
                            list.add(CaptureSetting.ISO_TOP_LIMIT);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case ISO_TOP_LIMIT:
                switch (forType) {

                    case ONEX:
                        if (getISOTopLimit(captureMode) != ISOTopLimit.ISO_TOP_LIMIT_AUTO) {
                            setShutterMode(captureMode, ShutterMode.AUTO, checker);
                            list.add(CaptureSetting.SHUTTER_MODE);
                        }
                        // The new AAA rule also forces ISO to auto whenever a top limit is in
                        // effect, then re-derives the exposure program.
                        if (captureSupportConfig.supportNewAAARule()) {
                            if (getISOTopLimit(captureMode) != ISOTopLimit.ISO_TOP_LIMIT_AUTO) {
                                setISO(captureMode, ISO.ISO_AUTO, checker);
                                list.add(CaptureSetting.ISO);
                            }
                            adjustExposureForShutterIso(captureMode, checker);
                            list.add(CaptureSetting.EXPOSURE);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case ISO:
                if (captureSupportConfig.supportNewAAARule()) {
                    // A fixed ISO clears the top limit. On ONEX, the nested ISO_TOP_LIMIT call
                    // then sees AUTO, so it touches neither the shutter mode nor ISO, and only
                    // re-derives exposure.
                    if (getISO(captureMode) != ISO.ISO_AUTO) {
                        setISOTopLimit(captureMode, ISOTopLimit.ISO_TOP_LIMIT_AUTO, checker);
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    adjustExposureForShutterIso(captureMode, checker);
                    list.add(CaptureSetting.EXPOSURE);
                }
                break;

            default:
                break;
        }

        // handle following-back logic
        List<CaptureSetting> dependOnList = captureSupportConfig.getDependOnList(captureMode, captureSetting);

        // Each dependent the mode supports is compared with its supported list and replaced by the
        // default when missing. An empty list or a null current value leaves it alone, and each
        // reset runs this method again, so resets can cascade.
        for (CaptureSetting cs : dependOnList) {
            if (!captureSupportConfig.getSupportCaptureSettings(captureMode).contains(cs)) {
                continue;
            }
            switch (cs) {
                case BURST_CAPTURE:
                    List<BurstCapture> supportBurstCaptureList = captureSupportConfig.getSupportBurstCaptureList((captureMode));
                    BurstCapture currentBurstCapture = getBurstCapture(captureMode);
                    boolean currentBurstCaptureFlag = currentBurstCapture != null;
                    if (!supportBurstCaptureList.isEmpty() && currentBurstCaptureFlag && supportBurstCaptureList.stream().noneMatch((e) -> currentBurstCapture.equals(e))) {
                        setBurstCapture(captureMode, captureSupportConfig.getDefaultBurstCapture(captureMode), checker);
                    }
                    break;
                case DARK_EIS_ENABLE:
                    List<DarkEisType> supportDarkEisTypeList = captureSupportConfig.getSupportDarkEisList((captureMode));
                    DarkEisType currentDarkEisType = getDarkEisType(captureMode);
                    boolean currentDarkEisTypeFlag = currentDarkEisType != null;
                    if (!supportDarkEisTypeList.isEmpty() && currentDarkEisTypeFlag && supportDarkEisTypeList.stream().noneMatch((e) -> currentDarkEisType.equals(e))) {
                        setDarkEisType(captureMode, captureSupportConfig.getDefaultDarkEis(captureMode), checker);
                    }
                    break;
                case INTERNAL_SPLICING:
                    List<InternalSplicing> supportInternalSplicingList = captureSupportConfig.getSupportInternalSplicingList((captureMode));
                    InternalSplicing currentInternalSplicing = getInternalSplicingEnable(captureMode);
                    boolean currentInternalSplicingFlag = currentInternalSplicing != null;
                    if (!supportInternalSplicingList.isEmpty() && currentInternalSplicingFlag && supportInternalSplicingList.stream().noneMatch((e) -> currentInternalSplicing.equals(e))) {
                        setInternalSplicingEnable(captureMode, captureSupportConfig.getDefaultInternalSplicing(captureMode), checker);
                    }
                    // the HDR status is checked as well: falls through
                case HDR_STATUS:
                    List<HdrStatus> supportHdrStatusList = captureSupportConfig.getSupportHdrStatusList((captureMode));
                    HdrStatus currentHdrStatus = getHdrStatus(captureMode);
                    boolean currentHdrStatusFlag = currentHdrStatus != null;
                    if (!supportHdrStatusList.isEmpty() && currentHdrStatusFlag && supportHdrStatusList.stream().noneMatch((e) -> currentHdrStatus.equals(e))) {
                        setHdrStatus(captureMode, captureSupportConfig.getDefaultHdrStatus((captureMode)), checker);
                    }
                    break;
                case WB:
                    List<WB> supportWBList = captureSupportConfig.getSupportWBList((captureMode));
                    WB currentWB = getWB(captureMode);
                    boolean currentWBFlag = currentWB != null;
                    // For example, if WB depends on the setting just written and the current WB is
                    // absent from a non-empty supported list, setWB writes the mode's default WB.
                    if (!supportWBList.isEmpty() && currentWBFlag && supportWBList.stream().noneMatch((e) -> currentWB.equals(e))) {
                        setWB(captureMode, captureSupportConfig.getDefaultWB(captureMode), checker);
                    }
                    break;
                case AEB:
                    List<AEB> supportAEBList = captureSupportConfig.getSupportAEBList((captureMode));
                    AEB currentAEB = getAEB(captureMode);
                    boolean currentAEBFlag = currentAEB != null;
                    if (!supportAEBList.isEmpty() && currentAEBFlag && supportAEBList.stream().noneMatch((e) -> currentAEB.equals(e))) {
                        setAEB(captureMode, captureSupportConfig.getDefaultAEB(captureMode), checker);
                    }
                    break;
                case EV:
                    List<EV> supportEvList = captureSupportConfig.getSupportEVList((captureMode));
                    EV currentEv = getEv(captureMode);
                    boolean currentEvFlag = currentEv != null;
                    if (!supportEvList.isEmpty() && currentEvFlag && supportEvList.stream().noneMatch((e) -> currentEv.equals(e))) {
                        setEv(captureMode, captureSupportConfig.getDefaultEV(captureMode), checker);
                    }
                    break;
                case EV_INTERVAL:
                    List<EVInterval> supportEvIntervals= captureSupportConfig.getSupportEVIntervalList((captureMode));
                    EVInterval currentEvInterval = getEVInterval(captureMode);
                    boolean currentEvIntervalFlag = currentEvInterval != null;
                    if (!supportEvIntervals.isEmpty() && currentEvIntervalFlag && supportEvIntervals.stream().noneMatch((e) -> currentEvInterval.equals(e))) {
                        setEVInterval(captureMode, captureSupportConfig.getDefaultEVInterval(captureMode));
                    }
                    break;
                case SHUTTER:
                    List<Shutter> supportShutterList = captureSupportConfig.getSupportShutterList((captureMode));
                    Shutter currentShutter = getShutter(captureMode);
                    boolean currentShutterFlag = currentShutter != null;
                    if (!supportShutterList.isEmpty() && currentShutterFlag && supportShutterList.stream().noneMatch((e) -> currentShutter.equals(e))) {
                        setShutter(captureMode, captureSupportConfig.getDefaultShutter(captureMode), checker);
                    }
                    break;
                case SHUTTER_MODE:
                    List<ShutterMode> supportShutterModeList = captureSupportConfig.getSupportShutterModeList((captureMode));
                    ShutterMode currentShutterMode = getShutterMode(captureMode);
                    boolean currentShutterModeFlag = currentShutterMode != null;
                    if (!supportShutterModeList.isEmpty() && currentShutterModeFlag && supportShutterModeList.stream().noneMatch((e) -> currentShutterMode.equals(e))) {
                        setShutterMode(captureMode, captureSupportConfig.getDefaultShutterMode(captureMode), checker);
                    }
                    break;
                case ISO_TOP_LIMIT:
                    List<ISOTopLimit> supportISOTopLimitList = captureSupportConfig.getSupportISOTopLimitList((captureMode));
                    ISOTopLimit currentISOTopLimit = getISOTopLimit(captureMode);
                    boolean currentISOTopLimitFlag = currentISOTopLimit != null;
                    if (!supportISOTopLimitList.isEmpty() && currentISOTopLimitFlag && supportISOTopLimitList.stream().noneMatch((e) -> currentISOTopLimit.equals(e))) {
                        setISOTopLimit(captureMode, captureSupportConfig.getDefaultISOTopLimit(captureMode), checker);
                    }
                    break;
                case ISO:
                    List<ISO> supportISOList = captureSupportConfig.getSupportISOList((captureMode));
                    ISO currentISO = getISO(captureMode);
                    boolean currentISOFlag = currentISO != null;
                    if (!supportISOList.isEmpty() && currentISOFlag && supportISOList.stream().noneMatch((e) -> currentISO.equals(e))) {
                        setISO(captureMode, captureSupportConfig.getDefaultISO(captureMode), checker);
                    }
                    break;
                case EXPOSURE:
                    List<Exposure> supportExposureList = captureSupportConfig.getSupportExposureList((captureMode));
                    Exposure currentExposure = getExposure(captureMode);
                    boolean currentExposureFlag = currentExposure != null;
                    if (!supportExposureList.isEmpty() && currentExposureFlag && supportExposureList.stream().noneMatch((e) -> currentExposure.equals(e))) {
                        setExposure(captureMode, captureSupportConfig.getDefaultExposure(captureMode), checker);
                    }
                    break;
                case PANO_EXPOSURE_MODE:
                    List<PanoExposureMode> supportPanoExposureModeList = captureSupportConfig.getSupportPanoExposureModeList((captureMode));
                    PanoExposureMode currentPanoExposureMode = getPanoExposureMode(captureMode);
                    boolean currentPanoExposureModeFlag = currentPanoExposureMode != null;
                    if (!supportPanoExposureModeList.isEmpty() && currentPanoExposureModeFlag && supportPanoExposureModeList.stream().noneMatch((e) -> currentPanoExposureMode.equals(e))) {
                        setPanoExposureMode(captureMode, captureSupportConfig.getDefaultPanoExposureMode(captureMode), checker);
                    }
                    break;
                case RAW_TYPE:
                    List<RawType> supportRawTypeList = captureSupportConfig.getSupportRawTypeList((captureMode));
                    RawType currentRawType = getRawType(captureMode);
                    boolean currentRawTypeFlag = currentRawType != null;
                    if (!supportRawTypeList.isEmpty() && currentRawTypeFlag && supportRawTypeList.stream().noneMatch((e) -> currentRawType.equals(e))) {
                        setRawType(captureMode, captureSupportConfig.getDefaultRawType(captureMode), checker);
                    }
                    break;
                case GAMMA_MODE:
                    List<GammaMode> supportGammaModeList = captureSupportConfig.getSupportGammaModeList((captureMode));
                    GammaMode currentGammaMode = getGammaMode(captureMode);
                    boolean currentGammaModeFlag = currentGammaMode != null;
                    if (!supportGammaModeList.isEmpty() && currentGammaModeFlag && supportGammaModeList.stream().noneMatch((e) -> currentGammaMode.equals(e))) {
                        setGammaMode(captureMode, captureSupportConfig.getDefaultGammaMode(captureMode), checker);
                    }
                    break;
                case INTERVAL:
                    List<Interval> supportIntervalList = captureSupportConfig.getSupportIntervalList((captureMode));
                    Interval currentInterval = getInterval(captureMode);
                    boolean currentIntervalFlag = currentInterval != null;
                    if (!supportIntervalList.isEmpty() && currentIntervalFlag && supportIntervalList.stream().noneMatch((e) -> currentInterval.equals(e))) {
                        setInterval(captureMode, captureSupportConfig.getDefaultInterval(captureMode), checker);
                    }
                    break;
                case PHOTO_RESOLUTION:
                    List<PhotoResolution> supportPhotoResolutionList = captureSupportConfig.getSupportPhotoResolutionList((captureMode));
                    PhotoResolution currentPhotoResolution = getPhotoResolution(captureMode);
                    boolean currentPhotoResolutionFlag = currentPhotoResolution != null;
                    if (!supportPhotoResolutionList.isEmpty() && currentPhotoResolutionFlag && supportPhotoResolutionList.stream().noneMatch((e) -> currentPhotoResolution.equals(e))) {
                        setPhotoResolution(captureMode, captureSupportConfig.getDefaultPhotoResolution(captureMode), checker);
                    }
                    break;
                case RECORD_RESOLUTION:
                    List<RecordResolution> supportRecordResolutionList = captureSupportConfig.getSupportRecordResolutionList(captureMode);
                    RecordResolution currentRecordResolution = getRecordResolution(captureMode);
                    boolean currentRecordResolutionFlag = currentRecordResolution != null;
                    if (!supportRecordResolutionList.isEmpty() && currentRecordResolutionFlag && supportRecordResolutionList.stream().noneMatch((e) -> currentRecordResolution.equals(e))) {
                        setRecordResolution(captureMode, captureSupportConfig.getDefaultRecordResolution(captureMode), checker);
                    }
                    break;
                case RECORD_DURATION:
                    List<RecordDuration> supportRecordDurationList = captureSupportConfig.getSupportRecordDurationList(captureMode);
                    RecordDuration currentRecordDuration = getRecordDuration(captureMode);
                    boolean currentRecordDurationFlag = currentRecordDuration != null;
                    if (!supportRecordDurationList.isEmpty() && currentRecordDurationFlag && supportRecordDurationList.stream().noneMatch((e) -> currentRecordDuration.equals(e))) {
                        setRecordDuration(captureMode, captureSupportConfig.getDefaultRecordDuration(captureMode), checker);
                    }
                    break;
                case LATENCY:
                    List<Latency> supportLatencyList = captureSupportConfig.getSupportLatencyList(captureMode);
                    Latency currentLatency = getLatency(captureMode);
                    boolean currentLatencyFlag = currentLatency != null;
                    if (!supportLatencyList.isEmpty() && currentLatencyFlag && supportLatencyList.stream().noneMatch((e) -> currentLatency.equals(e))) {
                        setLatency(captureMode, captureSupportConfig.getDefaultLatency(captureMode), checker);
                    }
                    break;
                case PHOTO_HDR_TYPE:
                    List<PhotoHdrType> supportPhotoHdrTypeList = captureSupportConfig.getSupportPhotoHdrTypeList((captureMode));
                    PhotoHdrType currentPhotoHdrType = getPhotoHdrType(captureMode);
                    boolean currentPhotoHdrTypeFlag = currentPhotoHdrType != null;
                    if (!supportPhotoHdrTypeList.isEmpty() && currentPhotoHdrTypeFlag && supportPhotoHdrTypeList.stream().noneMatch((e) -> currentPhotoHdrType.equals(e))) {
                        setPhotoHdrType(captureMode, captureSupportConfig.getDefaultPhotoHdrType((captureMode)), checker);
                    }
                    break;
                case I_LOG:
                    List<ILogStatus> supportILogStatusList = captureSupportConfig.getSupportILogStatusList((captureMode));
                    ILogStatus currentILogStatus = getILogStatus(captureMode);
                    boolean currentILogStatusFlag = currentILogStatus != null;
                    if (!supportILogStatusList.isEmpty() && currentILogStatusFlag && supportILogStatusList.stream().noneMatch((e) -> currentILogStatus.equals(e))) {
                        setILogStatus(captureMode, captureSupportConfig.getDefaultILogStatus((captureMode)), checker);
                    }
                    break;

                case ACCELERATE_FREQUENCY:
                    List<AccelerateFrequency> supportAccelerateFrequencyList = captureSupportConfig.getSupportAccelerateFrequencyList((captureMode));
                    AccelerateFrequency currentAccelerateFrequency = getAccelerateFrequency(captureMode);
                    boolean currentAccelerateFrequencyFlag = currentAccelerateFrequency != null;
                    if (!supportAccelerateFrequencyList.isEmpty() && currentAccelerateFrequencyFlag && supportAccelerateFrequencyList.stream().noneMatch((e) -> currentAccelerateFrequency.equals(e))) {
                        setAccelerateFrequency(captureMode, captureSupportConfig.getDefaultAccelerateFrequency((captureMode)), checker);
                    }
                    break;
            }
        }
        // Dependents come first, then the forced settings, with duplicates dropped in first-seen
        // order: [EXPOSURE, WB] plus [EXPOSURE] gives [EXPOSURE, WB]. Every declared dependent is
        // named, reset or not.
        List<CaptureSetting> retList = Stream.concat(dependOnList.stream(), list.stream()).distinct().collect(
                Collectors.toCollection(ArrayList::new));
        // Called only after all writes and nested resets for this setting have been sent.
        if (checker != null) {
            checker.check(retList);
        }
    }

    // Derives the exposure program from the current shutter and ISO, unless the mode uses adaptive or full-auto exposure.
    private void adjustExposureForShutterIso(CaptureMode mode, IDependChecker dependChecker) {
        // ADAPTIVE and FULL_AUTO are left alone; a null exposure is still re-derived.
        Exposure exposure = getExposure(mode);
        if (exposure == null || Stream.of(Exposure.ADAPTIVE, Exposure.FULL_AUTO).noneMatch(exposure::equals)) {
            Shutter shutter = getShutter(mode);
            ISO iso = getISO(mode);
            Exposure newExposure = exposure;
            // The four checks cover every combination, so newExposure is always set. Auto/auto
            // gives AUTO, auto shutter with fixed ISO gives ISO_FIRST, fixed shutter with auto ISO
            // gives SHUTTER_FIRST, and both fixed gives MANUAL.
            if (shutter == Shutter.SHUTTER_AUTO && iso == ISO.ISO_AUTO) {
                newExposure = Exposure.AUTO;
            }
            if (shutter == Shutter.SHUTTER_AUTO && iso != ISO.ISO_AUTO) {
                newExposure = Exposure.ISO_FIRST;
            }
            if (shutter != Shutter.SHUTTER_AUTO && iso == ISO.ISO_AUTO) {
                newExposure = Exposure.SHUTTER_FIRST;
            }
            if (shutter != Shutter.SHUTTER_AUTO && iso != ISO.ISO_AUTO) {
                newExposure = Exposure.MANUAL;
            }
            // Writes only on a change. The EXPOSURE write has no customized rule of its own in
            // applyCaptureSetting.
            if (exposure != newExposure) {
                setExposure(mode, newExposure, dependChecker);
            }
        }
    }

    // Reads a setting's current value from the camera, falling back to the configured default when it is unknown.
    private static Object resolveSettingValue(CaptureMode mode, CaptureSetting setting) {
        // Returns null when no camera is active; the public getters then use their own fallbacks.
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return null;
        }
        // Each case maps the camera's native number to an enum and replaces a null result with the
        // factory config's default for the mode.
        CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);
        Object value;
        switch (setting) {
            case AEB:
                value = AEB.nativeValueOf(camera.getAEBCaptureNum(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultAEB(mode);
            case EV:
                value = EV.nativeValueOf(camera.getExposureEV(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultEV(mode);
            case EV_INTERVAL:
                // Reads the same exposure-EV field as the EV case, looked up as an EVInterval.
                value = EVInterval.nativeValueOf(camera.getExposureEV(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultEVInterval(mode);
            case SHUTTER:
                // Shutter and ISO are read with the mode's video flag; the other settings use only
                // the mode's native value.
                value = Shutter.nativeValueOf(camera.getShutter(mode.nativeValue, mode.isVideoMode()));
                return value != null ? value : captureSupportConfig.getDefaultShutter(mode);
            case SHUTTER_MODE:
                value = ShutterMode.nativeValueOf(camera.getSportModeLevel(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultShutterMode(mode);
            case ISO_TOP_LIMIT:
                value = ISOTopLimit.nativeValueOf(camera.getISOTopLimit(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultISOTopLimit(mode);
            case ISO:
                value = ISO.nativeValueOf(camera.getISO(mode.nativeValue, mode.isVideoMode()));
                return value != null ? value : captureSupportConfig.getDefaultISO(mode);
            case EXPOSURE:
                // Exposure is derived by ExposureUtils from the whole camera, not from a single
                // field.
                value = ExposureUtils.getExposure(mode, camera, mode.nativeValue);
                return value != null ? value : captureSupportConfig.getDefaultExposure(mode);
            case LATENCY:
                value = Latency.nativeValueOf(camera.getPhotoSelfTimer(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultLatency(mode);
            case HDR_STATUS:
                value = HdrStatus.nativeValueOf(camera.getHdrStatus(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultHdrStatus(mode);
            case PHOTO_HDR_TYPE:
                value = PhotoHdrType.nativeValueOf(camera.getPhotoHdrType(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultHdrStatus(mode);
            case I_LOG:
                value = ILogStatus.nativeValueOf(camera.getILogSwitchStatus(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultILogStatus(mode);
            case WB:
                CameraType cameraTypeCopy = CameraType.getForType(camera.getCameraType());
                // AKIKO, DRONE, ONEX2 and ONEX read a WB id and other types read a WB value,
                // matching the write in applyCaptureSetting.
                if (cameraTypeCopy == CameraType.AKIKO || cameraTypeCopy == CameraType.DRONE || cameraTypeCopy == CameraType.ONEX2 || cameraTypeCopy == CameraType.ONEX) {
                    value = WB.nativeIdOf(camera.getWhiteBalanceId(mode.nativeValue));
                } else {
                    value = WB.nativeValueOf(camera.getWhiteBalanceValue(mode.nativeValue));
                }
                return value != null ? value : captureSupportConfig.getDefaultWB(mode);
            case RECORD_RESOLUTION:
                captureSupportConfig.supportNewCaptureControlFlow();
                // RecordResolutionProvider gets the whole camera and picks the resolution for the
                // mode.
                value = new RecordResolutionProvider(camera).getRecordResolution(mode);
                return value != null ? value : captureSupportConfig.getDefaultRecordResolution(mode);
            case PHOTO_RESOLUTION:
                value = PhotoResolution.nativeValueOf(camera.getPhotoResolutionId(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultPhotoResolution(mode);
            case INTERVAL:
                value = Interval.nativeValueOf(camera.getTimelapseParams(mode.getTimelapseMode()).mIntervalMs);
                return value != null ? value : captureSupportConfig.getDefaultInterval(mode);
            case RECORD_DURATION:
                CameraType cameraTypeCopyRecordDuration = CameraType.getForType(camera.getCameraType());
                // Mirrors the write path. X4, X5 and B2 read the looper record duration or the
                // maximum record time; other types read timelapse parameters or the record
                // duration.
                if (cameraTypeCopyRecordDuration == CameraType.X4 || cameraTypeCopyRecordDuration == CameraType.X5 || cameraTypeCopyRecordDuration == CameraType.B2) {
                    if (mode == CaptureMode.LOOPER_RECORDING) {
                        value = RecordDuration.nativeValueOf(camera.getRecordDurationS(mode.nativeValue));
                    } else {
                        value = RecordDuration.nativeValueOf(camera.getMaxRecordTime(mode.nativeValue));
                    }
                } else {
                    if (mode.getTimelapseMode() != -1) {
                        value = RecordDuration.nativeValueOf(camera.getTimelapseParams(mode.getTimelapseMode()).mDurationS);
                    } else {
                        value = RecordDuration.nativeValueOf(camera.getRecordDurationS(mode.nativeValue));
                    }
                }
                return value != null ? value : captureSupportConfig.getDefaultRecordDuration(mode);
            case BURST_CAPTURE:
                // Built from the burst count and time together.
                value = BurstCapture.valueOf(camera.getBurstCaptureNum(mode.nativeValue), camera.getBurstCaptureTime(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultBurstCapture(mode);
            case PANO_EXPOSURE_MODE:
                value = PanoExposureMode.nativeValueOf(camera.getPanoExposureMode(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultPanoExposureMode(mode);
            case RAW_TYPE:
                value = RawType.nativeValueOf(camera.getRawType(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultRawType(mode);
            case GAMMA_MODE:
                value = GammaMode.nativeValueOf(camera.getGammaMode(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultGammaMode(mode);
            case INTERNAL_SPLICING:
                // Splicing is read camera-wide, without the mode.
                value = InternalSplicing.nativeValueOf(camera.getInternalSplicingEnable());
                return value != null ? value : captureSupportConfig.getDefaultInternalSplicing(mode);
            case ACCELERATE_FREQUENCY:
                value = AccelerateFrequency.nativeValueOf(camera.getAccelerateFrequency(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultAccelerateFrequency(mode);
            case DARK_EIS_ENABLE:
                value = DarkEisType.nativeValueOf(camera.getDarkEisEnable(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultDarkEis(mode);
            case LIVE_BITRATE:
                // Comes from the process-wide default that setLiveBitrate stores, not from the
                // camera.
                value = LiveBitrateSettings.defaultBitrate;
                return value != null ? value : captureSupportConfig.getDefaultLiveBitrate(mode);
        }
        // Settings with no case above give null.
        return null;
    }

    // Maps a native capture mode id to a CaptureMode; unknown ids fall back to CAPTURE_NORMAL.
    private static CaptureMode toCaptureMode(int angleViewMode) {
        // The numbers follow the FUNCTION_MODE_* constants; for example 1, the preview-stream
        // value, maps to LIVE and 12 maps to TIME_SHIFT.
        switch (angleViewMode) {
            case 1:
                return CaptureMode.LIVE;
            case 2:
                return CaptureMode.TIMELAPSE;
            case 3:
                return CaptureMode.INTERVAL_SHOOTING;
            case 4:
                return CaptureMode.BULLETTIME;
            case 5:
                return CaptureMode.BURST;
            case 6:
            // 14 (normal pano), 19 (FPV record) and 20 (movie record) all collapse to
            // CAPTURE_NORMAL.
            case 14:
            case 19:
            case 20:
                return CaptureMode.CAPTURE_NORMAL;
            case 7:
                return CaptureMode.RECORD_NORMAL;
            case 8:
            // 15, the HDR pano value, maps to HDR_CAPTURE, like 8.
            case 15:
                return CaptureMode.HDR_CAPTURE;
            case 9:
                return CaptureMode.HDR_RECORD;
            case 12:
                return CaptureMode.TIME_SHIFT;
            case 13:
                return CaptureMode.NIGHT_SCENE;
            case 16:
                return CaptureMode.SUPER_RECORD;
            case 17:
                return CaptureMode.LOOPER_RECORDING;
            case 18:
                return CaptureMode.STARLAPSE_SHOOTING;
            case 21:
                return CaptureMode.SLOW_MOTION;
            case 22:
                return CaptureMode.SELFIE_RECORD;
            default:
                break;
        }
        // Unlisted numbers such as 0, 10 and 11 also give CAPTURE_NORMAL.
        return CaptureMode.CAPTURE_NORMAL;
    }

    /**
     * These legacy FOV, latency and photo-size methods do not reach the camera: the getters return
     * -1 and the setters do nothing.
     */
    @Deprecated
    public int getFovTypeFromCamera(int angleViewMode) {
        return -1;
    }

    @Deprecated
    public void setFovTypeToCamera(int angleViewMode, int fovType) {

    }

    @Deprecated
    public int getLatencyFromCamera(int angleViewMode) {
        return -1;
    }

    @Deprecated
    public void setLatencyToCamera(int angleViewMode, int latency) {

    }

    @Deprecated
    public void setPhotoSizeToCamera(int sizeType, int width, int height) {

    }

}
