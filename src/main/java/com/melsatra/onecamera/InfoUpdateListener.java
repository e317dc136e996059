package com.melsatra.onecamera;

/**
 * Notifications of the camera driver: camera info, live push start and record frame rate.
 */
public interface InfoUpdateListener {
    /**
     * result is an untyped Object; what it holds depends on infoType.
     */
    void onCameraInfoNotify(int infoType, int errorCode, Object result);

    void onLivePushStarted(String url);

    void onRecordFpsUpdate(int fps);
}
