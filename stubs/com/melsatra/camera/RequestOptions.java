// Stand-in for the camera driver package (com.melsatra.camera, absent): per-request options.
package com.melsatra.camera;

public class RequestOptions {
    /** Time to wait for the camera's answer, in milliseconds. */
    public long timeoutMs = 10000;
}
