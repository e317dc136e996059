/*
 * Wraps a caller's format-storage callback so that a successful format first notifies the
 * controller's camera-changed callback about an SD card state change, then passes the result on
 * unchanged. Failures are only passed on.
 */
package com.melsatra.insta360.basecamera.camera;

public final class FormatStorageCallback implements ICameraController.IFormatStorageCallback {

    public final BaseCameraController controller;
    public final ICameraController.IFormatStorageCallback callback;

    public FormatStorageCallback(BaseCameraController baseCameraController, ICameraController.IFormatStorageCallback iFormatStorageCallback) {
        this.controller = baseCameraController;
        this.callback = iFormatStorageCallback;
    }

    @Override // com.melsatra.insta360.basecamera.camera.ICameraController.IFormatStorageCallback
    public void onFormatStorageResult(int result) {
        // Nonzero results skip the SD card notification.
        if (result == 0 && this.controller.baseCameraChangedCallback != null) {
            this.controller.baseCameraChangedCallback.onCameraSDCardStateChanged(this.controller.baseCamera);
        }
        // The caller may pass null, in which case only the controller is notified.
        if (this.callback != null) {
            this.callback.onFormatStorageResult(result);
        }
    }
}
