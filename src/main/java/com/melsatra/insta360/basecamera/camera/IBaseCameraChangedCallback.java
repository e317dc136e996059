/*
 * Callback contract for camera state changes: connection and sync status, storage and SD card,
 * battery, temperature, capture progress and results, file operations, upgrades, WiFi channel and
 * interface results, gimbal actions, and a set of Flow gimbal events. Most methods receive the
 * BaseCamera concerned, so one implementation can serve several cameras. A few, such as
 * onCamWifiStart, onCameraLiveStatusChanged and onCloudUploadInterrupt, receive no camera. Methods
 * that take only the camera pass no new value, so any updated data has to be read from the camera
 * object.
 */
package com.melsatra.insta360.basecamera.camera;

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

/**
 * BaseCamera抽象的一套回调接口， 基于Camera对内的回调接口的一次抽象
 */
public interface IBaseCameraChangedCallback {

    void onCamWifiStart();

    /**
     * Passes both the previous and the new status, together with an action id and an error
     * message, so a listener can react to specific transitions rather than only the final state.
     */
    void onCameraStatusChanged(BaseCamera camera, BaseCamera.CameraStatus oldStatus, BaseCamera.CameraStatus newStatus, int actionId, String errMsg);

    /**
     * Only the old sync status is passed, so the current one has to be read from the camera.
     */
    void onCameraSyncStatusChanged(BaseCamera camera, BaseCamera.CameraSyncStatus oldStatus, int errCode);

    void onCameraChargeBoxVersionChanged(BaseCamera camera);

    void onCameraSDCardStateChanged(BaseCamera camera);

    /**
     * Total and available capacity arrive as arguments, so the listener need not query the camera
     * for them.
     */
    void onCameraStorageChanged(BaseCamera mBaseCamera, long total, long available);

    void onCameraBatteryUpdate(BaseCamera camera);

    void onCameraBatteryLow(BaseCamera camera);

    void onCameraBatteryLowGo3S(BaseCamera camera);

    void onCameraExposureUpdate(BaseCamera camera, int exposureProgress);

    void onCameraTemperatureChanged(BaseCamera camera, int areaTemperature);

    /**
     * Supplies both the old and the new sub-mode, as onCameraStatusChanged does for status.
     */
    void onCameraSubModeChanged(BaseCamera camera, NotifyCameraSubMode oldMode, NotifyCameraSubMode newMode);

    void onCameraResChanged(BaseCamera camera, GetPhotographyOptionsResp photographyOptionResp);

    void onCameraPreviewStreamParamsChanged(BaseCamera camera, boolean isUpdateResolution);

    void onCameraLiveStatusChanged(NotifyCameraLiveStatus liveStatus);

    void onCameraAuthorizationStateChanged(BaseCamera camera, int reason, boolean isExpired);

    void onIntervalRecInfoNotify(BaseCamera camera, IntervalRecInfo info);

    void onCameraDetectFaceChanged(BaseCamera camera, NotifyDetectFace notifyDetectFace);

    void onCameraFavoriteStatusChanged(BaseCamera camera);

    void onCameraUserTakeover(BaseCamera camera);

    void onCameraDarkEisStatusChanged(BaseCamera camera, NotifyDarkEisStatus notifyDarkEisStatus);

    /**
     * 需要下载一个物理相机文件
     **/
    void onNeedDownloadFile(BaseCamera baseCamera);

    void onLivePhotoSwitchStatusChange(BaseCamera camera, NotifyLivePhotoSwitchStatus notifyLivePhotoSwitchStatus);

    void onCameraP2pTransStatusChange(BaseCamera camera, NotifyP2pTransStatus notifyP2pTransStatus);

    void onCloudUploadInterrupt(int pauseCount);

    /**
     * captureCount and extraVal are boxed types and newFilePaths is an array, so any of them can
     * be null. Implementations should check them before unboxing or indexing.
     */
    void onCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus status, String[] newFilePaths,
                                Integer captureCount, Long extraVal);

    /**
     * Unlike onCaptureStatusChanged, this carries only the camera and the capture type, with no
     * status, paths or count.
     */
    void onCameraCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType);

    /**
     * The count arrives here as a primitive int, whereas onCaptureStatusChanged passes it boxed.
     */
    void onCaptureCountChanged(BaseCamera camera, int captureCount);

    void onCaptureTimeChanged(BaseCamera camera, long captureTime);

    void onDeleteFileResult(BaseCamera camera, NotifyDeleteFileOperation notifyDeleteFileOperation);

    void onCameraQuickReaderStatusChanged(BaseCamera camera, QuickReaderStatus notifyQuickReaderStatus);

    void onCameraLiveviewBeginRotate(BaseCamera camera);

    void onStorageUpdateNotify(BaseCamera camera, NotificationCardUpdate storageUpdate);

    void onCameraChargeBoxConnectedStateUpdate(BaseCamera camera);

    void onGetWifiInterfStatusResult(NotifyGetWifiInterfStatusResult notifyGetWifiInterfStatusResult);

    /**
     * 相机升级状态发生变化
     */
    void onCameraUpgradeStateChanged(BaseCamera camera, UpgradeState upgradeState);

    /**
     * 相机即将拍摄，准备传递录制中拍照时相机参数的预设值
     */
    void readyToCaptureWhileRecording(BaseCamera baseCamera);

    void onSwitchWifiChannelResult(NotifySwitchWifiChannelResult notifySwitchWifiChannelResult);

    void onGimbalActionStateChanged(RenderVlpActionResp renderVlpActionResp);
    void onCameraCheckStart(BaseCamera camera, String connectProto);

    // Flow相机回调
    void onFmgAiOnlineChanged(BaseCamera camera);
    void onFmgHvModeChanged(BaseCamera camera);
    void onFmgImbalanceChanged(BaseCamera camera);
    void onFmgLimitPitchChanged(BaseCamera camera);
    void onFmgLimitYawChanged(BaseCamera camera);
    void onFmgLowTemperatureChanged(BaseCamera camera);
    void onFmgModeChanged(BaseCamera camera);
    void onFmgPayloadChanged(BaseCamera camera);
    /**
     * The only Flow callback that passes a value, the rollover mode state. The other Flow
     * callbacks pass only the camera.
     */
    void onFmgRolloverModeUpdate(BaseCamera camera, boolean state);
    void onFmgSleepChanged(BaseCamera camera);
    void onFmgStallChanged(BaseCamera camera);
}
