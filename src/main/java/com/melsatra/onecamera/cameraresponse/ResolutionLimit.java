package com.melsatra.onecamera.cameraresponse;

/**
 * The largest size and frame rate the camera allows in a mode.
 */
public class ResolutionLimit {
    /**
     * These are upper bounds for one mode; nothing here enforces them.
     */
    public int maxWidth;
    public int maxHeight;
    public int maxFps;
}
