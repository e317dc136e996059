/*
 * Adapts gyro calibration results to ICameraOperateCallback: state 0 calls onSuccessful, any other
 * state calls onFailed, progress updates are ignored, and with a null callback every result is a
 * no-op.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

public final class GyroCalibrateCallbackAdapter implements ICameraController.ICalibrateGyroCallback {
    public final ICameraOperateCallback callback;

    public GyroCalibrateCallbackAdapter(ICameraOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCalibrateGyroProgressChanged(int progress) {
    }

    @Override
    public final void onCalibrateGyroResult(int state) {
        if (state == 0) {
            if (this.callback != null) {
                this.callback.onSuccessful();
            }
        } else if (this.callback != null) {
            this.callback.onFailed();
        }
    }
}
