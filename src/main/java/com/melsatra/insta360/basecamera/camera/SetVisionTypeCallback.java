/*
 * Handles the result of setting a single-sensor vision type. It has no downstream callback, so its
 * only effect is on failure, where it logs a warning and writes visionType into the cached options
 * for sensorMode.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import camera.support.CameraCacheHolder;

public final class SetVisionTypeCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int sensorMode;
    public final int visionType;

    public SetVisionTypeCallback(BaseCameraController controller, int sensorMode, int visionType) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.visionType = visionType;
    }

    @Override
    public final void onSetCameraSingleSensorOptionsResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setCameraSingleSensorVisionType failed, errorCode: ", errorCode, BaseCameraController.LOG);
            CameraCacheHolder cacheHolder = controller.singleSensorOptions;
            // Requires a cache entry for sensorMode to exist already.
            cacheHolder.sessionMap.get(sensorMode).setVisionType(visionType);
        }
    }
}
