/*
 * Holds a cloud-storage binding status response: error code, request ID and a
 * CloudStorageBindParams object, all private and reached through public getters and setters.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetCloudStorageBindStatusResp {
    private int errorCode;
    private long requestID;
    /**
     * Stays null until setBindParams is called; getBindParams returns the stored reference, not a
     * copy.
     */
    private CloudStorageBindParams bindParams;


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

    public CloudStorageBindParams getBindParams() {
        return bindParams;
    }

    public void setBindParams(CloudStorageBindParams bindParams) {
        this.bindParams = bindParams;
    }

    /**
     * Embeds bindParams through its own toString.
     */
    @Override
    public String toString() {
        return "GetCloudStorageBindStatusResp{" +
                "errorCode=" + errorCode +
                ", requestID=" + requestID +
                ", bindParams=" + bindParams +
                '}';
    }
}
