/*
 * Holds a timestamp with pitch, roll and yaw Euler angles as floats.
 */
package com.melsatra.onecamera.cameraresponse;

public class RenderVlpEuler {
    public long timestamp;
    public float pitch;
    public float roll;
    public float yaw;
}
