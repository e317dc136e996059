/*
 * Wraps an upload status query result: error code, request ID and a CloudStorageUploadParams
 * object behind getters and setters.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetCloudStorageUploadStatusResp {
    private int errorCode;
    private long requestID;
    private CloudStorageUploadParams params;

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

    /**
     * Returns the held reference, so changes made through it also show up in this response.
     */
    public CloudStorageUploadParams getParams() {
        return params;
    }

    public void setParams(CloudStorageUploadParams params) {
        this.params = params;
    }

    /**
     * The flags inside params print as raw ints, not as booleans.
     */
    @Override
    public String toString() {
        return "GetCloudStorageUploadStatusResp{" +
                "errorCode=" + errorCode +
                ", requestId=" + requestID +
                ", params=" + params +
                '}';
    }
}
