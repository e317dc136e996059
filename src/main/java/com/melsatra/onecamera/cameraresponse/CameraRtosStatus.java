/*
 * Wraps a single integer status code and prints it through toString.
 */
package com.melsatra.onecamera.cameraresponse;

public class CameraRtosStatus {
    // 状态码
    public int statusCode;

    /**
     * Private; code outside this class writes the public field instead.
     */
    private void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "CameraRtosStatus{" +
                "statusCode=" + statusCode +
                '}';
    }
}
