/*
 * Wraps an Options result from a get request together with its request ID and error code.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.Options;

public class GetOptionsResp {
    public Options result;
    public long requestID;
    public int errorCode;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setResult(Options result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    /**
     * Prints result through its own toString, or null when none was set.
     */
    @Override
    public String toString() {
        return "GetOptionsResp{" +
                "result=" + result +
                ", requestID=" + requestID +
                ", errorCode=" + errorCode +
                '}';
    }
}
