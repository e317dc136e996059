package com.melsatra.onecamera.cameranotification;

/**
 * State of a live started from the camera itself.
 */
public class NotifyCameraLiveStatus {
    /**
     * status and errorCode are raw camera codes; nothing maps them here.
     */
    public int status;
    public int errorCode;
}
