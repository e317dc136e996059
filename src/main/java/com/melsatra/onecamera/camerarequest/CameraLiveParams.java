package com.melsatra.onecamera.camerarequest;

/**
 * Live stream parameters the camera reports for a live started from the camera itself.
 */
public class CameraLiveParams {
    /**
     * A plain holder; none of these values are checked or limited here.
     */
    public String url;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
}
