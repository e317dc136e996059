/*
 * Chains two parameter steps for one camera model and version: when the preceding step succeeds,
 * onSuccess starts CameraParamsParser.initCameraParams with a ParamsCallbackForwarder, which
 * relays that second step's outcome to the stored callback. A failure of the first step goes
 * straight to the callback, and a null callback silently drops both outcomes.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.config.json.CameraParamsParser;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

/**
 * Initializes camera params for a specific model/version and forwards callback events.
 */
public final class CameraParamsInitializer implements CameraParamsParserCallback {

    public final String modelName;
    public final String versionName;
    public final CameraParamsParserCallback callback;

    public CameraParamsInitializer(String modelName, String versionName, CameraParamsParserCallback callback) {
        this.modelName = modelName;
        this.versionName = versionName;
        this.callback = callback;
    }

    @Override
    public void onFailed(String msg) {
        final CameraParamsParserCallback cb = callback;
        if (cb != null) {
            cb.onFailed(msg);
        }
    }

    @Override
    public void onSuccess() {
        CameraParamsParser.initCameraParams(modelName, versionName, new ParamsCallbackForwarder(this));
    }
}
