/*
 * Forwards a parser result to the ICaptureSupportConfigCallback held by a
 * CameraParamsDownloadListener, posting it on that listener's manager's main handler so the user
 * callback runs on the handler's thread. Success becomes onComplete, failure passes its message
 * on, and a null callback drops both.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

/**
 * Callback wrapper that bridges parser completion to the user callback via the main handler.
 */
public final class SupportConfigParserCallback implements CameraParamsParserCallback {

    public final CameraParamsDownloadListener listener;

    public SupportConfigParserCallback(CameraParamsDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        ICaptureSupportConfigCallback cb = listener.callback;
        if (cb != null) {
            listener.manager.mainHandler.post(() -> cb.onFailed(msg));
        }
    }

    @Override
    public void onSuccess() {
        ICaptureSupportConfigCallback cb = listener.callback;
        if (cb != null) {
            listener.manager.mainHandler.post(cb::onComplete);
        }
    }
}
