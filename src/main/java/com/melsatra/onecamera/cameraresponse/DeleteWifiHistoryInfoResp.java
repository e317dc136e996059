/*
 * Holds the response to deleting saved Wi-Fi history: request ID, error code and an integer
 * result, each with a public getter and setter.
 */
package com.melsatra.onecamera.cameraresponse;

public class DeleteWifiHistoryInfoResp {

    // 错误码
    private int errorCode;
    private long requestID;
    /**
     * Integer outcome of the delete; this class gives its values no meaning.
     */
    private int res;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * Prints errorCode first, then requestID and res.
     */
    @Override
    public String toString() {
        return "DeleteWifiConnectListResp{" +
                "errorCode=" + errorCode +
                ", requestID=" + requestID +
                ", res=" + res +
                '}';
    }
}
