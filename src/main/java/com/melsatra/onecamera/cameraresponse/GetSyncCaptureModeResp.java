/*
 * Exposes the capture mode, request ID and error code through public getters while the setters
 * stay private.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetSyncCaptureModeResp {
    //请求ID，用于标识唯一请求
    private long requestID;
    //错误码
    private int errorCode;

    //拍摄模式
    private int mode;

    public long getRequestID() {
        return requestID;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the raw mode number; this class defines no mapping to named modes.
     */
    public int getMode() {
        return mode;
    }


    private void setMode(int mode) {
        this.mode = mode;
    }
}
