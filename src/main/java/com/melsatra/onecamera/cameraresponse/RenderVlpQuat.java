package com.melsatra.onecamera.cameraresponse;

/**
 * Orientation of the in-camera reframed view as a quaternion.
 */
public class RenderVlpQuat {
    /**
     * Components are stored as given; nothing here keeps the quaternion normalized.
     */
    public float w;
    public float x;
    public float y;
    public float z;
}
