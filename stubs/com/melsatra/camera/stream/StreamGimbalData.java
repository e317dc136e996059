// Stand-in for the camera driver package (com.melsatra.camera, absent): gimbal attitude carried in
// the preview stream.
package com.melsatra.camera.stream;

public class StreamGimbalData {
    public long timestampNs;
    public float[] quaternion = new float[4];
}
