/*
 * Handles the reply to an FMG device-info request during option sync. A reply that arrives outside
 * the SYNCING_OPTIONS phase is dropped. On success the info is stored on the controller, which
 * then decides whether sync is finished. On failure the sync moves to ERROR with the mapped error
 * code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.model.CameraDeviceInfo;
import camera.error.ErrorCodeMapper;

public final class FmgDeviceInfoCallback implements ICameraController.IFmgGetDeviceInfoCallback {

    public final FmgCameraController camera;
    public final ICameraController.INormalCallback callback;

    public FmgDeviceInfoCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetDeviceInfoResult(int errorCode, CameraDeviceInfo deviceInfo) {
        // 只在同步选项阶段处理结果
        if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        
        // Zero is the only success code; any other value, positive or negative, is treated as a
        // failure.
        if (errorCode == 0) {
            FmgCameraController.LOGGER.sd("FmgGetDeviceInfo: " + deviceInfo.toString());
            // 保存 FMG 设备信息
            camera.deviceInfo = deviceInfo;
            camera.deviceInfoSynced = true;
            
            camera.notifySyncIfComplete(callback);
        } else {
            camera.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, ErrorCodeMapper.mapErrorCode(errorCode), "fmg syncs option failed: " + errorCode);
        }
    }
}
