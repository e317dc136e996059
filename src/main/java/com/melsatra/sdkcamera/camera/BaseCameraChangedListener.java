/*
 * Passes the camera layer's IBaseCameraChangedCallback events on to the SDK callbacks kept by
 * InstaCameraManager. Each event that is passed on becomes a CallbackAction handed to dispatch.
 * Dispatch posts to the manager's mainHandler, copies cameraChangedCallbacks under the manager's
 * lock and runs the action on each callback in the copy. A connection is reported in two steps: a
 * sync status of READY makes the manager fetch the camera's options with a CameraRefreshCallback,
 * and onCameraChanged then builds the support config and reports the camera. The listener sets the
 * manager's captureSupportConfig and currentCaptureMode, and clears the config when a connected
 * camera goes idle.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotificationCardUpdate;
import com.melsatra.onecamera.cameranotification.NotifyCameraLiveStatus;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDeleteFileOperation;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.NotifyGetWifiInterfStatusResult;
import com.melsatra.onecamera.cameranotification.NotifyLivePhotoSwitchStatus;
import com.melsatra.onecamera.cameranotification.NotifyP2pTransStatus;
import com.melsatra.onecamera.cameranotification.NotifySwitchWifiChannelResult;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.UpgradeState;
import com.melsatra.onecamera.cameraresponse.GetPhotographyOptionsResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import java.util.ArrayList;
import java.util.List;
import switchmap.CaptureSupportConfigFactory;

/**
 * Turns the camera layer's events into the SDK's: the app's ICameraChangedCallbacks hear on the
 * main thread that a camera is ready (after its options were read), lost or failed, and of its
 * battery and storage. Other camera events are not forwarded.
 */
public final class BaseCameraChangedListener implements IBaseCameraChangedCallback {

    /**
     * The manager whose mainHandler, callback list, lock and capture fields this listener uses. It
     * is fixed at construction.
     */
    public final InstaCameraManager manager;

    public BaseCameraChangedListener(InstaCameraManager manager) {
        this.manager = manager;
    }

    /**
     * One call on an app callback, so dispatch can apply the same event to every registered
     * callback.
     */
    interface CallbackAction {
        void run(ICameraChangedCallback callback);
    }

    /**
     * The action runs later on the main thread, so any value it needs is read before dispatch is
     * called and captured in the lambda.
     */
    private void dispatch(CallbackAction action) {
        manager.mainHandler.post(() -> {
            List<ICameraChangedCallback> callbacks;
            // The list is copied while holding the manager's monitor, so the loop below works on a
            // fixed snapshot. This only guards against changes that also lock the manager.
            synchronized (manager) {
                callbacks = new ArrayList<>(manager.cameraChangedCallbacks);
            }
            // Callbacks are called in list order as it stood when the copy was taken, so a
            // callback added after that misses this event.
            for (ICameraChangedCallback callback : callbacks) {
                action.run(callback);
            }
        });
    }

    /**
     * Maps the camera's connect type to the manager's CONNECT_TYPE_* constants passed to
     * onCameraStatusChanged.
     */
    private static int connectTypeIndex(BaseCamera camera) {
        switch (camera.getConnectType()) {
            case USB:
                return InstaCameraManager.CONNECT_TYPE_USB;
            case WIFI:
                return InstaCameraManager.CONNECT_TYPE_WIFI;
            // Any connect type other than USB or WIFI is reported as BLE.
            default:
                return InstaCameraManager.CONNECT_TYPE_BLE;
        }
    }

    /**
     * The camera's options are read: its support config is made and the app is told the camera
     * is there.
     */
    public void onCameraChanged(BaseCamera camera) {
        // The config is built before dispatch, so it is already in place when the app's callbacks
        // run on the main thread.
        manager.captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);
        // Refreshed each time the camera's options are read.
        manager.currentCaptureMode = manager.getCurrentCaptureMode();
        // Read here, on the calling thread, so the posted callback reports the connect type the
        // camera had at this moment.
        int connectType = connectTypeIndex(camera);
        dispatch(callback -> callback.onCameraStatusChanged(true, connectType));
    }

    /**
     * Handlers with empty bodies, like this one, drop their event. To pass one on, read what is
     * needed here and hand it to dispatch.
     */
    @Override
    public void onCamWifiStart() {
    }

    @Override
    public void onCameraStatusChanged(BaseCamera camera, BaseCamera.CameraStatus oldStatus, BaseCamera.CameraStatus newStatus, int actionId, String errMsg) {
        // A camera that fails to connect, or that goes idle after being connected, is reported
        // to the app's callbacks.
        if (newStatus == BaseCamera.CameraStatus.ERROR) {
            // actionId is passed on to the app as the error code.
            dispatch(callback -> callback.onCameraConnectError(actionId));
        } else if (newStatus == BaseCamera.CameraStatus.IDLE && oldStatus == BaseCamera.CameraStatus.CONNECTED) {
            // Only a change from CONNECTED to IDLE reports a lost camera. IDLE reached from any
            // other state, and any new status other than ERROR, sends nothing.
            int connectType = connectTypeIndex(camera);
            // Cleared at once, before the posted callbacks run, so by the time the app hears the
            // camera is gone the manager holds no support config.
            manager.captureSupportConfig = null;
            dispatch(callback -> callback.onCameraStatusChanged(false, connectType));
        }
    }

    @Override
    public void onCameraSyncStatusChanged(BaseCamera camera, BaseCamera.CameraSyncStatus oldStatus, int errCode) {
        // Once the options are synced the camera's settings are read; the app hears of the camera
        // when that is done (onCameraChanged). A failed sync is a connect error.
        if (oldStatus == BaseCamera.CameraSyncStatus.READY) {
            // A new CameraRefreshCallback is made for each sync, tied to this listener and the
            // camera being synced.
            manager.fetchOptionsFromCamera(camera, new CameraRefreshCallback(this, camera));
        } else if (oldStatus == BaseCamera.CameraSyncStatus.ERROR) {
            // errCode is passed on as is. Sync statuses other than READY and ERROR send nothing.
            dispatch(callback -> callback.onCameraConnectError(errCode));
        }
    }

    @Override
    public void onCameraChargeBoxVersionChanged(BaseCamera camera) {
    }

    @Override
    public void onCameraSDCardStateChanged(BaseCamera camera) {
        // A storage card state of 0 is reported as enabled, and any other value as not enabled.
        boolean enabled = camera.getStorageCardState() == 0;
        dispatch(callback -> callback.onCameraSDCardStateChanged(enabled));
    }

    @Override
    public void onCameraStorageChanged(BaseCamera mBaseCamera, long total, long available) {
        // The callback takes free space first, so available and total swap places relative to this
        // method's parameters.
        dispatch(callback -> callback.onCameraStorageChanged(available, total));
    }

    @Override
    public void onCameraBatteryUpdate(BaseCamera camera) {
        // Level and charging are read now and captured, so the callback sees this event's values
        // even if the camera changes them before the post runs.
        int level = camera.getBatteryLevel();
        boolean charging = camera.isCharging();
        dispatch(callback -> callback.onCameraBatteryUpdate(level, charging));
    }

    @Override
    public void onCameraBatteryLow(BaseCamera camera) {
        // Carries no data; the camera argument is not passed on.
        dispatch(ICameraChangedCallback::onCameraBatteryLow);
    }

    @Override
    public void onCameraBatteryLowGo3S(BaseCamera camera) {
    }

    @Override
    public void onCameraExposureUpdate(BaseCamera camera, int exposureProgress) {
    }

    @Override
    public void onCameraTemperatureChanged(BaseCamera camera, int areaTemperature) {
    }

    @Override
    public void onCameraSubModeChanged(BaseCamera camera, NotifyCameraSubMode oldMode, NotifyCameraSubMode newMode) {
    }

    @Override
    public void onCameraResChanged(BaseCamera camera, GetPhotographyOptionsResp photographyOptionResp) {
    }

    @Override
    public void onCameraPreviewStreamParamsChanged(BaseCamera camera, boolean isUpdateResolution) {
    }

    @Override
    public void onCameraLiveStatusChanged(NotifyCameraLiveStatus liveStatus) {
    }

    @Override
    public void onCameraAuthorizationStateChanged(BaseCamera camera, int reason, boolean isExpired) {
    }

    @Override
    public void onIntervalRecInfoNotify(BaseCamera camera, IntervalRecInfo info) {
    }

    @Override
    public void onCameraDetectFaceChanged(BaseCamera camera, NotifyDetectFace notifyDetectFace) {
    }

    @Override
    public void onCameraFavoriteStatusChanged(BaseCamera camera) {
    }

    @Override
    public void onCameraUserTakeover(BaseCamera camera) {
    }

    @Override
    public void onCameraDarkEisStatusChanged(BaseCamera camera, NotifyDarkEisStatus notifyDarkEisStatus) {
    }

    @Override
    public void onNeedDownloadFile(BaseCamera baseCamera) {
    }

    @Override
    public void onLivePhotoSwitchStatusChange(BaseCamera camera, NotifyLivePhotoSwitchStatus notifyLivePhotoSwitchStatus) {
    }

    @Override
    public void onCameraP2pTransStatusChange(BaseCamera camera, NotifyP2pTransStatus notifyP2pTransStatus) {
    }

    @Override
    public void onCloudUploadInterrupt(int pauseCount) {
    }

    @Override
    public void onCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus status, String[] newFilePaths, Integer captureCount, Long extraVal) {
    }

    @Override
    public void onCameraCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType) {
    }

    @Override
    public void onCaptureCountChanged(BaseCamera camera, int captureCount) {
    }

    @Override
    public void onCaptureTimeChanged(BaseCamera camera, long captureTime) {
    }

    @Override
    public void onDeleteFileResult(BaseCamera camera, NotifyDeleteFileOperation notifyDeleteFileOperation) {
    }

    @Override
    public void onCameraQuickReaderStatusChanged(BaseCamera camera, QuickReaderStatus notifyQuickReaderStatus) {
    }

    @Override
    public void onCameraLiveviewBeginRotate(BaseCamera camera) {
    }

    @Override
    public void onStorageUpdateNotify(BaseCamera camera, NotificationCardUpdate storageUpdate) {
    }

    @Override
    public void onCameraChargeBoxConnectedStateUpdate(BaseCamera camera) {
    }

    @Override
    public void onGetWifiInterfStatusResult(NotifyGetWifiInterfStatusResult notifyGetWifiInterfStatusResult) {
    }

    @Override
    public void onCameraUpgradeStateChanged(BaseCamera camera, UpgradeState upgradeState) {
    }

    @Override
    public void readyToCaptureWhileRecording(BaseCamera baseCamera) {
    }

    @Override
    public void onSwitchWifiChannelResult(NotifySwitchWifiChannelResult notifySwitchWifiChannelResult) {
    }

    @Override
    public void onGimbalActionStateChanged(RenderVlpActionResp renderVlpActionResp) {
    }

    @Override
    public void onCameraCheckStart(BaseCamera camera, String connectProto) {
    }

    @Override
    public void onFmgAiOnlineChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgHvModeChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgImbalanceChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLimitPitchChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLimitYawChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgLowTemperatureChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgModeChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgPayloadChanged(BaseCamera camera) {
    }

    @Override
    public void onFmgRolloverModeUpdate(BaseCamera camera, boolean state) {
    }

    @Override
    public void onFmgSleepChanged(BaseCamera camera) {
    }

    /**
     * The onFmg handlers, this one included, have empty bodies, so none of those events reaches
     * the app.
     */
    @Override
    public void onFmgStallChanged(BaseCamera camera) {
    }
}
