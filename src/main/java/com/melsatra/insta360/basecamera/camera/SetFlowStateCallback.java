/*
 * Handles the result of setting a single-sensor flow state. On a nonzero code it logs a warning
 * and writes flowState into the cached options for sensorMode; on success the cache is left
 * untouched. The code is then passed on unchanged to the optional callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import camera.support.CameraCacheHolder;

public final class SetFlowStateCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int sensorMode;
    public final boolean flowState;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public SetFlowStateCallback(BaseCameraController controller, int sensorMode, boolean flowState, ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.flowState = flowState;
        this.callback = callback;
    }

    @Override
    public final void onSetCameraSingleSensorOptionsResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setCameraSingleSensorFlowstate failed, errorCode: ", errorCode, BaseCameraController.LOG);
            CameraCacheHolder cacheHolder = controller.singleSensorOptions;
            // Requires an entry for sensorMode to exist in sessionMap already; a missing one
            // throws NullPointerException here.
            cacheHolder.sessionMap.get(sensorMode).enableFlowState(flowState);
        }
        if (callback != null) {
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
        }
    }
}
