/*
 * Reports whether camera parameter loading succeeded, or why it failed.
 */
package com.melsatra.sdkcamera.camera.config.json;

public interface CameraParamsParserCallback {
    void onSuccess();
    void onFailed(String message);
}
