/*
 * Carries the CameraLiveOptions from a get request together with its request ID and error code.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.CameraLiveOptions;

public class GetCameraLiveOptionsResp {
    public CameraLiveOptions result;
    // 请求ID，用于标识唯一请求
    public long requestID;
    // 错误码
    public int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(CameraLiveOptions result) {
        this.result = result;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    /**
     * Output starts with CameraLiveOptions{ and embeds result through its own toString, printing
     * null when no result was set.
     */
    @Override
    public String toString() {
        return "CameraLiveOptions{" +
                "result=" + result +
                ", requestID=" + requestID +
                ", errorCode=" + errorCode +
                '}';
    }
}
