package com.melsatra.onecamera.cameraresponse;

/**
 * Resolution of the camera's in-camera reframed (VLP) video.
 */
public class RenderVlpRes {
    /**
     * mainRes and subRes are codes; no width or height is decoded here.
     */
    public int mainRes;
    public int subRes;
}
