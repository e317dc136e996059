/*
 * Passes a sensor mode query's error code straight to a fetch listener and drops the mode value;
 * the listener must be non-null.
 */
package com.melsatra.insta360.basecamera.camera;

public final class SensorModeForwardCallback implements ICameraController.IGetCameraSensorModeCallback {

    public final ICameraController.IFetchOptionsListener listener;

    public SensorModeForwardCallback(ICameraController.IFetchOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onGetCameraSensorModeResult(int errorCode, int sensorMode) {
        listener.onFetchOptionsResult(errorCode);
    }
}
