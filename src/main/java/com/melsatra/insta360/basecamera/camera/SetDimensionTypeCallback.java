/*
 * Handles the result of setting a single-sensor dimension type. On a nonzero code it logs a
 * warning and writes dimensionType into the cached options for sensorMode; on success the cache is
 * left untouched. The code is then passed on unchanged to the optional callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import camera.support.CameraCacheHolder;

public final class SetDimensionTypeCallback implements ICameraController.ISetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int sensorMode;
    public final int dimensionType;
    public final ICameraController.ISetCameraSingleSensorOptionsCallback callback;

    public SetDimensionTypeCallback(BaseCameraController controller, int sensorMode, int dimensionType, ICameraController.ISetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.sensorMode = sensorMode;
        this.dimensionType = dimensionType;
        this.callback = callback;
    }

    @Override
    public final void onSetCameraSingleSensorOptionsResult(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setCameraSingleSensorDimensionType failed, errorCode: ", errorCode, BaseCameraController.LOG);
            CameraCacheHolder cacheHolder = controller.singleSensorOptions;
            // Requires an entry for sensorMode to exist in sessionMap already; a missing one
            // throws NullPointerException here.
            cacheHolder.sessionMap.get(sensorMode).setDimensionType(dimensionType);
        }
        if (callback != null) {
            callback.onSetCameraSingleSensorOptionsResult(errorCode);
        }
    }
}
