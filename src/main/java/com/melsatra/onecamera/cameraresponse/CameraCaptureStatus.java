package com.melsatra.onecamera.cameraresponse;

/**
 * What the camera is capturing: its capture type code and state, and the time captured so far.
 */
public class CameraCaptureStatus {
    public int captureType;
    public int state;
    /**
     * The time captured so far; its unit is not fixed by this class.
     */
    public long captureTime;
}
