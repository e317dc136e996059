/*
 * Handles the result of setting the camera sensor mode. On failure it logs a warning and puts
 * previousMode back into the controller's currentSensorMode, then notifies the optional callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.camera.RequestOptions;

public final class SetSensorModeCallback implements ICameraController.ISetCameraSensorModeCallback {

    public final BaseCameraController controller;
    public final int previousMode;
    public final ICameraController.ISetCameraSensorModeCallback callback;

    public SetSensorModeCallback(BaseCameraController controller, int previousMode, ICameraController.ISetCameraSensorModeCallback callback) {
        this.controller = controller;
        this.previousMode = previousMode;
        this.callback = callback;
    }

    @Override
    public final void onSetCameraSensorModeResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setMultiVideoMode failed, errorCode: ", errorCode, BaseCameraController.LOG);
            controller.currentSensorMode = previousMode;
        }
        if (callback != null) {
            callback.onSetCameraSensorModeResult(errorCode);
        }
        // Runs after the callback on both success and failure; while the camera is working,
        // capture state is fetched again with default request options and no result callback.
        if (controller.isCameraWorking()) {
            // 重新获取相机当前状态以实时刷新相关状态
            controller.fetchCaptureState(new RequestOptions(), null);
        }
    }
}
