package com.melsatra.sdkcamera.camera.callback;

/**
 * Result of a camera operation: done, refused by the camera, or no camera to ask.
 */
public interface ICameraOperateCallback {
    void onSuccessful();

    void onFailed();

    /**
     * Different from onFailed: here there was no camera to ask.
     */
    void onCameraConnectError();
}
