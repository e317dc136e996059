package com.melsatra.onecamera.cameranotification;

/**
 * The live-photo switch changed on the camera.
 */
public class NotifyLivePhotoSwitchStatus {
    /**
     * True when the camera reports the live-photo switch turned on.
     */
    public boolean enable;
}
