/*
 * Stores the queried sensor mode on the controller and forwards it. A failed query stores -1
 * instead, and the downstream callback always gets code 0, so callers see a failure only as a mode
 * of -1.
 */
package com.melsatra.insta360.basecamera.camera;

public final class SensorModeStoreCallback implements ICameraController.IGetCameraSensorModeCallback {

    public final BaseCameraController controller;
    public final ICameraController.IGetCameraSensorModeCallback callback;

    public SensorModeStoreCallback(BaseCameraController controller, ICameraController.IGetCameraSensorModeCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onGetCameraSensorModeResult(int errorCode, int sensorMode) {
        if (errorCode == 0) {
            controller.currentSensorMode = sensorMode;
        } else {
            controller.currentSensorMode = -1;
        }
        if (this.callback != null) {
            callback.onGetCameraSensorModeResult(0, controller.currentSensorMode);
        }
    }
}
