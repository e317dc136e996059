/*
 * Decorates an ICameraOperateCallback for one camera operation so that success first refreshes the
 * manager's cached state. Connect errors and failures are forwarded unchanged, leaving the cached
 * capture mode and support config untouched; a null inner callback makes those two outcomes
 * no-ops.
 */
package com.melsatra.sdkcamera.camera;

import switchmap.CaptureSupportConfigFactory;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

/**
 * Wraps ICameraOperateCallback to update camera state on success:
 * refreshes the capture mode and support configuration.
 */
public final class OperateCallbackWrapper implements ICameraOperateCallback {

    public final InstaCameraManager cameraManager;
    public final BaseCamera baseCamera;
    public final ICameraOperateCallback operateCallback;

    public OperateCallbackWrapper(InstaCameraManager cameraManager, BaseCamera baseCamera,
                                  ICameraOperateCallback operateCallback) {
        this.cameraManager = cameraManager;
        this.baseCamera = baseCamera;
        this.operateCallback = operateCallback;
    }

    @Override
    public void onCameraConnectError() {
        ICameraOperateCallback callback = operateCallback;
        if (callback != null) {
            callback.onCameraConnectError();
        }
    }

    @Override
    public void onFailed() {
        ICameraOperateCallback callback = operateCallback;
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onSuccessful() {
        // The cache is refreshed before the caller is notified, so code reacting in onSuccessful
        // already sees the new capture mode and a support config rebuilt from this camera.
        cameraManager.currentCaptureMode = cameraManager.getCurrentCaptureMode();
        cameraManager.captureSupportConfig = CaptureSupportConfigFactory.createConfig(baseCamera);
        ICameraOperateCallback callback = operateCallback;
        if (callback != null) {
            callback.onSuccessful();
        }
    }
}
