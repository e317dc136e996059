/*
 * Wraps a model-specific ICameraController and implements the same interface by forwarding each
 * call, so callers hold one object per camera whatever its model. Its own logic is the connection
 * path. open or connectBle builds an InstaCamera link, hands it to the controller, initialises the
 * controller and reports CONNECTING. The link's callback then either reports CONNECTED and starts
 * the option sync, or reports ERROR. closeCamera tears this down again. Camera status and sync
 * status both reach the CameraStatusNotifier given to open. A few helpers reach into the concrete
 * BaseCameraController for listeners and options that the interface lacks.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.model.CameraOrientation;
import android.os.Handler;
import com.melsatra.camera.InstaCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import java.util.List;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.PreviewImageNotify;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.camera.wifiproxy.IWifiProxyData;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzBasketballG2ARespMsg;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.onecamera.CameraLiveOptions;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.cameranotification.BTPeripheral;
import com.melsatra.onecamera.cameranotification.DashCamInfo;
import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.NotifyWifiConnectResult;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.WifiScanInfo;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.DownLoadInfo;
import com.melsatra.onecamera.camerarequest.DownloadListResultSync;
import com.melsatra.onecamera.camerarequest.SetFavoriteList;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.CaptureBeautyParam;
import com.melsatra.onecamera.cameraresponse.CloudStorageBindParams;
import com.melsatra.onecamera.cameraresponse.CloudStorageUploadParams;
import com.melsatra.onecamera.cameraresponse.EditInfo;
import com.melsatra.onecamera.cameraresponse.FileInfo;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageBindStatusResp;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.GetConnectWifiListResp;
import com.melsatra.onecamera.cameraresponse.P3ExternParam;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpEuler;
import com.melsatra.onecamera.cameraresponse.RenderVlpQuat;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.onecamera.cameraresponse.ResolutionLimit;
import com.melsatra.onecamera.cameraresponse.SetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableParams;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableResp;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.onestream.ImageData;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import com.clj.fastble.data.BleDevice;

/**
 * One connected (or connecting) camera. It keeps the connection state that the manager and the
 * BLE delegate read, and hands every device operation to the controller made for the camera's
 * model (see CameraControllerFactory).
 */
public class BaseCamera implements ICameraController {

    /**
     * Fixed per camera at construction. open, connectBle, startScan and startWakeUpBle build their
     * InstaCamera with it, and open and connectBle also pass it to the controller.
     */
    public enum ConnectType {USB, WIFI, BLE}

    /**
     * Connection state of the camera itself.
     */
    public enum CameraStatus {IDLE, CONNECTING, CONNECTED, ERROR}

    /**
     * Option sync after connecting; the order matters: every stage between IDLE and READY is a
     * sync in progress.
     */
    public enum CameraSyncStatus {
        /**
         * ERROR and CLOSING come after READY, so they fall outside the IDLE-to-READY range that
         * marks a sync in progress. closeCamera steps the controller through CLOSING and then
         * IDLE.
         */
        IDLE, SYNCING_OPTIONS, SYNC_CAMERA_LANGUAGE, AUTHORIZATION, CHECKING, WAITING_CAMERA_READY,
        READY, ERROR, CLOSING
    }

    /**
     * These capture and preview states are reported only by the controller, through
     * getCaptureStatus, getCaptureSubStatus, getCaptureType and getPreviewStats. BaseCamera
     * forwards them and never sets them.
     */
    public enum CaptureStatus {IDLE, STARTING, WORKING, STOPPING}

    public enum CaptureSubStatus {IDLE, PROCESSING}

    public enum CaptureType {
        IDLE, NORMAL_CAPTURE, NORMAL_PANO_CAPTURE, HDR_CAPTURE, HDR_PANO_CAPTURE, NIGHT_SCENE,
        BURST, INTERVAL_SHOOTING, STARLAPSE_SHOOTING, NORMAL_RECORD, HDR_RECORD, TIMELAPSE,
        STATIC_TIMELAPSE, TIME_SHIFT, BULLET_TIME, INTERVAL_RECORD, SUPER_RECORD, LOOPER_RECORDING,
        SLOW_MOTION, SELFIE_RECORD, PURE_RECORD, FPV_RECORD, MOVIE_RECORD, DASH_CAM, PTZ_RECORD,
        MOSQUITO
    }

    public enum PreviewStatus {IDLE, OPENING, OPENED}

    /**
     * Receives BLE scan events for this camera. It is kept in scanListener, set through
     * setScanListener, and the scan callback built in startScan is given this camera. onScanReject
     * and onRawScanResult have empty defaults, so a listener overrides them only when it needs
     * them.
     */
    public interface IScanBleListener {
        void onScanStartSuccess();

        void onScanStartFail(int code);

        void onScanning(BleDevice bleDevice);

        void onScanUpdate(List scanResultList);

        void onScanFinish(List scanResultList);

        default void onScanReject() {
        }

        default void onRawScanResult(int scanProto, android.bluetooth.le.ScanResult result) {
        }
    }

    /**
     * Static, so every BaseCamera shares one logger. Being public, code outside the class can also
     * log under this class's name.
     */
    public static final CameraLogger logger = CameraLogger.getLogger(BaseCamera.class);

    /**
     * Final, and dereferenced in the constructor, so it is non-null for the object's whole life.
     * Every interface method below relies on that when it forwards.
     */
    public final ICameraController controller;
    /**
     * Stays fixed even if setConnectType later gives the controller a different type. New links
     * built here always use this value.
     */
    public final ConnectType connectType;
    /**
     * Public. In this class it changes only through setCameraStatus, but code outside can assign
     * it directly, and such an assignment skips the notifier.
     */
    public CameraStatus cameraStatus = CameraStatus.IDLE;
    public IScanBleListener scanListener;
    /**
     * BLE scan state: 1 idle, 2 scanning.
     */
    public int scanState = 1;
    /**
     * BLE wake-up state: 0 none, 1 failed, 3 woken.
     */
    public int bleWakeupState;

    /**
     * Links the controller back to this camera before anything else can use it. The controller
     * gets its link and connection type later, from open or connectBle.
     */
    public BaseCamera(ICameraController controller, ConnectType connectType) {
        this.controller = controller;
        this.connectType = connectType;
        controller.setBaseCamera(this);
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public CameraStatus getCameraStatus() {
        return cameraStatus;
    }

    /**
     * A camera is idle until it connects and again once it is closed or failed.
     */
    public boolean isIdle() {
        return cameraStatus == CameraStatus.IDLE || cameraStatus == CameraStatus.ERROR;
    }

    /**
     * This class never changes scanState after its initial value of 1, so the value read here is
     * whatever was last written to the public field.
     */
    public int getBleScanState() {
        return scanState;
    }

    public void setScanListener(IScanBleListener listener) {
        scanListener = listener;
    }

    /**
     * Returns the same value as getPreviewStats below, because both ask the controller's
     * getPreviewStats.
     */
    public PreviewStatus getPreviewStatus() {
        return controller.getPreviewStats();
    }

    /**
     * Bound to the main looper, so a Runnable posted through it, such as delayedTaskRunnable, runs
     * on the main thread whatever thread posts it. Removing a posted callback must use this same
     * handler.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Built once for this camera, so the same instance can be posted and later removed from
     * handler.
     */
    public final Runnable delayedTaskRunnable = new CameraDelayedTaskRunnable(this);
    /** Set once the Wi-Fi socket was reconnected, so a camera reconnects at most once. */
    public boolean hasReconnected;

    /**
     * Work redone after a reconnect: battery and storage are read again.
     */
    public void runDelayedTask() {
        // Both calls only start a request and return void, so any battery or storage results come
        // back through the controller, not from this method.
        controller.fetchBatteryState();
        controller.fetchStorageState();
    }

    public void setCaptureStatusChangedListener(ICaptureStatusChangedListener listener) {
        // Only a controller of the BaseCameraController kind takes this listener; for any other
        // controller the call is silently dropped. setCaptureStatusChangeListener further below
        // reaches every controller through the interface.
        if (controller instanceof BaseCameraController) {
            ((BaseCameraController) controller).setCaptureStatusChangedListener(listener);
        }
    }

    public void setLiveListener(com.melsatra.camera.listener.ICameraLiveStateListener liveStateListener, InfoUpdateListener infoUpdateListener) {
        // Writes the two listener fields of a BaseCameraController directly; other controllers
        // ignore the call. setCameraLiveListener further below is the interface route to the same
        // kind of listeners.
        if (controller instanceof BaseCameraController) {
            ((BaseCameraController) controller).liveStateListener = liveStateListener;
            ((BaseCameraController) controller).infoUpdateListener = infoUpdateListener;
        }
    }

    public void startNormalCapture(int captureType, byte[] sidecar) {
        // Passes a duration of 0 to the three-argument startNormalCapture, so the two calls differ
        // only in that duration.
        controller.startNormalCapture(captureType, sidecar, 0);
    }

    public void fetchTimelapseOptions(int mode, IGetTimelapseOptionsCallback callback) {
        // Same request as syncTimelapseOptions, reached under another name.
        controller.syncTimelapseOptions(mode, callback);
    }

    public boolean isCameraDualSensorMode() {
        // The negation of the controller's single-sensor answer, so whenever that answer is false,
        // this reports dual-sensor mode.
        return !controller.isCameraSingleSensorMode();
    }

    /**
     * The camera's lens type as its info reports it; 0 when unknown.
     */
    public int getLensType() {
        // Returns 0 for any controller that is not a BaseCameraController, the same as an unknown
        // lens type.
        return controller instanceof BaseCameraController ? ((BaseCameraController) controller).getLensType() : 0;
    }

    /**
     * The Wi-Fi channels the camera offers, as the camera lists them ("1,6,11").
     */
    public String getWifiChannelList() {
        if (controller instanceof BaseCameraController) {
            // The channel list is whatever object options holds, turned into text with toString. A
            // null list and a controller of another kind both give an empty string, so the caller
            // cannot tell them apart.
            Object list = ((BaseCameraController) controller).options.getWifiChannelList();
            return list != null ? list.toString() : "";
        }
        return "";
    }

    /**
     * Marks a key moment of the recording (time in ms) for the camera to store with the file.
     */
    public void setKeyTimeDetail(long timeMs, int type, String key) {
        // Only a BaseCameraController receives the key moment; other controllers drop it without
        // an error. setKeyTimePoint further below reaches any controller.
        if (controller instanceof BaseCameraController) {
            ((BaseCameraController) controller).setKeyTimeDetail(timeMs, type, key);
        }
    }

    /**
     * Public and set by open. connectBle does nothing unless it has already been set, and
     * setCameraStatus reports nothing while it is null.
     */
    public CameraStatusNotifier statusNotifier;
    /**
     * The device link. open and connectBle create it; startScan and startWakeUpBle create it only
     * if it is null. closeCamera closes it but keeps the reference.
     */
    private InstaCamera instaCamera;

    /**
     * Starts the connection: the controller gets the device link, and once the link is up the
     * camera counts as connected and the controller syncs its options. A failed link ends in
     * ERROR with the link's error code.
     */
    public void open(CameraStatusNotifier notifier) {
        // Stored first, so the CONNECTING report below, and the sync listener set after it, both
        // reach this notifier.
        statusNotifier = notifier;
        // Builds a new link on every call. A link left from an earlier open or scan is replaced
        // here, not closed.
        instaCamera = new InstaCamera(connectType);
        controller.setConnectType(connectType);
        controller.setInstaCamera(instaCamera);
        // Runs only after the controller has been given both its connection type and its link.
        controller.init();
        // The lambda reads statusNotifier each time it is called. It forwards only the new status
        // and the error code, dropping the old status and the error text. It is set before the
        // link opens, so sync changes started from onOpened reach the notifier.
        controller.setSyncStatusChangeListener((oldStatus, curStatus, errCode, errStr) ->
                statusNotifier.notifyCameraSyncStatusChanged(curStatus, errCode));
        // Reported before instaCamera.open, so the notifier sees CONNECTING before CONNECTED or
        // ERROR, even if the link calls back at once.
        setCameraStatus(CameraStatus.CONNECTING, 0, "open");
        instaCamera.open(new InstaCamera.IOpenListener() {
            @Override
            public void onOpened() {
                // CONNECTED is set before startSync, so any code that reads cameraStatus while the
                // sync runs already sees a connected camera.
                setCameraStatus(CameraStatus.CONNECTED, 0, "ok");
                controller.startSync();
            }

            @Override
            public void onError(int errorCode, String message) {
                // The link's error code and message become the status report's code and reason.
                // startSync is not called, and the camera counts as idle again.
                setCameraStatus(CameraStatus.ERROR, errorCode, message);
            }
        });
    }

    /**
     * Connects over BLE to the given device, with the same steps as open().
     */
    public void connectBle(BleDevice bleDevice) {
        // Without a notifier from an earlier open, the method returns at once: no link is made, no
        // status is reported and the caller gets no error.
        if (statusNotifier == null) {
            return;
        }
        // Unlike open, the link is built for a specific BLE device.
        instaCamera = new InstaCamera(connectType, bleDevice);
        controller.setConnectType(connectType);
        controller.setInstaCamera(instaCamera);
        controller.init();
        controller.setSyncStatusChangeListener((oldStatus, curStatus, errCode, errStr) ->
                statusNotifier.notifyCameraSyncStatusChanged(curStatus, errCode));
        // Only the reason text differs from open's CONNECTING report, so a notifier can tell the
        // two paths apart.
        setCameraStatus(CameraStatus.CONNECTING, 0, "connectBle");
        instaCamera.open(new InstaCamera.IOpenListener() {
            @Override
            public void onOpened() {
                setCameraStatus(CameraStatus.CONNECTED, 0, "ok");
                controller.startSync();
            }

            @Override
            public void onError(int errorCode, String message) {
                setCameraStatus(CameraStatus.ERROR, errorCode, message);
            }
        });
    }

    /**
     * Ends the sync, drops the device link and reports the camera idle. Closing an idle camera
     * does nothing.
     */
    public void closeCamera() {
        // ERROR counts as idle, so after a failed link this returns without destroying the
        // controller or moving the sync status.
        if (isIdle()) {
            return;
        }
        // Sync listeners see CLOSING before the controller is destroyed and before the link is
        // closed.
        controller.changeCameraSyncStatus(CameraSyncStatus.CLOSING);
        controller.destroy();
        if (instaCamera != null) {
            instaCamera.close();
        }
        // IDLE is reported only after the controller is destroyed and the link is closed.
        controller.changeCameraSyncStatus(CameraSyncStatus.IDLE);
        // The camera status changes last, so isIdle becomes true only after teardown, and a second
        // call then returns at once.
        setCameraStatus(CameraStatus.IDLE, 0, "close");
    }

    private void setCameraStatus(CameraStatus newStatus, int errorCode, String reason) {
        // The old status is captured before it is overwritten, so the notifier gets both the old
        // and the new value.
        CameraStatus oldStatus = cameraStatus;
        cameraStatus = newStatus;
        // Without a notifier the field still changes; only the report is skipped.
        if (statusNotifier != null) {
            statusNotifier.notifyCameraStatusChanged(oldStatus, newStatus, errorCode, reason);
        }
    }

    public void startScan() {
        // Creates the link when none exists, without a BLE device, so scanning can start before
        // open. open and connectBle later replace that link with a new one.
        if (instaCamera == null) {
            instaCamera = new InstaCamera(connectType);
        }
        // A new scan callback is built for each scan and given this camera.
        instaCamera.startBleScan(new CameraBleScanCallback(this));
    }

    public void stopScan() {
        // Does nothing when no link exists yet, so calling it before any scan is harmless.
        if (instaCamera != null) {
            instaCamera.stopBleScan();
        }
    }

    public void startWakeUpBle(String macAddress, String deviceName, byte activationByte) {
        // Creates the link the same lazy way as startScan, so a wake-up can be sent before any
        // connection exists.
        if (instaCamera == null) {
            instaCamera = new InstaCamera(connectType);
        }
        // The wake-up target and activation byte are passed to the link as given; the outcome
        // reaches the wake-up callback built with this camera.
        instaCamera.startBleWakeup(macAddress, deviceName, activationByte, new CameraBleWakeupCallback(this));
    }

    public void stopWakeUpBle() {
        if (instaCamera != null) {
            instaCamera.stopBleWakeup();
        }
    }

    /**
     * open and connectBle already call controller.init themselves, so calling this after either of
     * them runs the controller's init a second time.
     */
    @Override
    public void init() {
        controller.init();
    }

    /**
     * freeze, unfreeze and isFrozen are forwarded as a set. BaseCamera keeps no frozen flag, so
     * isFrozen is always the controller's answer.
     */
    @Override
    public void freeze() {
        controller.freeze();
    }

    @Override
    public void unfreeze() {
        controller.unfreeze();
    }

    @Override
    public boolean isFrozen() {
        return controller.isFrozen();
    }

    /**
     * Destroys only the controller. Unlike closeCamera, the link stays open, the sync status is
     * not moved and cameraStatus keeps its value.
     */
    @Override
    public void destroy() {
        controller.destroy();
    }

    /**
     * Answered by the controller, not derived from cameraStatus, so the two can disagree.
     */
    @Override
    public boolean isReady() {
        return controller.isReady();
    }

    /**
     * These capability queries return the controller's answer directly; this class neither caches
     * nor combines them.
     */
    @Override
    public boolean isCameraPowerPanoMode() {
        return controller.isCameraPowerPanoMode();
    }

    @Override
    public boolean onlySupportBleConnect() {
        return controller.onlySupportBleConnect();
    }

    @Override
    public int getVersionValidLength() {
        return controller.getVersionValidLength();
    }

    /**
     * Gives the controller a different link, but the instaCamera field of this class stays the one
     * that open or connectBle made. closeCamera, stopScan and stopWakeUpBle still act on that
     * field.
     */
    @Override
    public void setInstaCamera(InstaCamera camera) {
        controller.setInstaCamera(camera);
    }

    /**
     * The serial, name and sensor serials live in the controller. setSerial and getSerial pass
     * through with nothing stored here.
     */
    @Override
    public void setSerial(String serial) {
        controller.setSerial(serial);
    }

    @Override
    public String getSerial() {
        return controller.getSerial();
    }

    @Override
    public String getCameraName() {
        return controller.getCameraName();
    }

    @Override
    public String getVR180SenorSerial() {
        return controller.getVR180SenorSerial();
    }

    @Override
    public String getVR360Senor0Serial() {
        return controller.getVR360Senor0Serial();
    }

    @Override
    public String getVR360Senor1Serial() {
        return controller.getVR360Senor1Serial();
    }

    @Override
    public String[] getSensorSerials() {
        return controller.getSensorSerials();
    }

    /**
     * Sensor type and rotation are the controller's values, returned without change.
     */
    @Override
    public int getSensorType() {
        return controller.getSensorType();
    }

    @Override
    public CameraOrientation getSensorRotate() {
        return controller.getSensorRotate();
    }

    /**
     * The same controller call that closeCamera uses to step through CLOSING and IDLE. Calling it
     * directly changes the sync status without touching the link or cameraStatus.
     */
    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        controller.changeCameraSyncStatus(status);
    }

    /**
     * Last and current sync status are separate controller reads, with no snapshot taken here to
     * keep them consistent.
     */
    @Override
    public BaseCamera.CameraSyncStatus getLastCameraSyncStatus() {
        return controller.getLastCameraSyncStatus();
    }

    @Override
    public BaseCamera.CameraSyncStatus getCurCameraSyncStatus() {
        return controller.getCurCameraSyncStatus();
    }

    @Override
    public boolean isCaptureByUser() {
        return controller.isCaptureByUser();
    }

    /**
     * The preview pipeline is handed to the controller as given; BaseCamera keeps no reference to
     * it.
     */
    @Override
    public void setPipeline(ICameraPreviewPipeline pipeline) {
        controller.setPipeline(pipeline);
    }

    /**
     * Replaces the back-link that the constructor set, so after this the controller may report to
     * a different BaseCamera.
     */
    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        controller.setBaseCamera(baseCamera);
    }

    /**
     * Called after open, this replaces open's lambda, and the notifier stops getting sync changes.
     * Called before open, open then replaces this listener.
     */
    @Override
    public void setSyncStatusChangeListener(ISyncStatusChangedListener listener) {
        controller.setSyncStatusChangeListener(listener);
    }

    /**
     * Reaches any controller through the interface, unlike setCaptureStatusChangedListener above,
     * which reaches only a BaseCameraController.
     */
    @Override
    public void setCaptureStatusChangeListener(ICaptureStatusChangedListener listener) {
        controller.setCaptureStatusChangeListener(listener);
    }

    @Override
    public void setPreviewStatusChangedListener(IPreviewStatusChangedListener listener) {
        controller.setPreviewStatusChangedListener(listener);
    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        controller.setBaseCameraChangedCallback(callback);
    }

    @Override
    public IBaseCameraChangedCallback getBaseCameraChangedCallback() {
        return controller.getBaseCameraChangedCallback();
    }

    /**
     * The developer config listener goes to the controller only.
     */
    @Override
    public void setDeveloperConfigProvider(DeveloperConfig.CameraOptionsListener listener) {
        controller.setDeveloperConfigProvider(listener);
    }

    /**
     * Changes only the controller's connection type. The final connectType field, used for every
     * new link, keeps its value.
     */
    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        controller.setConnectType(connectType);
    }

    /**
     * The authorization methods pass their checker, id, type and callbacks through as given. All
     * of them return void, so their results arrive only through callbacks or listeners held by the
     * controller.
     */
    @Override
    public void setAuthorizationChecker(IAuthorizationChecker checker) {
        controller.setAuthorizationChecker(checker);
    }

    @Override
    public void setNeedCheckAuthorization(INeedCheckAuthorization onNeedCheckAuthorization) {
        controller.setNeedCheckAuthorization(onNeedCheckAuthorization);
    }

    @Override
    public void setAuthorizationID(String authorizationId) {
        controller.setAuthorizationID(authorizationId);
    }

    @Override
    public void requestAuthorization(int type, IRequestAuthorizationCallback callback) {
        controller.requestAuthorization(type, callback);
    }

    @Override
    public void cancelRequestAuthorization(int type, ICancelAuthorizationCallback callback) {
        controller.cancelRequestAuthorization(type, callback);
    }

    @Override
    public void cancelAuthorization(ICancelAuthorizationCallback callback) {
        controller.cancelAuthorization(callback);
    }

    @Override
    public void startReconfirmAuthorization() {
        controller.startReconfirmAuthorization();
    }

    @Override
    public void cancelReconfirmAuthorization() {
        controller.cancelReconfirmAuthorization();
    }

    /**
     * The check list is passed by reference, not copied, so later changes to the caller's list may
     * be visible to the controller. startCameraCheck and continueCameraCheck only forward.
     */
    @Override
    public void setCheckActivationList(List<ICameraCheck> checkActivationList) {
        controller.setCheckActivationList(checkActivationList);
    }

    @Override
    public void continueCameraCheck() {
        controller.continueCameraCheck();
    }

    @Override
    public void startCameraCheck() {
        controller.startCameraCheck();
    }

    /**
     * Camera info notifications are forwarded with their type, parameter and payload object as
     * they are.
     */
    @Override
    public void onCameraInfoNotify(int infoType, int param, Object result) {
        controller.onCameraInfoNotify(infoType, param, result);
    }

    /**
     * open calls the controller's startSync once the link is up, so calling this as well starts
     * another sync request.
     */
    @Override
    public void startSync() {
        controller.startSync();
    }

    /**
     * Timelapse parameters are stored per camera type, and the type is forwarded without a range
     * check here.
     */
    @Override
    public void setTimelapseParams(int cameraType, TimelapseParams params) {
        controller.setTimelapseParams(cameraType, params);
    }

    @Override
    public TimelapseParams getTimelapseParams(int cameraType) {
        return controller.getTimelapseParams(cameraType);
    }

    @Override
    public void setVideoResolution(VideoResolution resolution, ISetOptionsCallback callback) {
        controller.setVideoResolution(resolution, callback);
    }

    @Override
    public VideoResolution getVideoResolution() {
        return controller.getVideoResolution();
    }

    /**
     * fetchPhotoOptions and syncPhotoOptions take the same mode and option-name list but report
     * through different callback types. Both lists are passed by reference.
     */
    @Override
    public void fetchPhotoOptions(int cameraType, List<String> options, IFetchOptionsListener listener) {
        controller.fetchPhotoOptions(cameraType, options, listener);
    }

    @Override
    public void syncPhotoOptions(int cameraType, List<String> options, IGetPhotoOptionsCallback callback) {
        controller.syncPhotoOptions(cameraType, options, callback);
    }

    /**
     * Nothing is held here between beginOptionsTransaction and commitOptionsTransaction, so any
     * batching of option changes in between is done by the controller.
     */
    @Override
    public void beginOptionsTransaction() {
        controller.beginOptionsTransaction();
    }

    @Override
    public void initOptionsSet(Options options) {
        controller.initOptionsSet(options);
    }

    @Override
    public void fetchAllOptions(IFetchOptionsListener listener) {
        controller.fetchAllOptions(listener);
    }

    /**
     * The three mode arrays are passed by reference, without copying or length checks here.
     */
    @Override
    public void fetchAllTypeOptions(int[] photoModes, int[] videoModes, int[] timelapseModes, IFetchOptionsListener listener) {
        controller.fetchAllTypeOptions(photoModes, videoModes, timelapseModes, listener);
    }

    @Override
    public void fetchOptions(List<String> options, IFetchOptionsListener listener) {
        controller.fetchOptions(options, listener);
    }

    /**
     * isCameraSingleSensorMode, forwarded here, is also what isCameraDualSensorMode above negates.
     */
    @Override
    public void syncCameraSensorMode(IGetCameraSensorModeCallback callback) {
        controller.syncCameraSensorMode(callback);
    }

    @Override
    public void setCameraSensorMode(int mode, ISetCameraSensorModeCallback callback) {
        controller.setCameraSensorMode(mode, callback);
    }

    @Override
    public boolean supportSwitchCameraSensorMode() {
        return controller.supportSwitchCameraSensorMode();
    }

    @Override
    public void fetchCameraSensorMode(IFetchOptionsListener listener) {
        controller.fetchCameraSensorMode(listener);
    }

    @Override
    public int getCameraSensorMode() {
        return controller.getCameraSensorMode();
    }

    @Override
    public boolean isCameraSingleSensorMode() {
        return controller.isCameraSingleSensorMode();
    }

    /**
     * fetchCameraType asks through a callback, while getCameraType returns whatever string the
     * controller currently holds.
     */
    @Override
    public void fetchCameraType(IFetchCameraTypeCallback callback) {
        controller.fetchCameraType(callback);
    }

    @Override
    public String getCameraType() {
        return controller.getCameraType();
    }

    /**
     * Sub-modes are set with a callback and read back as ints from the controller.
     */
    @Override
    public void setSubVideoMode(int subVideoMode, ISetOptionsCallback callback) {
        controller.setSubVideoMode(subVideoMode, callback);
    }

    @Override
    public int getSubVideoMode() {
        return controller.getSubVideoMode();
    }

    @Override
    public void setSubPhotoMode(int subPhotoMode, ISetOptionsCallback callback) {
        controller.setSubPhotoMode(subPhotoMode, callback);
    }

    @Override
    public int getSubPhotoMode() {
        return controller.getSubPhotoMode();
    }

    /**
     * From here, the paired setters and getters take a cameraMode or cameraType that selects which
     * mode's value is meant. It is passed as is, with no range check here, and each getter returns
     * the controller's value for that mode.
     */
    @Override
    public void setPhotoSize(int cameraMode, int size) {
        controller.setPhotoSize(cameraMode, size);
    }

    @Override
    public int getPhotoSize(int cameraMode) {
        return controller.getPhotoSize(cameraMode);
    }

    @Override
    public void setBurstCaptureNum(int cameraMode, int num) {
        controller.setBurstCaptureNum(cameraMode, num);
    }

    @Override
    public int getBurstCaptureNum(int cameraMode) {
        return controller.getBurstCaptureNum(cameraMode);
    }

    @Override
    public void setPhotoSelfTimer(int cameraMode, int time) {
        controller.setPhotoSelfTimer(cameraMode, time);
    }

    @Override
    public int getPhotoSelfTimer(int cameraMode) {
        return controller.getPhotoSelfTimer(cameraMode);
    }

    @Override
    public void setBurstCaptureTime(int cameraMode, int time) {
        controller.setBurstCaptureTime(cameraMode, time);
    }

    @Override
    public int getBurstCaptureTime(int cameraMode) {
        return controller.getBurstCaptureTime(cameraMode);
    }

    @Override
    public void setBurstCacheNum(int cameraMode, int val) {
        controller.setBurstCacheNum(cameraMode, val);
    }

    @Override
    public int getBurstCacheNum(int cameraMode) {
        return controller.getBurstCacheNum(cameraMode);
    }

    @Override
    public void setAEBCaptureNum(int cameraMode, int val) {
        controller.setAEBCaptureNum(cameraMode, val);
    }

    @Override
    public int getAEBCaptureNum(int cameraMode) {
        return controller.getAEBCaptureNum(cameraMode);
    }

    @Override
    public void setRecordDurationS(int cameraMode, int recordDurationS) {
        controller.setRecordDurationS(cameraMode, recordDurationS);
    }

    @Override
    public int getRecordDurationS(int cameraMode) {
        return controller.getRecordDurationS(cameraMode);
    }

    /**
     * Resolution ids go through ISetPhotoOptionsCallback even for video, which is how the
     * controller reports the result.
     */
    @Override
    public void setVideoResolutionId(int mode, int resolutionId, ISetPhotoOptionsCallback callback) {
        controller.setVideoResolutionId(mode, resolutionId, callback);
    }

    @Override
    public int getVideoResolutionId(int mode) {
        return controller.getVideoResolutionId(mode);
    }

    @Override
    public void setPhotoResolutionId(int cameraMode, int resolutionId, ISetPhotoOptionsCallback callback) {
        controller.setPhotoResolutionId(cameraMode, resolutionId, callback);
    }

    @Override
    public int getPhotoResolutionId(int cameraMode) {
        return controller.getPhotoResolutionId(cameraMode);
    }

    @Override
    public void setCacheCaptureEnable(int cameraMode, boolean enable) {
        controller.setCacheCaptureEnable(cameraMode, enable);
    }

    @Override
    public boolean getCacheCaptureEnable(int cameraMode) {
        return controller.getCacheCaptureEnable(cameraMode);
    }

    /**
     * The encode type and bitrate reads have no per-mode variant except the getVideoBitrate
     * overload that takes cameraMode.
     */
    @Override
    public void setVideoEncodeType(int encodeType) {
        controller.setVideoEncodeType(encodeType);
    }

    @Override
    public int getVideoEncodeType() {
        return controller.getVideoEncodeType();
    }

    @Override
    public int getVideoBitrate() {
        return controller.getVideoBitrate();
    }

    @Override
    public int getVideoBitrate(int cameraMode) {
        return controller.getVideoBitrate(cameraMode);
    }

    @Override
    public void setStarLapseExportType(int cameraMode, int type) {
        controller.setStarLapseExportType(cameraMode, type);
    }

    @Override
    public int getStarLapseExportType(int cameraMode) {
        return controller.getStarLapseExportType(cameraMode);
    }

    @Override
    public void setMainVideoEncodeType(int encodeType) {
        controller.setMainVideoEncodeType(encodeType);
    }

    @Override
    public int getMainVideoEncodeType() {
        return controller.getMainVideoEncodeType();
    }

    @Override
    public void setPanoFileSave(boolean needSave) {
        controller.setPanoFileSave(needSave);
    }

    @Override
    public boolean getPanoFileSave() {
        return controller.getPanoFileSave();
    }

    /**
     * Returns the controller's preview count directly.
     */
    @Override
    public int getPreviewNum() {
        return controller.getPreviewNum();
    }

    /**
     * Resolution limits are kept per sensor count. The list is passed by reference, and the getter
     * returns whatever list the controller holds.
     */
    @Override
    public void setResRecLimit(int sensorCount, List<ResolutionLimit> limitList) {
        controller.setResRecLimit(sensorCount, limitList);
    }

    @Override
    public List<ResolutionLimit> getResRecLimit(int sensorCount) {
        return controller.getResRecLimit(sensorCount);
    }

    @Override
    public void setAccessCameraFileState(int startCode) {
        controller.setAccessCameraFileState(startCode);
    }

    /**
     * saveOptions and commitOptionsTransaction use different callback types and are separate
     * controller calls, with no link between them in this class.
     */
    @Override
    public void saveOptions(ISaveOptionsCallback callback) {
        controller.saveOptions(callback);
    }

    @Override
    public void commitOptionsTransaction(INormalResultCallback callback) {
        controller.commitOptionsTransaction(callback);
    }

    /**
     * Only forwards; live state is read through getCameraLiveStatus and getCameraLiveErrorCode
     * further below.
     */
    @Override
    public void startCameraLive() {
        controller.startCameraLive();
    }

    @Override
    public void stopCameraLive() {
        controller.stopCameraLive();
    }

    /**
     * fetchWifiInfo asks through a callback, while getWifiInfo returns the controller's current
     * WifiInfo, which may be null.
     */
    @Override
    public void fetchWifiInfo(IFetchCameraWifiInfoCallback callback) {
        controller.fetchWifiInfo(callback);
    }

    @Override
    public WifiInfo getWifiInfo() {
        return controller.getWifiInfo();
    }

    /**
     * Passwords are passed straight to the controller and are not stored in this class.
     */
    @Override
    public void setWifiPwd(String pwd, ISetOptionsCallback callback) {
        controller.setWifiPwd(pwd, callback);
    }

    @Override
    public void setKeyboardPwd(String pwd, ISetOptionsCallback callback) {
        controller.setKeyboardPwd(pwd, callback);
    }

    @Override
    public void setAppId(String appId, INormalResultOperationCallback callback) {
        controller.setAppId(appId, callback);
    }

    /**
     * runDelayedTask above reaches these same two controller calls after a reconnect.
     */
    @Override
    public void fetchBatteryState() {
        controller.fetchBatteryState();
    }

    @Override
    public void fetchStorageState() {
        controller.fetchStorageState();
    }

    /**
     * The RequestOptions object is forwarded unchanged; the capture state arrives through the
     * callback.
     */
    @Override
    public void fetchCaptureState(RequestOptions options, IGetCameraStatusCallback callback) {
        controller.fetchCaptureState(options, callback);
    }

    /**
     * The format result comes only through the callback, since the method returns void.
     */
    @Override
    public void formatStorage(IFormatStorageCallback callback) {
        controller.formatStorage(callback);
    }

    /**
     * Standby time and active time are separate settings. getActiveTime returns the controller's
     * long value.
     */
    @Override
    public void setStandByMode(int standbyTime, ISetStandByModeCallback callback) {
        controller.setStandByMode(standbyTime, callback);
    }

    @Override
    public void setActiveTime(long activeTime, ISetOptionsCallback callback) {
        controller.setActiveTime(activeTime, callback);
    }

    @Override
    public long getActiveTime() {
        return controller.getActiveTime();
    }

    /**
     * Free and total space are the controller's last known values, returned as longs.
     */
    @Override
    public long getStorageFreeSpace() {
        return controller.getStorageFreeSpace();
    }

    @Override
    public long getStorageTotalSpace() {
        return controller.getStorageTotalSpace();
    }

    /**
     * RequestOptions travels with the language change as given.
     */
    @Override
    public void setCameraLanguage(int language, ISetOptionsCallback callback, RequestOptions requestOptions) {
        controller.setCameraLanguage(language, callback, requestOptions);
    }

    @Override
    public int getCameraLanguage() {
        return controller.getCameraLanguage();
    }

    /**
     * Host and port are the controller's values for this camera's connection.
     */
    @Override
    public String getCameraHost() {
        return controller.getCameraHost();
    }

    @Override
    public int getPort() {
        return controller.getPort();
    }

    /**
     * The several version strings are separate controller reads, and no one of them is derived
     * from another here.
     */
    @Override
    public String getFWVersion() {
        return controller.getFWVersion();
    }

    @Override
    public String getCameraFwVersion() {
        return controller.getCameraFwVersion();
    }

    @Override
    public String getCameraBleVersion() {
        return controller.getCameraBleVersion();
    }

    @Override
    public String getFirmwareRevision() {
        return controller.getFirmwareRevision();
    }

    @Override
    public String getFirmwareUploadPath() {
        return controller.getFirmwareUploadPath();
    }

    /**
     * The crash flag is whatever the controller reports.
     */
    @Override
    public boolean hasCrash() {
        return controller.hasCrash();
    }

    /**
     * Paging values (start index and count) go through as given, with no bounds check, and the
     * list arrives through the callback.
     */
    @Override
    public void getDownloadFileList(int startIndex, int count, IGetFileListCallback callback) {
        controller.getDownloadFileList(startIndex, count, callback);
    }

    @Override
    public void getFileList(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        controller.getFileList(fileType, startIndex, count, callback);
    }

    @Override
    public void getFileListIncludeRecording(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        controller.getFileListIncludeRecording(fileType, startIndex, count, callback);
    }

    /**
     * Camera and log files are fetched or changed through callbacks; deleteLogFile returns nothing
     * and takes no callback.
     */
    @Override
    public void getCameraFile(int type, IGetCameraFileCallback callback) {
        controller.getCameraFile(type, callback);
    }

    @Override
    public String getCameraFileUploadPath() {
        return controller.getCameraFileUploadPath();
    }

    @Override
    public void setLogFileTransferState(int type, int state, ISetFileTransferStateCallback iCallback) {
        controller.setLogFileTransferState(type, state, iCallback);
    }

    @Override
    public void deleteLogFile(int type) {
        controller.deleteLogFile(type);
    }

    /**
     * Edit and file info lists arrive through their callbacks.
     */
    @Override
    public void getEditInfoList(IGetEditInfoListCallback callback) {
        controller.getEditInfoList(callback);
    }

    @Override
    public void getFileInfoList(IGetFileInfoListCallback callback) {
        controller.getFileInfoList(callback);
    }

    @Override
    public void setFavoriteList(SetFavoriteList favoriteList, ISetFavoriteListCallback callback) {
        controller.setFavoriteList(favoriteList, callback);
    }

    @Override
    public void packLogFile(int type, IGetCameraFileCallback callback) {
        controller.packLogFile(type, callback);
    }

    /**
     * The callback comes first here, before the file list, the reverse of most methods. The list
     * is passed by reference.
     */
    @Override
    public void deleteFileList(IDeleteFileCallback callback, List<String> fileList) {
        controller.deleteFileList(callback, fileList);
    }

    /**
     * The file-extra reads identify a file by its name or URL and deliver the data through
     * IGetFileExtraCallback.
     */
    @Override
    public void getFileGps(String filename, final IGetFileExtraCallback callback) {
        controller.getFileGps(filename, callback);
    }

    @Override
    public void getFileThumbnail(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileThumbnail(fileUrl, callback);
    }

    @Override
    public void getFileThumbnailExt(String fileUrlExt, final IGetFileExtraCallback callback) {
        controller.getFileThumbnailExt(fileUrlExt, callback);
    }

    @Override
    public void getFileTimelapseTimestamp(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileTimelapseTimestamp(fileUrl, callback);
    }

    @Override
    public void getFileExposureTimeData(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileExposureTimeData(fileUrl, callback);
    }

    /**
     * The offset and size are longs passed as given, so the range read is whatever the controller
     * makes of them.
     */
    @Override
    public void getFileGyroData(String fileUrl, final long offset, long size, final IGetFileExtraCallback callback) {
        controller.getFileGyroData(fileUrl, offset, size, callback);
    }

    @Override
    public void getFileExtraMetaData(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileExtraMetaData(fileUrl, callback);
    }

    /**
     * The data array is passed by reference and is not copied here.
     */
    @Override
    public void setFileExtraMetaData(String fileUrl, byte[] data, final ISetFileExtraCallback callback) {
        controller.setFileExtraMetaData(fileUrl, data, callback);
    }

    @Override
    public void getFileExtraHighlight(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileExtraHighlight(fileUrl, callback);
    }

    @Override
    public void getFileExtraAutoEditor(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileExtraAutoEditor(fileUrl, callback);
    }

    @Override
    public void getFileExtraAPEI(String fileUrl, final IGetFileExtraCallback callback) {
        controller.getFileExtraAPEI(fileUrl, callback);
    }

    /**
     * The download info object is handed to the controller as given.
     */
    @Override
    public void updateDownloadInfo(DownLoadInfo downLoadInfo) {
        controller.updateDownloadInfo(downLoadInfo);
    }

    /**
     * These capture and preview reads come from the controller. No value is cached here between
     * calls.
     */
    @Override
    public BaseCamera.CaptureStatus getCaptureStatus() {
        return controller.getCaptureStatus();
    }

    @Override
    public boolean isCameraWorking() {
        return controller.isCameraWorking();
    }

    @Override
    public boolean isCameraBusy() {
        return controller.isCameraBusy();
    }

    @Override
    public boolean isCameraPreRecording() {
        return controller.isCameraPreRecording();
    }

    @Override
    public BaseCamera.CaptureType getCaptureType() {
        return controller.getCaptureType();
    }

    @Override
    public BaseCamera.CaptureSubStatus getCaptureSubStatus() {
        return controller.getCaptureSubStatus();
    }

    @Override
    public BaseCamera.PreviewStatus getPreviewStats() {
        return controller.getPreviewStats();
    }

    /**
     * Count, capture time and media time are the controller's current values.
     */
    @Override
    public int getCaptureCount() {
        return controller.getCaptureCount();
    }

    @Override
    public long getCaptureTime() {
        return controller.getCaptureTime();
    }

    @Override
    public long getMediaTime() {
        return controller.getMediaTime();
    }

    /**
     * The remaining time is per mode, with the mode passed as is.
     */
    @Override
    public int getRemainingTime(int cameraMode) {
        return controller.getRemainingTime(cameraMode);
    }

    /**
     * The pre-record control object goes to the controller; getPreRecordMaxTime returns its long
     * limit.
     */
    @Override
    public void setPreRecord(CtrlPreRecord ctrlPreRecord) {
        controller.setPreRecord(ctrlPreRecord);
    }

    @Override
    public long getPreRecordMaxTime() {
        return controller.getPreRecordMaxTime();
    }

    /**
     * The raw type and the extern parameters are set per mode.
     */
    @Override
    public void setRawType(int cameraMode, int rawType) {
        controller.setRawType(cameraMode, rawType);
    }

    @Override
    public int getRawType(int cameraMode) {
        return controller.getRawType(cameraMode);
    }

    @Override
    public void setP3ExternParam(int cameraMode, P3ExternParam externParam) {
        controller.setP3ExternParam(cameraMode, externParam);
    }

    @Override
    public P3ExternParam getP3ExternParam(int cameraMode) {
        return controller.getP3ExternParam(cameraMode);
    }

    /**
     * The stream encode switch takes a boolean, and isH265StreamEncode reads it back from the
     * controller.
     */
    @Override
    public boolean isH265StreamEncode() {
        return controller.isH265StreamEncode();
    }

    @Override
    public void setStreamEncode(boolean enable) {
        controller.setStreamEncode(enable);
    }

    /**
     * fetchTimelapseOptions above reaches this same controller call.
     */
    @Override
    public void syncTimelapseOptions(int mode, IGetTimelapseOptionsCallback callback) {
        controller.syncTimelapseOptions(mode, callback);
    }

    @Override
    public void setSportModeEnable(int cameraMode, boolean enable) {
        controller.setSportModeEnable(cameraMode, enable);
    }

    @Override
    public boolean getSportModeEnable(int cameraMode) {
        return controller.getSportModeEnable(cameraMode);
    }

    @Override
    public void setSportModeLevel(int cameraMode, int sportModeLevel) {
        controller.setSportModeLevel(cameraMode, sportModeLevel);
    }

    @Override
    public int getSportModeLevel(int cameraMode) {
        return controller.getSportModeLevel(cameraMode);
    }

    @Override
    public void setPanoExposureMode(int cameraMode, int exposureMode) {
        controller.setPanoExposureMode(cameraMode, exposureMode);
    }

    @Override
    public int getPanoExposureMode(int cameraMode) {
        return controller.getPanoExposureMode(cameraMode);
    }

    /**
     * The offset getters return the controller's strings, which may differ by version.
     */
    @Override
    public int getOffsetState() {
        return controller.getOffsetState();
    }

    @Override
    public String getOriginalOffset() {
        return controller.getOriginalOffset();
    }

    @Override
    public String getOriginalOffsetV2() {
        return controller.getOriginalOffsetV2();
    }

    @Override
    public String getOriginalOffsetV3() {
        return controller.getOriginalOffsetV3();
    }

    @Override
    public String getMediaOffset() {
        return controller.getMediaOffset();
    }

    @Override
    public String getMediaOffsetV2() {
        return controller.getMediaOffsetV2();
    }

    @Override
    public String getMediaOffsetV3() {
        return controller.getMediaOffsetV3();
    }

    @Override
    public void setOriginalOffset(String offset) {
        controller.setOriginalOffset(offset);
    }

    /**
     * All six offsets go in one call, media offsets first and original offsets after, in the same
     * order the controller receives them.
     */
    @Override
    public void setAllOffset(String mediaOffset, String mediaOffsetV2, String mediaOffsetV3, String originalOffset, String originalOffsetV2, String originalOffsetV3) {
        controller.setAllOffset(mediaOffset, mediaOffsetV2, mediaOffsetV3, originalOffset, originalOffsetV2, originalOffsetV3);
    }

    @Override
    public void setMediaOffset(String offset) {
        controller.setMediaOffset(offset);
    }

    @Override
    public int getP2pTransState() {
        return controller.getP2pTransState();
    }

    @Override
    public void setAdoptionSystem(int sysType) {
        controller.setAdoptionSystem(sysType);
    }

    /**
     * The cloud settings are each forwarded with their own callback type, and their results arrive
     * only through those callbacks.
     */
    @Override
    public void setCloudUploadParams(CloudStorageUploadParams params, ISetCloudUploadParamsCallback callback) {
        controller.setCloudUploadParams(params, callback);
    }

    @Override
    public void setCloudPromptInterval(int interval, ISetCloudPromptIntervalCallback callback) {
        controller.setCloudPromptInterval(interval, callback);
    }

    @Override
    public void setShowCloudTab(boolean showCloudTab, ISetShowCloudTabsCallback callback) {
        controller.setShowCloudTab(showCloudTab, callback);
    }

    @Override
    public void setCloudBindStatus(CloudStorageBindParams params, ISetCloudBindStatusCallback callback) {
        controller.setCloudBindStatus(params, callback);
    }

    @Override
    public void getCloudBindStatus(IGetCloudBindStatusCallback callback) {
        controller.getCloudBindStatus(callback);
    }

    @Override
    public void getCloudUploadParams(IGetCloudUploadStatusCallback callback) {
        controller.getCloudUploadParams(callback);
    }

    /**
     * Phone brand, model and OS strings go to the controller as given.
     */
    @Override
    public void setPhoneInfo(String phoneBrand, String phoneModel, String phoneOs, ISetPhoneInfoCallback callback) {
        controller.setPhoneInfo(phoneBrand, phoneModel, phoneOs, callback);
    }

    @Override
    public void setNetworkConfigEnable(SetNetworkConfigEnableParams params, ISetNetWorkConfigEnableCallback callback) {
        controller.setNetworkConfigEnable(params, callback);
    }

    /**
     * Wi-Fi mode reads and changes report through callbacks; isSetWifiModeBusy further below reads
     * the controller's busy state.
     */
    @Override
    public void getWifiMode(IGetWifiModeCallback callback) {
        controller.getWifiMode(callback);
    }

    @Override
    public void setWifiMode(int wifiMode, ISetWifiModeCallback callback) {
        controller.setWifiMode(wifiMode, callback);
    }

    /**
     * Scan paging (start index and count) passes through unchecked.
     */
    @Override
    public void getWifiScanList(int startIndex, int count, IWifiScanCallback callback) {
        controller.getWifiScanList(startIndex, count, callback);
    }

    @Override
    public void getWifiConnectList(IGetWifiConnectListCallback callback) {
        controller.getWifiConnectList(callback);
    }

    @Override
    public void setWifiConnectionInfo(WifiConnectionInfo wifiConnectionInfo, IWifiConnectCallback callback) {
        controller.setWifiConnectionInfo(wifiConnectionInfo, callback);
    }

    @Override
    public void setAvailableWifi(WifiConnectionInfo wifiConnectionInfo, ISetAvailableWifiCallback callback) {
        controller.setAvailableWifi(wifiConnectionInfo, callback);
    }

    /**
     * Returns the controller's long result directly, in addition to reporting through the
     * callback.
     */
    @Override
    public long switchWifiChannel(int channel, int channelQuery, INormalResultOperationCallback callback) {
        return controller.switchWifiChannel(channel, channelQuery, callback);
    }

    @Override
    public void getQuickReaderStatus(IGetQuickReaderStatusCallback callback) {
        controller.getQuickReaderStatus(callback);
    }

    @Override
    public void setQuickReaderMovingFlag(boolean moving) {
        controller.setQuickReaderMovingFlag(moving);
    }

    /**
     * Returned as the controller's boxed Boolean with no unboxing here, so a null from the
     * controller reaches the caller as null.
     */
    @Override
    public Boolean getQuickReaderMovingFlag() {
        return controller.getQuickReaderMovingFlag();
    }

    @Override
    public void getDarkEisStatus(IGetDarkEisStatusCallback callback) {
        controller.getDarkEisStatus(callback);
    }

    /**
     * getCameraWifiChannelList forwards through the interface, while getWifiChannelList above
     * reads the options of a BaseCameraController directly.
     */
    @Override
    public void setWifiChannelCountry(String country, ISetOptionsCallback callback) {
        controller.setWifiChannelCountry(country, callback);
    }

    @Override
    public String getWifiChannelCountry() {
        return controller.getWifiChannelCountry();
    }

    @Override
    public int getCameraWifiChannel() {
        return controller.getCameraWifiChannel();
    }

    @Override
    public String getCameraWifiChannelList() {
        return controller.getCameraWifiChannelList();
    }

    /**
     * Like switchWifiChannel, this returns the controller's long as well as using the callback.
     */
    @Override
    public long getWifiInterfStatus(INormalResultOperationCallback callback) {
        return controller.getWifiInterfStatus(callback);
    }

    @Override
    public int getNotifyWifiCloseType() {
        return controller.getNotifyWifiCloseType();
    }

    /**
     * These image settings are keyed by camera type or camera mode, passed as is.
     */
    @Override
    public void setHdrStatus(int cameraType, boolean enabled) {
        controller.setHdrStatus(cameraType, enabled);
    }

    @Override
    public boolean getHdrStatus(int cameraType) {
        return controller.getHdrStatus(cameraType);
    }

    @Override
    public void setSharpness(int cameraType, int value) {
        controller.setSharpness(cameraType, value);
    }

    @Override
    public int getSharpness(int cameraType) {
        return controller.getSharpness(cameraType);
    }

    @Override
    public void setImageFlicker(int flicker) {
        controller.setImageFlicker(flicker);
    }

    @Override
    public int getImageFlicker() {
        return controller.getImageFlicker();
    }

    @Override
    public void setMaxRecordTime(int cameraMode, int maxRecordTime) {
        controller.setMaxRecordTime(cameraMode, maxRecordTime);
    }

    @Override
    public int getMaxRecordTime(int cameraMode) {
        return controller.getMaxRecordTime(cameraMode);
    }

    @Override
    public void setLivePhotoSwitch(int cameraType, int status) {
        controller.setLivePhotoSwitch(cameraType, status);
    }

    @Override
    public int getLivePhotoSwitch(int cameraType) {
        return controller.getLivePhotoSwitch(cameraType);
    }

    @Override
    public void setPhotoHdrType(int cameraType, int hdrType) {
        controller.setPhotoHdrType(cameraType, hdrType);
    }

    @Override
    public int getPhotoHdrType(int cameraType) {
        return controller.getPhotoHdrType(cameraType);
    }

    @Override
    public void setISOTopLimit(int cameraMode, int isoTopLimit) {
        controller.setISOTopLimit(cameraMode, isoTopLimit);
    }

    @Override
    public int getISOTopLimit(int cameraMode) {
        return controller.getISOTopLimit(cameraMode);
    }

    @Override
    public void setFovType(int cameraMode, int fovType, ISetPhotoOptionsCallback callback) {
        controller.setFovType(cameraMode, fovType, callback);
    }

    @Override
    public int getFovType(int cameraMode) {
        return controller.getFovType(cameraMode);
    }

    @Override
    public void setFovDistortionCorrection(int cameraMode, int value) {
        controller.setFovDistortionCorrection(cameraMode, value);
    }

    @Override
    public int getFovDistortionCorrection(int cameraMode) {
        return controller.getFovDistortionCorrection(cameraMode);
    }

    /**
     * Metering and dark EIS each have a global switch and a per-mode switch, forwarded as separate
     * calls. This class does not combine them.
     */
    @Override
    public void setFocusSensor(int focusSensor) {
        controller.setFocusSensor(focusSensor);
    }

    @Override
    public int getFocusSensor() {
        return controller.getFocusSensor();
    }

    @Override
    public void setMeteringEnableGlobal(boolean meteringEnableGlobal) {
        controller.setMeteringEnableGlobal(meteringEnableGlobal);
    }

    @Override
    public boolean getMeteringEnableGlobal() {
        return controller.getMeteringEnableGlobal();
    }

    @Override
    public void setMeteringEnable(int cameraMode, boolean meteringEnable) {
        controller.setMeteringEnable(cameraMode, meteringEnable);
    }

    @Override
    public boolean getMeteringEnable(int cameraMode) {
        return controller.getMeteringEnable(cameraMode);
    }

    @Override
    public void setDarkEisEnableGlobal(boolean darkEisEnableGlobal) {
        controller.setDarkEisEnableGlobal(darkEisEnableGlobal);
    }

    @Override
    public boolean getDarkEisEnableGlobal() {
        return controller.getDarkEisEnableGlobal();
    }

    @Override
    public void setDarkEisEnable(int cameraMode, boolean darkEisEnable) {
        controller.setDarkEisEnable(cameraMode, darkEisEnable);
    }

    @Override
    public boolean getDarkEisEnable(int cameraMode) {
        return controller.getDarkEisEnable(cameraMode);
    }

    /**
     * The horizon setting takes an int while the other flowstate switches take booleans. Each is
     * forwarded as its own type.
     */
    @Override
    public void setFlowstateHorizonEnable(int cameraType, int flowstateHorizonEnable) {
        controller.setFlowstateHorizonEnable(cameraType, flowstateHorizonEnable);
    }

    @Override
    public int getFlowstateHorizonEnable(int cameraType) {
        return controller.getFlowstateHorizonEnable(cameraType);
    }

    @Override
    public void setFlowstateEnable(int cameraType, boolean enabled) {
        controller.setFlowstateEnable(cameraType, enabled);
    }

    @Override
    public boolean getFlowstateEnable(int cameraType) {
        return controller.getFlowstateEnable(cameraType);
    }

    @Override
    public void setFlowstateVideoEnable(int cameraType, boolean enabled) {
        controller.setFlowstateVideoEnable(cameraType, enabled);
    }

    @Override
    public boolean getFlowstateVideoEnable(int cameraType) {
        return controller.getFlowstateVideoEnable(cameraType);
    }

    @Override
    public void setFlowStateLevel(int cameraType, int level) {
        controller.setFlowStateLevel(cameraType, level);
    }

    @Override
    public int getFlowStateLevel(int cameraType) {
        return controller.getFlowStateLevel(cameraType);
    }

    /**
     * The Cv5 variants are separate controller calls from setFlowStateLevel and getFlowStateLevel,
     * with their own values.
     */
    @Override
    public void setFlowStateLevelByCv5(int cameraType, int level) {
        controller.setFlowStateLevelByCv5(cameraType, level);
    }

    @Override
    public int getFlowStateLevelByCv5(int cameraType) {
        return controller.getFlowStateLevelByCv5(cameraType);
    }

    @Override
    public void setBtWakeupSwState(int btWakeupSwState) {
        controller.setBtWakeupSwState(btWakeupSwState);
    }

    @Override
    public int getBtWakeupSwState() {
        return controller.getBtWakeupSwState();
    }

    /**
     * Forwards the camera type and the flowstate value together in one call.
     */
    @Override
    public void setFmgAppStatus(int cameraType, int flowStateValue) {
        controller.setFmgAppStatus(cameraType, flowStateValue);
    }

    @Override
    public void setWhiteBalanceValue(int cameraType, int whiteBalanceValue) {
        controller.setWhiteBalanceValue(cameraType, whiteBalanceValue);
    }

    @Override
    public int getWhiteBalanceValue(int cameraType) {
        return controller.getWhiteBalanceValue(cameraType);
    }

    @Override
    public void setFmgVirtualRc(int editor, int value) {
        controller.setFmgVirtualRc(editor, value);
    }

    /**
     * White balance id and value are separate settings per camera type.
     */
    @Override
    public void setWhiteBalanceId(int cameraType, int id) {
        controller.setWhiteBalanceId(cameraType, id);
    }

    @Override
    public int getWhiteBalanceId(int cameraType) {
        return controller.getWhiteBalanceId(cameraType);
    }

    @Override
    public void setExposureEV(int cameraType, int exposureVal) {
        controller.setExposureEV(cameraType, exposureVal);
    }

    @Override
    public int getExposureEV(int cameraType) {
        return controller.getExposureEV(cameraType);
    }

    /**
     * The timestamp is in seconds and goes with the given TimeZone.
     */
    @Override
    public void setLocalTime(long timestampInSeconds, TimeZone timeZone) {
        controller.setLocalTime(timestampInSeconds, timeZone);
    }

    @Override
    public void syncAccurateTime(ISyncAccurateTimeCallback syncAccurateTimeCallback) {
        controller.syncAccurateTime(syncAccurateTimeCallback);
    }

    @Override
    public void setTimeWatermarkSwitch(boolean on) {
        controller.setTimeWatermarkSwitch(on);
    }

    @Override
    public boolean getTimeWatermarkSwitch() {
        return controller.getTimeWatermarkSwitch();
    }

    /**
     * The exposure reads take isBigSensor to pick which sensor's value is meant.
     * setExposureOptions sets the AE switch, ISO and shutter together in one call.
     */
    @Override
    public int getExposureMode(int cameraType, boolean isBigSensor) {
        return controller.getExposureMode(cameraType, isBigSensor);
    }

    @Override
    public int getAESwitch(int cameraType) {
        return controller.getAESwitch(cameraType);
    }

    @Override
    public int getISO(int cameraType, boolean isBigSensor) {
        return controller.getISO(cameraType, isBigSensor);
    }

    @Override
    public double getShutter(int cameraType, boolean isBigSensor) {
        return controller.getShutter(cameraType, isBigSensor);
    }

    @Override
    public void setExposureOptions(int cameraType, int aeSwitchState, int iso, double shutter, boolean isBigSensor) {
        controller.setExposureOptions(cameraType, aeSwitchState, iso, shutter, isBigSensor);
    }

    /**
     * The current and total exposure times, rolling shutter time and gyro timestamp are the
     * controller's latest values.
     */
    @Override
    public int getCurrentExposureTime() {
        return controller.getCurrentExposureTime();
    }

    @Override
    public int getTotalExposureTime() {
        return controller.getTotalExposureTime();
    }

    @Override
    public double getRollingShutterTime() {
        return controller.getRollingShutterTime();
    }

    @Override
    public double getGyroTimeStamp() {
        return controller.getGyroTimeStamp();
    }

    @Override
    public void setPureVideoEnhanceSwitch(int cameraType, boolean pureVideoOn) {
        controller.setPureVideoEnhanceSwitch(cameraType, pureVideoOn);
    }

    @Override
    public boolean getPureVideoEnhanceSwitch(int cameraType) {
        return controller.getPureVideoEnhanceSwitch(cameraType);
    }

    /**
     * Undamaged zoom takes two booleans in one call; the zoom scale is a double per mode.
     */
    @Override
    public void setUnDamageZoomEnable(int cameraMode, boolean unDamageZoomEnable, boolean varParoEnable) {
        controller.setUnDamageZoomEnable(cameraMode, unDamageZoomEnable, varParoEnable);
    }

    @Override
    public boolean getUnDamageZoomEnable(int cameraMode) {
        return controller.getUnDamageZoomEnable(cameraMode);
    }

    @Override
    public void setZoomScale(int cameraMode, double zoomScale) {
        controller.setZoomScale(cameraMode, zoomScale);
    }

    @Override
    public double getZoomScale(int cameraMode) {
        return controller.getZoomScale(cameraMode);
    }

    /**
     * The second argument is forwarded as given, alongside the camera type and callback.
     */
    @Override
    public void setAESwitch(int cameraType, int hdrType, ISetPhotoOptionsCallback callback) {
        controller.setAESwitch(cameraType, hdrType, callback);
    }

    @Override
    public RenderMode getRenderMode() {
        return controller.getRenderMode();
    }

    @Override
    public void setRenderCenterPoint(int cameraType, float x, float y) {
        controller.setRenderCenterPoint(cameraType, x, y);
    }

    /**
     * Each render VLP setter reports through ISetPhotoOptionsCallback, and each getter returns the
     * controller's value for the camera type.
     */
    @Override
    public void setRenderVlpAction(int cameraType, int actionValue, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpAction(cameraType, actionValue, callback);
    }

    @Override
    public RenderVlpActionResp getRenderVlpAction(int cameraType) {
        return controller.getRenderVlpAction(cameraType);
    }

    @Override
    public void setRenderVlpSelectFov(int cameraType, int selectFovValue, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpSelectFov(cameraType, selectFovValue, callback);
    }

    @Override
    public int getRenderVlpSelectFov(int cameraType) {
        return controller.getRenderVlpSelectFov(cameraType);
    }

    @Override
    public void setRenderVlpZoom(int cameraType, int zoomValue, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpZoom(cameraType, zoomValue, callback);
    }

    @Override
    public int getRenderVlpZoom(int cameraType) {
        return controller.getRenderVlpZoom(cameraType);
    }

    @Override
    public int getRenderVlpFixedFov(int cameraType) {
        return controller.getRenderVlpFixedFov(cameraType);
    }

    @Override
    public void setRenderVlpQuat(int cameraType, RenderVlpQuat renderVlpQuat, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpQuat(cameraType, renderVlpQuat, callback);
    }

    @Override
    public void setRenderVlpEuler(int cameraType, RenderVlpEuler renderVlpEuler, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpEuler(cameraType, renderVlpEuler, callback);
    }

    @Override
    public RenderVlpEuler getRenderVlpEuler(int cameraType) {
        return controller.getRenderVlpEuler(cameraType);
    }

    @Override
    public void setRenderVlpRes(int cameraType, RenderVlpRes renderVlpRes, ISetPhotoOptionsCallback callback) {
        controller.setRenderVlpRes(cameraType, renderVlpRes, callback);
    }

    @Override
    public RenderVlpRes getRenderVlpRes(int cameraType) {
        return controller.getRenderVlpRes(cameraType);
    }

    /**
     * The three basketball values go in one call.
     */
    @Override
    public void setBasketballMode(FmgModel.PtzBaksetballMode basketballModeValue, FmgModel.PtzBaksetballState basketballState, FmgModel.PtzBaksetballTransition basketballTransition) {
        controller.setBasketballMode(basketballModeValue, basketballState, basketballTransition);
    }

    @Override
    public void setPitchLed(FmgModel.PtzPitchLed value) {
        controller.setPitchLed(value);
    }

    @Override
    public FmgModel.PtzPitchLed getPitchLed() {
        return controller.getPitchLed();
    }

    /**
     * The surround-shoot finish callback is stored by the controller, not here.
     */
    @Override
    public void setOnFmgSurroundShootCallBack(FmgSurroundShootFinishCallback onFmgSurroundShootFinishedCallback) {
        controller.setOnFmgSurroundShootCallBack(onFmgSurroundShootFinishedCallback);
    }

    @Override
    public void setFocalLengthValue(int cameraMode, double focalLengthValue) {
        controller.setFocalLengthValue(cameraMode, focalLengthValue);
    }

    @Override
    public double getFocalLengthValue(int cameraMode) {
        return controller.getFocalLengthValue(cameraMode);
    }

    @Override
    public void setFlicker(int cameraMode, int flickerValue) {
        controller.setFlicker(cameraMode, flickerValue);
    }

    @Override
    public int getFlicker(int cameraMode) {
        return controller.getFlicker(cameraMode);
    }

    @Override
    public void setGammaMode(int cameraMode, int gammaModeValue) {
        controller.setGammaMode(cameraMode, gammaModeValue);
    }

    @Override
    public int getGammaMode(int cameraMode) {
        return controller.getGammaMode(cameraMode);
    }

    @Override
    public void setMacroLenSwitch(int cameraMode, int macroLenSwitch) {
        controller.setMacroLenSwitch(cameraMode, macroLenSwitch);
    }

    @Override
    public int getMacroLenSwitch(int cameraMode) {
        return controller.getMacroLenSwitch(cameraMode);
    }

    /**
     * The beauty switch reports through a callback, while the beauty parameters are set and read
     * without one.
     */
    @Override
    public void setBeautySwitch(int cameraMode, boolean enable, ISetPhotoOptionsCallback callback) {
        controller.setBeautySwitch(cameraMode, enable, callback);
    }

    @Override
    public boolean getBeautySwitch(int cameraMode) {
        return controller.getBeautySwitch(cameraMode);
    }

    @Override
    public void setBeautyInfo(int cameraMode, CaptureBeautyParam beautyParam) {
        controller.setBeautyInfo(cameraMode, beautyParam);
    }

    @Override
    public CaptureBeautyParam getBeautyInfo(int cameraMode) {
        return controller.getBeautyInfo(cameraMode);
    }

    /**
     * The handler given here is the caller's own and is separate from this class's main-looper
     * handler.
     */
    @Override
    public void setPreviewImageNotify(PreviewImageNotify previewImageNotify, Handler handler) {
        controller.setPreviewImageNotify(previewImageNotify, handler);
    }

    @Override
    public void setAccelerateFrequency(int cameraType, int frequency) {
        controller.setAccelerateFrequency(cameraType, frequency);
    }

    @Override
    public int getAccelerateFrequency(int cameraType) {
        return controller.getAccelerateFrequency(cameraType);
    }

    /**
     * The grid switches are global, not per mode.
     */
    @Override
    public boolean getAssistiveGridEnable() {
        return controller.getAssistiveGridEnable();
    }

    @Override
    public void setAssistiveGridEnable(boolean assistiveGridEnable) {
        controller.setAssistiveGridEnable(assistiveGridEnable);
    }

    @Override
    public boolean getFreeFrameGridEnable() {
        return controller.getFreeFrameGridEnable();
    }

    @Override
    public void setFreeFrameGridEnable(boolean freeFrameGridEnable) {
        controller.setFreeFrameGridEnable(freeFrameGridEnable);
    }

    @Override
    public void setILogSwitchStatus(int cameraType, boolean status) {
        controller.setILogSwitchStatus(cameraType, status);
    }

    @Override
    public boolean getILogSwitchStatus(int cameraType) {
        return controller.getILogSwitchStatus(cameraType);
    }

    @Override
    public boolean getILogColorRecoverySwitch(int cameraType) {
        return controller.getILogColorRecoverySwitch(cameraType);
    }

    @Override
    public void setILogColorRecoverySwitch(int cameraType, boolean recoverySwitch) {
        controller.setILogColorRecoverySwitch(cameraType, recoverySwitch);
    }

    @Override
    public boolean getSelfPortaitSwitch(int cameraMode) {
        return controller.getSelfPortaitSwitch(cameraMode);
    }

    @Override
    public void setSelfPortaitSwitch(int cameraMode, boolean state) {
        controller.setSelfPortaitSwitch(cameraMode, state);
    }

    @Override
    public String getCaptureKeyTimePointDetail() {
        return controller.getCaptureKeyTimePointDetail();
    }

    @Override
    public void setKeyTimePoint(long timestamp, int eventType, String deltaDts) {
        controller.setKeyTimePoint(timestamp, eventType, deltaDts);
    }

    /**
     * Storage card state and location are ints as the controller reports them.
     */
    @Override
    public int getStorageCardState() {
        return controller.getStorageCardState();
    }

    @Override
    public int getStorageCardLocation() {
        return controller.getStorageCardLocation();
    }

    @Override
    public String getUUID() {
        return controller.getUUID();
    }

    @Override
    public void setVideoSelfieMode(int cameraType, int selfieMode, ISetPhotoOptionsCallback callback) {
        controller.setVideoSelfieMode(cameraType, selfieMode, callback);
    }

    @Override
    public int getVideoSelfieMode(int cameraType) {
        return controller.getVideoSelfieMode(cameraType);
    }

    /**
     * The GPS bytes are passed by reference.
     */
    @Override
    public void setGpsData(byte[] b) {
        controller.setGpsData(b);
    }

    /**
     * Both hand-drag calls take the list by reference.
     */
    @Override
    public void enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dialSrcParams) {
        controller.enableFmgHandDrag(dialSrcParams);
    }

    @Override
    public void disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dialSrcParams) {
        controller.disableFmgHandDrag(dialSrcParams);
    }

    @Override
    public NotifyDetectFace getNotifyDetectFace() {
        return controller.getNotifyDetectFace();
    }

    @Override
    public int getHeatShellType() {
        return controller.getHeatShellType();
    }

    @Override
    public boolean isAiOnline() {
        return controller.isAiOnline();
    }

    @Override
    public boolean isMute() {
        return controller.isMute();
    }

    @Override
    public void resetRecord() {
        controller.resetRecord();
    }

    /**
     * The dash-cam loop size is a long; the stop call passes its sidecar bytes by reference.
     */
    @Override
    public void setDashCamLoopSize(long size) {
        controller.setDashCamLoopSize(size);
    }

    @Override
    public void startDashCamRecord() {
        controller.startDashCamRecord();
    }

    @Override
    public void stopDashCamRecord(byte[] sidecar) {
        controller.stopDashCamRecord(sidecar);
    }

    @Override
    public boolean isDashCamRecording() {
        return controller.isDashCamRecording();
    }

    @Override
    public DashCamInfo getDashCamInfo() {
        return controller.getDashCamInfo();
    }

    @Override
    public void setMute(boolean mute) {
        controller.setMute(mute);
    }

    @Override
    public boolean getCloudIsBusyStatus() {
        return controller.getCloudIsBusyStatus();
    }

    /**
     * The interval-recording info object is set and read through the controller.
     */
    @Override
    public IntervalRecInfo getIntervalRecInfo() {
        return controller.getIntervalRecInfo();
    }

    @Override
    public void setIntervalRecInfo(IntervalRecInfo intervalRecInfo) {
        controller.setIntervalRecInfo(intervalRecInfo);
    }

    /**
     * Interval shooting, interval recording and star-lapse each have a start, a stop and an
     * is-active query. BaseCamera checks no state before starting any of them.
     */
    @Override
    public void startIntervalShooting(byte[] sidecar) {
        controller.startIntervalShooting(sidecar);
    }

    @Override
    public void stopIntervalShooting() {
        controller.stopIntervalShooting();
    }

    @Override
    public boolean isIntervalShooting() {
        return controller.isIntervalShooting();
    }

    @Override
    public void startIntervalRecord(byte[] sidecar) {
        controller.startIntervalRecord(sidecar);
    }

    @Override
    public void stopIntervalRecord() {
        controller.stopIntervalRecord();
    }

    @Override
    public boolean isIntervalRecording() {
        return controller.isIntervalRecording();
    }

    @Override
    public boolean isSetWifiModeBusy() {
        return controller.isSetWifiModeBusy();
    }

    @Override
    public void startStarLapseShooting(byte[] sidecar) {
        controller.startStarLapseShooting(sidecar);
    }

    @Override
    public void stopStarLapseShooting() {
        controller.stopStarLapseShooting();
    }

    @Override
    public boolean isStarLapseShooting() {
        return controller.isStarLapseShooting();
    }

    /**
     * The seconds values pass through as given; results arrive through the callbacks.
     */
    @Override
    public void openCameraWifi(int seconds, IOpenCameraWifiCallback callback) {
        controller.openCameraWifi(seconds, callback);
    }

    @Override
    public void closeCameraWifi(ICloseCameraWifiCallback callback) {
        controller.closeCameraWifi(callback);
    }

    @Override
    public void resetCameraWifi(int seconds, IResetCameraWifiCallback callback) {
        controller.resetCameraWifi(seconds, callback);
    }

    @Override
    public void setCameraWifiSeizable(int seconds, ISetCameraWifiSeizableCallback callback) {
        controller.setCameraWifiSeizable(seconds, callback);
    }

    @Override
    public void deleteHistoryWifi(String ssid, IDeleteHistoryWifiCallback callback) {
        controller.deleteHistoryWifi(ssid, callback);
    }

    /**
     * checkGyroBiasCorrected returns the controller's answer directly, while calibration reports
     * through its callback.
     */
    @Override
    public void calibrateGyro(ICalibrateGyroCallback callback) {
        controller.calibrateGyro(callback);
    }

    @Override
    public boolean checkGyroBiasCorrected() {
        return controller.checkGyroBiasCorrected();
    }

    @Override
    public void notifyOTAError(INotifyOTAErrorCallback callback) {
        controller.notifyOTAError(callback);
    }

    @Override
    public void setShutdown(INormalResultOperationCallback callback) {
        controller.setShutdown(callback);
    }

    /**
     * BaseCamera enforces no order between the script uploads and runScript. The script arrays are
     * passed by reference.
     */
    @Override
    public void refreshScript(IFactoryScriptOperationCallback callback) {
        controller.refreshScript(callback);
    }

    @Override
    public void uploadScriptJson(byte[] script, IFactoryScriptOperationCallback callback) {
        controller.uploadScriptJson(script, callback);
    }

    @Override
    public void uploadScriptCmd(byte[] script, IFactoryScriptOperationCallback callback) {
        controller.uploadScriptCmd(script, callback);
    }

    @Override
    public void runScript(IFactoryScriptOperationCallback callback) {
        controller.runScript(callback);
    }

    @Override
    public void stopUsbCardBackup(INormalBaseOperationCallback callback) {
        controller.stopUsbCardBackup(callback);
    }

    /**
     * Both callback objects go to the controller in the given order.
     */
    @Override
    public void notifyGetDownloadFileListResult(DownloadListResultSync callback, INormalResultOperationCallback operationCallback) {
        controller.notifyGetDownloadFileListResult(callback, operationCallback);
    }

    @Override
    public void setButtonFollowOptions(ButtonFollowOptions buttonFollowOption, ISetOptionsCallback callback) {
        controller.setButtonFollowOptions(buttonFollowOption, callback);
    }

    @Override
    public ButtonFollowOptions getButtonFollowOptions() {
        return controller.getButtonFollowOptions();
    }

    /**
     * The six offset strings are forwarded in the same order they were given.
     */
    @Override
    public void setGyroBias(boolean isSaveToSelfCamera, String gyroOffsetX, String gyroOffsetY, String gyroOffsetZ, String gyroTempOffsetX, String gyroTempOffsetY, String gyroTempOffsetZ, ISetOptionsCallback callback) {
        controller.setGyroBias(isSaveToSelfCamera, gyroOffsetX, gyroOffsetY, gyroOffsetZ, gyroTempOffsetX, gyroTempOffsetY, gyroTempOffsetZ, callback);
    }

    /**
     * From here, each recording kind has a start, a stop that takes sidecar bytes by reference,
     * and an is-recording query. BaseCamera checks no capture state before forwarding, so any
     * guard against overlapping recordings is up to the controller.
     */
    @Override
    public void startPureRecord() {
        controller.startPureRecord();
    }

    @Override
    public void stopPureRecord(byte[] sidecar) {
        controller.stopPureRecord(sidecar);
    }

    @Override
    public boolean isPureRecording() {
        return controller.isPureRecording();
    }

    @Override
    public void startNormalRecord() {
        controller.startNormalRecord();
    }

    @Override
    public void stopNormalRecord(byte[] sidecar) {
        controller.stopNormalRecord(sidecar);
    }

    @Override
    public boolean isNormalRecording() {
        return controller.isNormalRecording();
    }

    @Override
    public void startBulletTime() {
        controller.startBulletTime();
    }

    @Override
    public void stopBulletTime(byte[] sidecar) {
        controller.stopBulletTime(sidecar);
    }

    @Override
    public boolean isBulletTimeRecording() {
        return controller.isBulletTimeRecording();
    }

    @Override
    public void startLooperRecording() {
        controller.startLooperRecording();
    }

    @Override
    public void stopLooperRecording(byte[] sidecar) {
        controller.stopLooperRecording(sidecar);
    }

    @Override
    public boolean isLooperRecording() {
        return controller.isLooperRecording();
    }

    @Override
    public void startHDRRecord() {
        controller.startHDRRecord();
    }

    @Override
    public void stopHDRRecord(byte[] sidecar) {
        controller.stopHDRRecord(sidecar);
    }

    @Override
    public boolean isHDRRecording() {
        return controller.isHDRRecording();
    }

    @Override
    public void startSelfieRecord() {
        controller.startSelfieRecord();
    }

    @Override
    public void stopSelfieRecord(byte[] sidecar) {
        controller.stopSelfieRecord(sidecar);
    }

    @Override
    public boolean isSelfieRecording() {
        return controller.isSelfieRecording();
    }

    @Override
    public void startSlowMotionRecord() {
        controller.startSlowMotionRecord();
    }

    @Override
    public void stopSlowMotionRecord(byte[] sidecar) {
        controller.stopSlowMotionRecord(sidecar);
    }

    @Override
    public boolean isSlowMotionRecording() {
        return controller.isSlowMotionRecording();
    }

    @Override
    public void startTimeShift() {
        controller.startTimeShift();
    }

    @Override
    public void stopTimeShift(byte[] sidecar) {
        controller.stopTimeShift(sidecar);
    }

    @Override
    public boolean isTimeShiftRecording() {
        return controller.isTimeShiftRecording();
    }

    @Override
    public void startTimelapse() {
        controller.startTimelapse();
    }

    @Override
    public void stopTimelapse(byte[] sidecar) {
        controller.stopTimelapse(sidecar);
    }

    @Override
    public boolean isTimelapseRecording() {
        return controller.isTimelapseRecording();
    }

    @Override
    public void startMovieRecord() {
        controller.startMovieRecord();
    }

    @Override
    public void stopMovieRecord(byte[] sidecar) {
        controller.stopMovieRecord(sidecar);
    }

    @Override
    public boolean isMovieRecording() {
        return controller.isMovieRecording();
    }

    /**
     * Returns the controller's selfie flag; it is separate from isSelfieRecording.
     */
    @Override
    public boolean isSelfie() {
        return controller.isSelfie();
    }

    @Override
    public void startSuperRecord() {
        controller.startSuperRecord();
    }

    @Override
    public void stopSuperRecord(byte[] sidecar) {
        controller.stopSuperRecord(sidecar);
    }

    @Override
    public boolean isSuperRecording() {
        return controller.isSuperRecording();
    }

    @Override
    public void startMosquitoRecord() {
        controller.startMosquitoRecord();
    }

    @Override
    public void stopMosquitoRecord(byte[] sidecar) {
        controller.stopMosquitoRecord(sidecar);
    }

    @Override
    public boolean isMosquitoRecording() {
        return controller.isMosquitoRecording();
    }

    @Override
    public void startStaticTimelapse() {
        controller.startStaticTimelapse();
    }

    @Override
    public void stopStaticTimelapse(byte[] sidecar) {
        controller.stopStaticTimelapse(sidecar);
    }

    @Override
    public boolean isStaticTimelapseRecording() {
        return controller.isStaticTimelapseRecording();
    }

    @Override
    public void startGimbalRecord() {
        controller.startGimbalRecord();
    }

    @Override
    public void stopGimbalRecord(byte[] sidecar) {
        controller.stopGimbalRecord(sidecar);
    }

    @Override
    public boolean isGimbalRecording() {
        return controller.isGimbalRecording();
    }

    @Override
    public void startFpvRecord() {
        controller.startFpvRecord();
    }

    @Override
    public void stopFpvRecord(byte[] sidecar) {
        controller.stopFpvRecord(sidecar);
    }

    @Override
    public boolean isFpvRecording() {
        return controller.isFpvRecording();
    }

    /**
     * The temperature flags are the controller's current values.
     */
    @Override
    public boolean isLowTemperature() {
        return controller.isLowTemperature();
    }

    @Override
    public boolean isHighTemperature() {
        return controller.isHighTemperature();
    }

    /**
     * The two-argument startNormalCapture above arrives here with a duration of 0.
     */
    @Override
    public void startNormalCapture(int captureType, byte[] sidecar, int durationMs) {
        controller.startNormalCapture(captureType, sidecar, durationMs);
    }

    @Override
    public void stopNormalCapture() {
        controller.stopNormalCapture();
    }

    /**
     * The argument order differs between the two HDR starts: startHDRCapture takes the merged
     * types first, while startHDRPanoCapture takes the capture type first and adds a duration.
     */
    @Override
    public void startHDRCapture(int[] mergedTypes, int captureType, byte[] sidecar) {
        controller.startHDRCapture(mergedTypes, captureType, sidecar);
    }

    @Override
    public boolean isHDRCapturing() {
        return controller.isHDRCapturing();
    }

    @Override
    public void startHDRPanoCapture(int captureType, int[] mergedTypes, int durationMs, byte[] sidecar) {
        controller.startHDRPanoCapture(captureType, mergedTypes, durationMs, sidecar);
    }

    @Override
    public void startNormalPanoCapture(int captureType, int cnt, byte[] sidecar) {
        controller.startNormalPanoCapture(captureType, cnt, sidecar);
    }

    /**
     * The burst and night-scene starts forward their mode and sidecar bytes, and their
     * is-capturing queries return the controller's flags.
     */
    @Override
    public void startBurstCapture(int timeIntervalMode, byte[] sidecar) {
        controller.startBurstCapture(timeIntervalMode, sidecar);
    }

    @Override
    public boolean isBurstCapturing() {
        return controller.isBurstCapturing();
    }

    @Override
    public void startNightScene(int captureType, byte[] sidecar) {
        controller.startNightScene(captureType, sidecar);
    }

    @Override
    public boolean isNightSceneCapturing() {
        return controller.isNightSceneCapturing();
    }

    @Override
    public boolean isNormalCapturing() {
        return controller.isNormalCapturing();
    }

    @Override
    public boolean isNormalPanoCapturing() {
        return controller.isNormalPanoCapturing();
    }

    @Override
    public boolean isHDRPanoCapturing() {
        return controller.isHDRPanoCapturing();
    }

    /**
     * The finish listener goes to the controller along with the interval mode and sidecar bytes.
     */
    @Override
    public void startCaptureWhileRecording(int timeIntervalMode, byte[] sidecar, ICaptureWhileRecordingFinishListener listener) {
        controller.startCaptureWhileRecording(timeIntervalMode, sidecar, listener);
    }

    /**
     * Pausing only forwards; isCameraRecordOnPause further below reads the result.
     */
    @Override
    public void pauseRecord() {
        controller.pauseRecord();
    }

    @Override
    public void getCameraLiveOptions(List<String> optionNames, IGetCameraLiveOptionsCallback callback) {
        controller.getCameraLiveOptions(optionNames, callback);
    }

    /**
     * The interface route for live listeners, used for any controller, unlike setLiveListener
     * above.
     */
    @Override
    public void setCameraLiveListener(ICameraLiveStateListener cameraLiveStateListener, InfoUpdateListener infoUpdateListener) {
        controller.setCameraLiveListener(cameraLiveStateListener, infoUpdateListener);
    }

    @Override
    public void setCameraLiveOptions(CameraLiveOptions options, INormalResultOperationCallback callback) {
        controller.setCameraLiveOptions(options, callback);
    }

    @Override
    public int getCameraLiveStatus() {
        return controller.getCameraLiveStatus();
    }

    @Override
    public int getCameraLiveErrorCode() {
        return controller.getCameraLiveErrorCode();
    }

    /**
     * All nine live parameters go through in order, with no validation here.
     */
    @Override
    public void startLive(int type, int size, int bitrate, int audio, String streamUrl, int maxResolution, long enableGyro, boolean enableOffsetSpeed, boolean captureMode) {
        controller.startLive(type, size, bitrate, audio, streamUrl, maxResolution, enableGyro, enableOffsetSpeed, captureMode);
    }

    @Override
    public void stopLive() {
        controller.stopLive();
    }

    @Override
    public void prepareCameraLive() {
        controller.prepareCameraLive();
    }

    @Override
    public void writeWiFiProxyData(IWifiProxyData param) {
        controller.writeWiFiProxyData(param);
    }

    @Override
    public void setSupportBleErrorSkip(boolean isSupport) {
        controller.setSupportBleErrorSkip(isSupport);
    }

    /**
     * The charge-box reads are the controller's current values.
     */
    @Override
    public int getChargeBoxBatteryLevel() {
        return controller.getChargeBoxBatteryLevel();
    }

    @Override
    public boolean isChargeBoxCharging() {
        return controller.isChargeBoxCharging();
    }

    @Override
    public String getChargeBoxFwVersion() {
        return controller.getChargeBoxFwVersion();
    }

    @Override
    public String getChargeBoxBleVersion() {
        return controller.getChargeBoxBleVersion();
    }

    @Override
    public int getChargeBoxUsbConnectedState() {
        return controller.getChargeBoxUsbConnectedState();
    }

    @Override
    public boolean isChargeBoxConnectedWhenCaptureStart() {
        return controller.isChargeBoxConnectedWhenCaptureStart();
    }

    @Override
    public int getOffsetDetectedType() {
        return controller.getOffsetDetectedType();
    }

    @Override
    public boolean isChargeBoxConnected() {
        return controller.isChargeBoxConnected();
    }

    @Override
    public boolean supportUploadFileToCamera() {
        return controller.supportUploadFileToCamera();
    }

    @Override
    public void setFmgCameraFacing(boolean isPositive) {
        controller.setFmgCameraFacing(isPositive);
    }

    @Override
    public boolean isCameraPositiveDirection() {
        return controller.isCameraPositiveDirection();
    }

    @Override
    public boolean isCharging() {
        return controller.isCharging();
    }

    @Override
    public int getCameraPosture() {
        return controller.getCameraPosture();
    }

    @Override
    public int getCameraPostureWhenCaptureStart() {
        return controller.getCameraPostureWhenCaptureStart();
    }

    @Override
    public int getBatteryType() {
        return controller.getBatteryType();
    }

    @Override
    public int getBatteryLevel() {
        return controller.getBatteryLevel();
    }

    /**
     * The button-mode methods come in pairs for click, double click, long press and triple click,
     * each in a normal and a shutdown form. Each int mode goes through unchanged.
     */
    @Override
    public void setBtnClickMode(int mode) {
        controller.setBtnClickMode(mode);
    }

    @Override
    public int getBtnClickMode() {
        return controller.getBtnClickMode();
    }

    @Override
    public void setBtnDoubleClickMode(int mode) {
        controller.setBtnDoubleClickMode(mode);
    }

    @Override
    public int getBtnDoubleClickMode() {
        return controller.getBtnDoubleClickMode();
    }

    @Override
    public void setBtnLongPressMode(int mode) {
        controller.setBtnLongPressMode(mode);
    }

    @Override
    public int getBtnLongPressMode() {
        return controller.getBtnLongPressMode();
    }

    @Override
    public void setBtnTripleClickMode(int mode) {
        controller.setBtnTripleClickMode(mode);
    }

    @Override
    public int getBtnTripleClickMode() {
        return controller.getBtnTripleClickMode();
    }

    @Override
    public void setBtnShutdownClickMode(int mode) {
        controller.setBtnShutdownClickMode(mode);
    }

    @Override
    public int getBtnShutdownClickMode() {
        return controller.getBtnShutdownClickMode();
    }

    @Override
    public void setBtnShutdownDoubleClickMode(int mode) {
        controller.setBtnShutdownDoubleClickMode(mode);
    }

    @Override
    public int getBtnShutdownDoubleClickMode() {
        return controller.getBtnShutdownDoubleClickMode();
    }

    @Override
    public void setBtnShutdownLongPressMode(int mode) {
        controller.setBtnShutdownLongPressMode(mode);
    }

    @Override
    public int getBtnShutdownLongPressMode() {
        return controller.getBtnShutdownLongPressMode();
    }

    @Override
    public void setBtnShutdownTripleClickMode(int mode) {
        controller.setBtnShutdownTripleClickMode(mode);
    }

    @Override
    public int getBtnShutdownTripleClickMode() {
        return controller.getBtnShutdownTripleClickMode();
    }

    /**
     * The BLE remote version can be both set and read back through the controller.
     */
    @Override
    public String getBleRemoteVersion() {
        return controller.getBleRemoteVersion();
    }

    @Override
    public void setBleRemoteVersion(String version) {
        controller.setBleRemoteVersion(version);
    }

    @Override
    public int getBleRemoteType() {
        return controller.getBleRemoteType();
    }

    @Override
    public void scanBleRemoteController() {
        controller.scanBleRemoteController();
    }

    @Override
    public void connectBleRemoteControl(BTPeripheral peripheral) {
        controller.connectBleRemoteControl(peripheral);
    }

    @Override
    public void disconnectBle(BTPeripheral peripheral) {
        controller.disconnectBle(peripheral);
    }

    @Override
    public boolean canRecord() {
        return controller.canRecord();
    }

    /**
     * The single-sensor settings are keyed by sensor type. Only some of them report through
     * ISetCameraSingleSensorOptionsCallback.
     */
    @Override
    public void setCameraSingleSensorFlowstate(int sensorType, int flowstateType, boolean enable, ISetCameraSingleSensorOptionsCallback callback) {
        controller.setCameraSingleSensorFlowstate(sensorType, flowstateType, enable, callback);
    }

    @Override
    public boolean getCameraSingleSensorFlowstateEnable(int sensorType) {
        return controller.getCameraSingleSensorFlowstateEnable(sensorType);
    }

    @Override
    public void setCameraSingleSensorVisionType(int sensorType, int videoExposureMode, int videoExposureModeValue) {
        controller.setCameraSingleSensorVisionType(sensorType, videoExposureMode, videoExposureModeValue);
    }

    @Override
    public int getCameraSingleSensorVisionType(int sensorType) {
        return controller.getCameraSingleSensorVisionType(sensorType);
    }

    @Override
    public int getCameraSingleSensorDimensionType(int sensorType) {
        return controller.getCameraSingleSensorDimensionType(sensorType);
    }

    @Override
    public void setCameraSingleSensorDimensionType(int sensorType, int videoExposureMode, int videoExposureModeValue, ISetCameraSingleSensorOptionsCallback callback) {
        controller.setCameraSingleSensorDimensionType(sensorType, videoExposureMode, videoExposureModeValue, callback);
    }

    @Override
    public void setCameraSingleSensorResolution(int sensorType, int resolutionId, int resolutionIdValue, ISetCameraSingleSensorOptionsCallback callback) {
        controller.setCameraSingleSensorResolution(sensorType, resolutionId, resolutionIdValue, callback);
    }

    @Override
    public int getCameraSingleSensorResolutionId(int sensorType) {
        return controller.getCameraSingleSensorResolutionId(sensorType);
    }

    @Override
    public void setBleRemoteControllerListener(IBleRemoteControllerListener listener) {
        controller.setBleRemoteControllerListener(listener);
    }

    /**
     * The options list is passed by reference to both the sync and the fetch call.
     */
    @Override
    public void syncSingleSensorOptions(int sensorType, int cameraMode, List<String> options, IGetCameraSingleSensorOptionsCallback callback) {
        controller.syncSingleSensorOptions(sensorType, cameraMode, options, callback);
    }

    @Override
    public void fetchCameraSingleSensorOptions(int sensorType, List<String> options, IFetchOptionsListener listener) {
        controller.fetchCameraSingleSensorOptions(sensorType, options, listener);
    }

    /**
     * The gimbal state queries read the controller's last known flags.
     */
    @Override
    public void initFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
        controller.initFmgRecMode(ptzRecMode);
    }

    @Override
    public boolean isFmgPayload() {
        return controller.isFmgPayload();
    }

    @Override
    public FmgModel.PtzMode getFmgMode() {
        return controller.getFmgMode();
    }

    @Override
    public boolean isFmgLimitedYaw() {
        return controller.isFmgLimitedYaw();
    }

    @Override
    public boolean isFmgLimitedPitch() {
        return controller.isFmgLimitedPitch();
    }

    @Override
    public boolean isFmgStalled() {
        return controller.isFmgStalled();
    }

    @Override
    public boolean isFmgSleep() {
        return controller.isFmgSleep();
    }

    @Override
    public boolean isFmgImbalance() {
        return controller.isFmgImbalance();
    }

    @Override
    public boolean isFmgSportMode() {
        return controller.isFmgSportMode();
    }

    @Override
    public boolean isFmgRollMode() {
        return controller.isFmgRollMode();
    }

    @Override
    public void setRoll360(FmgModel.PtzRoll360 roll360) {
        controller.setRoll360(roll360);
    }

    @Override
    public FmgModel.PtzRoll360 getRoll360() {
        return controller.getRoll360();
    }

    @Override
    public void resetFmgDefaultSettings(IFmgSetResetDefaultCallback callback) {
        controller.resetFmgDefaultSettings(callback);
    }

    /**
     * The three angles are passed as floats in the given order, and the result comes through the
     * callback.
     */
    @Override
    public void setFmgAngle(float rh, float pv, float rl, IFmgSetAngleCallback callback) {
        controller.setFmgAngle(rh, pv, rl, callback);
    }

    /**
     * The duration is in milliseconds and goes with the mode and state values.
     */
    @Override
    public void setFmgTimeElapse(FmgModel.PtzTemMode temMode, FmgModel.PtzTemState temState, int durationMs, IFmgSetTimeElapseCallback callback) {
        controller.setFmgTimeElapse(temMode, temState, durationMs, callback);
    }

    @Override
    public void setFmgSpeed(float speed1, float speed2, float speed3, IFmgSetSpeedCallback callback) {
        controller.setFmgSpeed(speed1, speed2, speed3, callback);
    }

    @Override
    public void getFmgSpeed(IFmgGetSpeedCallback callback) {
        controller.getFmgSpeed(callback);
    }

    @Override
    public void setFmgIdle(IFmgSetIdleCallback callback) {
        controller.setFmgIdle(callback);
    }

    @Override
    public void setFmgMode(FmgModel.PtzMode targetMode) {
        controller.setFmgMode(targetMode);
    }

    @Override
    public void setFmgPano(FmgModel.PtzPanoMode targetMode) {
        controller.setFmgPano(targetMode);
    }

    @Override
    public void setFmgRoll360Action(FmgModel.PtzRoll360Action targetMode, IFmgSetRoll360ActionCallback callback) {
        controller.setFmgRoll360Action(targetMode, callback);
    }

    @Override
    public void stopFmgRoll360Action() {
        controller.stopFmgRoll360Action();
    }

    @Override
    public void setFmgSurroundShoot(FmgModel.PtzSurroundShoot targetMode) {
        controller.setFmgSurroundShoot(targetMode);
    }

    @Override
    public FmgModel.PtzSurroundShoot getPtzSurroundShoot() {
        return controller.getPtzSurroundShoot();
    }

    /**
     * Heartbeat start and stop only forward, so this class tracks no heartbeat state.
     */
    @Override
    public void startFmgHeartBeat() {
        controller.startFmgHeartBeat();
    }

    @Override
    public void stopFmgHeartBeat() {
        controller.stopFmgHeartBeat();
    }

    @Override
    public void startFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
        controller.startFmgRecMode(ptzRecMode);
    }

    @Override
    public void stopFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
        controller.stopFmgRecMode(ptzRecMode);
    }

    /**
     * The action id is a short, passed as given.
     */
    @Override
    public void setFmgAction(short actionId) {
        controller.setFmgAction(actionId);
    }

    @Override
    public void updateHbRecMode(FmgModel.PtzRecMode ptzRecMode) {
        controller.updateHbRecMode(ptzRecMode);
    }

    /**
     * The target-follow calls take the target's box, where given, in normalized coordinates, and
     * hand it to the controller by reference.
     */
    @Override
    public void compositionFmgTargetFollow() {
        controller.compositionFmgTargetFollow();
    }

    @Override
    public void speculateFmgTargetFollow(FmgTargetFollowParams targetFollowParams) {
        controller.speculateFmgTargetFollow(targetFollowParams);
    }

    @Override
    public void startOrUpdateFmgTargetFollow(FmgTargetFollowParams targetFollowParams) {
        controller.startOrUpdateFmgTargetFollow(targetFollowParams);
    }

    @Override
    public void exitFmgTargetFollow() {
        controller.exitFmgTargetFollow();
    }

    @Override
    public void lostFmgTargetFollow() {
        controller.lostFmgTargetFollow();
    }

    @Override
    public void backCenter(IFmgBackCenterCallback callback) {
        controller.backCenter(callback);
    }

    /**
     * The zoom value is a short, passed as given.
     */
    @Override
    public void setFmgZoomScale(short zoomValue) {
        controller.setFmgZoomScale(zoomValue);
    }

    /**
     * Button listeners are added and removed in the controller; BaseCamera keeps no list of them.
     */
    @Override
    public void addFmgButtonClickListener(IFmgButtonClickListener listener) {
        controller.addFmgButtonClickListener(listener);
    }

    @Override
    public void removeFmgButtonClickListener(IFmgButtonClickListener listener) {
        controller.removeFmgButtonClickListener(listener);
    }

    @Override
    public void setFmgDwSrcEventState(boolean isEnable) {
        controller.setFmgDwSrcEventState(isEnable);
    }

    @Override
    public void setFmgButtonEnabled(FmgButtonAbleParams buttonAble, INormalResultOperationCallback callback) {
        controller.setFmgButtonEnabled(buttonAble, callback);
    }

    @Override
    public void setFmgButtonDisabled(FmgButtonAbleParams buttonAble, INormalResultOperationCallback callback) {
        controller.setFmgButtonDisabled(buttonAble, callback);
    }

    /**
     * The firmware array is passed by reference, along with the upgrade flags and type.
     */
    @Override
    public void startFmgUpgrade(byte[] firmware, boolean forceUpgrade, int upgradeType, boolean needReboot, IFmgUpgradeListener listener) {
        controller.startFmgUpgrade(firmware, forceUpgrade, upgradeType, needReboot, listener);
    }

    @Override
    public void cancelFmgUpgrade() {
        controller.cancelFmgUpgrade();
    }

    /**
     * The AI-tracker upgrade config carries its firmware bytes and version string into the
     * controller.
     */
    @Override
    public void startFmgAITrackUpgrade(AITrackUpgradeConfig config, IFmgAiTrackerUpgradeListener listener) {
        controller.startFmgAITrackUpgrade(config, listener);
    }

    @Override
    public void cancelFmgAiTrackerUpgrade() {
        controller.cancelFmgAiTrackerUpgrade();
    }

    /**
     * The remote-control and gimbal settings below are set and read as FmgModel values held by the
     * controller.
     */
    @Override
    public void setFmgVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
        controller.setFmgVerticalDir(verticalDir);
    }

    @Override
    public FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return controller.getFmgVerticalDir();
    }

    @Override
    public void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
        controller.setFmgHorizontalDir(horizontalDir);
    }

    @Override
    public FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return controller.getFmgHorizontalDir();
    }

    @Override
    public void setFmgFollowSpeed(FmgModel.PtzFollowSpeed speed) {
        controller.setFmgFollowSpeed(speed);
    }

    @Override
    public FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        return controller.getFmgFollowSpeed();
    }

    @Override
    public void setFmgHvMode(FmgModel.PtzHvMode hvMoe) {
        controller.setFmgHvMode(hvMoe);
    }

    @Override
    public FmgModel.PtzHvMode getFmgHvMode() {
        return controller.getFmgHvMode();
    }

    @Override
    public void setFmgSoundEnable(FmgModel.PtzSoundMode basketballModeValue) {
        controller.setFmgSoundEnable(basketballModeValue);
    }

    @Override
    public FmgModel.PtzSoundMode getFmgSoundEnable() {
        return controller.getFmgSoundEnable();
    }

    @Override
    public void setFmgLedBrightness(int brightnessValue) {
        controller.setFmgLedBrightness(brightnessValue);
    }

    @Override
    public int getFmgLedBrightness() {
        return controller.getFmgLedBrightness();
    }

    @Override
    public void setFmgVerticalTrimDegree(float trimDegreeValue) {
        controller.setFmgVerticalTrimDegree(trimDegreeValue);
    }

    @Override
    public float getFmgVerticalTrimDegree() {
        return controller.getFmgVerticalTrimDegree();
    }

    @Override
    public void setFmgZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeed) {
        controller.setFmgZoomSpeed(zoomSpeed);
    }

    @Override
    public FmgModel.PtzZoomSpeed getFmgZoomSpeed() {
        return controller.getFmgZoomSpeed();
    }

    @Override
    public void setFmgRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
        controller.setFmgRcSpeed(rcSpeed);
    }

    @Override
    public FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return controller.getFmgRcSpeed();
    }

    @Override
    public void setFmgDirectionMemoryMode(FmgModel.PtzEnableSaveHv ptzEnableSaveHv) {
        controller.setFmgDirectionMemoryMode(ptzEnableSaveHv);
    }

    @Override
    public FmgModel.PtzEnableSaveHv getFmgDirectionMemoryMode() {
        return controller.getFmgDirectionMemoryMode();
    }

    /**
     * The angle sequence list is passed by reference.
     */
    @Override
    public void setFmgAngleSeq(List<FmgSetAngleSeqBean> seqBeans, IFmgSetFmgAngleSeqCallback callback) {
        controller.setFmgAngleSeq(seqBeans, callback);
    }

    @Override
    public void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay switchModeWay) {
        controller.setFmgSwitchModeWay(switchModeWay);
    }

    @Override
    public FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return controller.getFmgSwitchModeWay();
    }

    @Override
    public void setMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
        controller.setMotorStrength(motorStrength);
    }

    @Override
    public FmgModel.PtzMotorStrength getMotorStrength() {
        return controller.getMotorStrength();
    }

    @Override
    public void setInternalSplicingEnable(boolean enable) {
        controller.setInternalSplicingEnable(enable);
    }

    @Override
    public boolean getInternalSplicingEnable() {
        return controller.getInternalSplicingEnable();
    }

    @Override
    public void setExpectOutputType(int type) {
        controller.setExpectOutputType(type);
    }

    @Override
    public int getExpectOutputType() {
        return controller.getExpectOutputType();
    }

    @Override
    public void trackReset(int value) {
        controller.trackReset(value);
    }

    @Override
    public void setQuickCaptureEnable(boolean quickCaptureEnable) {
        controller.setQuickCaptureEnable(quickCaptureEnable);
    }

    @Override
    public boolean getQuickCaptureEnable() {
        return controller.getQuickCaptureEnable();
    }

    @Override
    public void setQuickStartEnable(FmgModel.PtzQuickStart ptzQuickStart) {
        controller.setQuickStartEnable(ptzQuickStart);
    }

    @Override
    public FmgModel.PtzQuickStart getQuickStartEnable() {
        return controller.getQuickStartEnable();
    }

    /**
     * The crop info objects are the controller's, returned as they are.
     */
    @Override
    public WindowCropInfo getWindowCropInfo() {
        return controller.getWindowCropInfo();
    }

    @Override
    public WindowCropInfo getHalfWindowCropInfo() {
        return controller.getHalfWindowCropInfo();
    }

    /**
     * The timestamp is passed as a long in nanoseconds, and the result is the controller's
     * StreamGimbalData.
     */
    @Override
    public StreamGimbalData getStreamGimbalData(long timestampNs) {
        return controller.getStreamGimbalData(timestampNs);
    }

    /**
     * The AI-tracker settings report through IFmgSetAiTrackerSettingsCallback. The getters return
     * the controller's stored values.
     */
    @Override
    public void setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime, IFmgSetAiTrackerSettingsCallback callback) {
        controller.setAiTrackerAutoStandbyTime(autoStandbyTime, callback);
    }

    @Override
    public FmgModel.PtzAiTrackerAutoStandbyTime getAiTrackerAutoStandbyTime() {
        return controller.getAiTrackerAutoStandbyTime();
    }

    @Override
    public void setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode standbyMode, IFmgSetAiTrackerSettingsCallback callback) {
        controller.setAiTrackerStandbyMode(standbyMode, callback);
    }

    @Override
    public FmgModel.PtzAiTrackerStandbyMode getAiTrackerStandbyMode() {
        return controller.getAiTrackerStandbyMode();
    }

    @Override
    public void setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot, IFmgSetAiTrackerSettingsCallback callback) {
        controller.setAiTrackerOnePlamShoot(onePlamShoot, callback);
    }

    @Override
    public FmgModel.PtzAiTrackerOnePlamShoot getAiTrackerOnePlamShoot() {
        return controller.getAiTrackerOnePlamShoot();
    }

    /**
     * Only starts the refresh. The device info getters below read whatever the controller holds at
     * the time.
     */
    @Override
    public void updateAiTrackerSettings() {
        controller.updateAiTrackerSettings();
    }

    @Override
    public void updateAiTrackerDeviceInfo() {
        controller.updateAiTrackerDeviceInfo();
    }

    @Override
    public String getAiTrackerDeviceType() {
        return controller.getAiTrackerDeviceType();
    }

    @Override
    public String getAiTrackerDeviceSn() {
        return controller.getAiTrackerDeviceSn();
    }

    @Override
    public String getAiTrackerDeviceKernelVersion() {
        return controller.getAiTrackerDeviceKernelVersion();
    }

    /**
     * The model version list is returned as the controller's list, with no copy made here.
     */
    @Override
    public List<Integer> getAiTrackerDeviceModelVersionList() {
        return controller.getAiTrackerDeviceModelVersionList();
    }

    @Override
    public int getAudioCodec() {
        return controller.getAudioCodec();
    }

    @Override
    public boolean isCameraRecordOnPause() {
        return controller.isCameraRecordOnPause();
    }

    /**
     * Track sensitivity is read through a callback rather than returned.
     */
    @Override
    public void getFmgTrackSensitivityMode(IFmgGetTrackSensitivityModeCallback callback) {
        controller.getFmgTrackSensitivityMode(callback);
    }

    @Override
    public void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, IFmgSetTrackSensitivityModeCallback callback) {
        controller.setFmgTrackSensitivityMode(mode, callback);
    }

    /**
     * The pitch is a short and goes with the index frame, with the result reported through the
     * callback.
     */
    @Override
    public void setFmgPanoIndex(short pitch, FmgModel.PtzPanoIndexFrame frame, IFmgSetPanoIndexCallback callback) {
        controller.setFmgPanoIndex(pitch, frame, callback);
    }

    @Override
    public void clearFmgRc() {
        controller.clearFmgRc();
    }

    @Override
    public void getFmgAngle(IFmgGetAngleCallback callback) {
        controller.getFmgAngle(callback);
    }

    @Override
    public void basketballInitNoBask() {
        controller.basketballInitNoBask();
    }

    /**
     * The image array is passed by reference.
     */
    @Override
    public void forcePutPreviewImage(ImageData[] imageData) {
        controller.forcePutPreviewImage(imageData);
    }

    @Override
    public void setBasketballFmgStatusListener(BasketballFmgStatusCallback callback) {
        controller.setBasketballFmgStatusListener(callback);
    }

    /**
     * The Wi-Fi and BLE analytics data are cleared and read through separate controller calls.
     */
    @Override
    public void clearFmgAnalyticsData() {
        controller.clearFmgAnalyticsData();
    }

    @Override
    public void getFmgAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        controller.getFmgAnalyticsData(callback);
    }

    @Override
    public void clearFmgBleAnalyticsData() {
        controller.clearFmgBleAnalyticsData();
    }

    @Override
    public void getFmgBleAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        controller.getFmgBleAnalyticsData(callback);
    }

    @Override
    public void fmgVibration() {
        controller.fmgVibration();
    }

    /**
     * The IMU float array is passed by reference.
     */
    @Override
    public void updateFmgPhoneImu(float[] imu) {
        controller.updateFmgPhoneImu(imu);
    }

    @Override
    public void updateFmgPhoneImuAngle(FmgAngleBean angleBean) {
        controller.updateFmgPhoneImuAngle(angleBean);
    }

    @Override
    public void closePreviewStream() {
        controller.closePreviewStream();
    }

    /**
     * All nine preview stream arguments go through in order. reopenPreviewStream adds
     * shouldSaveConfig as its last argument.
     */
    @Override
    public void openPreviewStream(StreamResolution streamResolution0, StreamResolution streamResolution1, int livePreviewMode, RenderMode renderMode, boolean isOuter, int rotation, boolean is4KEnable, String targetRecModeKey, boolean isFullSensorMode) {
        controller.openPreviewStream(streamResolution0, streamResolution1, livePreviewMode, renderMode, isOuter, rotation, is4KEnable, targetRecModeKey, isFullSensorMode);
    }

    @Override
    public void reopenPreviewStream(StreamResolution streamResolution0, StreamResolution streamResolution1, int livePreviewMode, RenderMode renderMode, boolean isOuter, int rotation, boolean is4KEnable, String targetRecModeKey, boolean isFullSensorMode, boolean shouldSaveConfig) {
        controller.reopenPreviewStream(streamResolution0, streamResolution1, livePreviewMode, renderMode, isOuter, rotation, is4KEnable, targetRecModeKey, isFullSensorMode, shouldSaveConfig);
    }

    /**
     * The stream resolution reads come from the controller, and getSecondStreamResolution and
     * getCurSecondStreamResolution are separate calls there.
     */
    @Override
    public StreamResolution getCurFirstStreamResolution() {
        return controller.getCurFirstStreamResolution();
    }

    @Override
    public StreamResolution getSecondStreamResolution() {
        return controller.getSecondStreamResolution();
    }

    @Override
    public StreamResolution getCurSecondStreamResolution() {
        return controller.getCurSecondStreamResolution();
    }

    @Override
    public VideoResolution getCurRealCameraStreamResolution() {
        return controller.getCurRealCameraStreamResolution();
    }

    @Override
    public boolean isStreamProcessing() {
        return controller.isStreamProcessing();
    }

    /**
     * Both requests only forward and return void.
     */
    @Override
    public void requestStreamIframe() {
        controller.requestStreamIframe();
    }

    @Override
    public void requestP3StaticStreamData() {
        controller.requestP3StaticStreamData();
    }
}
