/*
 * Handles the result of setting a single-sensor resolution. On a nonzero code it logs a warning
 * and writes resolution into the cached options for sensorMode; on success the cache is left
 * untouched. The code is then passed on unchanged to the optional callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import camera.support.CameraCacheHolder;

public final class SetResolutionCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int sensorMode;
    public final int resolution;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public SetResolutionCallback(BaseCameraController controller, int sensorMode, int resolution, ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.resolution = resolution;
        this.callback = callback;
    }

    @Override
    public final void onSetCameraSingleSensorOptionsResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setCameraSingleSensorResolution failed, errorCode: ", errorCode, BaseCameraController.LOG);
            CameraCacheHolder cacheHolder = controller.singleSensorOptions;
            // Requires an entry for sensorMode to exist in sessionMap already; a missing one
            // throws NullPointerException here.
            cacheHolder.sessionMap.get(sensorMode).setResolution(resolution);
        }
        if (callback != null) {
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
        }
    }
}
