/*
 * Records the outcome of a BLE wakeup on the camera and logs it: bleWakeupState becomes 1 after an
 * error and 3 after success.
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.AdvertiseSettings;

import com.clj.fastble.callback.BleWakeupCallback;

public final class CameraBleWakeupCallback implements BleWakeupCallback {
    public final BaseCamera camera;

    public CameraBleWakeupCallback(BaseCamera camera) {
        this.camera = camera;
    }
    @Override
    public void wakeupError(int err) {
        BaseCamera.logger.sd("wakeupError, error: " + err);
        camera.bleWakeupState = 1;
    }

    @Override
    public void wakeupSuccess(AdvertiseSettings settings) {
        BaseCamera.logger.sd("wakeupSuccess");
        camera.bleWakeupState = 3;
    }
}
