package com.melsatra.onecamera.cameranotification;

/**
 * Progress of a firmware upgrade in the camera.
 */
public class UpgradeState {
    /**
     * state and progress are stored exactly as the camera sends them.
     */
    public int state;
    public int progress;
}
