/*
 * Reports the outcome of opening the camera's Wi-Fi as a request ID and error code, with public
 * getters and setters.
 */
package com.melsatra.onecamera.cameraresponse;

public class OpenCameraWifiResp {
    private long requestID;
    //错误码
    private int errorCode;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public long getRequestID() {
        return requestID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
