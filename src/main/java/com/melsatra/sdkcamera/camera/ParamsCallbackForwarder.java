/*
 * Second link of CameraParamsInitializer's chain: reports the outcome of initCameraParams to the
 * callback held by that initializer. The callback field is read at each event, and a null callback
 * drops the event.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

/**
 * Adapter that forwards camera params callback events to the initializer's callback.
 */
public final class ParamsCallbackForwarder implements CameraParamsParserCallback {

    public final CameraParamsInitializer initializer;

    public ParamsCallbackForwarder(CameraParamsInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onFailed(String msg) {
        CameraParamsParserCallback callback = initializer.callback;
        if (callback != null) {
            callback.onFailed(msg);
        }
    }

    @Override
    public void onSuccess() {
        CameraParamsParserCallback callback = initializer.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
