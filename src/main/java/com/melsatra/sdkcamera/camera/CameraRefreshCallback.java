package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

/**
 * Callback that notifies the changed listener with the camera
 * after an operation completes (success, failure, or connect error).
 */
public final class CameraRefreshCallback implements ICameraOperateCallback {

    public final BaseCameraChangedListener handler;
    public final BaseCamera camera;

    public CameraRefreshCallback(BaseCameraChangedListener handler, BaseCamera camera) {
        this.handler = handler;
        this.camera = camera;
    }

    /**
     * Every outcome is handled the same way, so the listener sees the camera whether the operation
     * worked or not.
     */
    @Override
    public void onCameraConnectError() {
        handler.onCameraChanged(camera);
    }

    @Override
    public void onFailed() {
        handler.onCameraChanged(camera);
    }

    @Override
    public void onSuccessful() {
        handler.onCameraChanged(camera);
    }
}
