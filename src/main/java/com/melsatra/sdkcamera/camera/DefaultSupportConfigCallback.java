/*
 * Turns the parser's result for the default support config into calls on the caller's
 * ICaptureSupportConfigCallback, logging each outcome first. Both outcomes are reposted to the
 * manager's main handler, so the caller's callback runs on that handler's thread instead of the
 * parser's; with a null callback only the log line is written.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

/**
 * Callback wrapper for the default camera support config init.
 */
public final class DefaultSupportConfigCallback implements CameraParamsParserCallback {

    public final InstaCameraManager cameraManager;
    public final ICaptureSupportConfigCallback callback;

    public DefaultSupportConfigCallback(InstaCameraManager cameraManager, ICaptureSupportConfigCallback callback) {
        this.cameraManager = cameraManager;
        this.callback = callback;
    }

    @Override
    public void onFailed(String msg) {
        InstaCameraManager.logger.d("initDefaultCameraSupportConfig  failed : " + msg);
        final ICaptureSupportConfigCallback c = callback;
        if (c != null) {
            cameraManager.mainHandler.post(() -> c.onFailed(msg));
        }
    }

    @Override
    public void onSuccess() {
        InstaCameraManager.logger.d("initDefaultCameraSupportConfig  success");
        final ICaptureSupportConfigCallback c = callback;
        if (c != null) {
            // Parser success maps to onComplete with no value passed along.
            cameraManager.mainHandler.post(c::onComplete);
        }
    }
}
