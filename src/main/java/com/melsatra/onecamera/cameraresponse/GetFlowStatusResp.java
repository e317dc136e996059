/*
 * Reports an integer enable flag with the request ID and error code.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetFlowStatusResp {
    public long requestID;
    public int errorCode;
    /**
     * Kept as a raw int; no boolean view is offered here.
     */
    public int enable;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setEnable(int enable) {
        this.enable = enable;
    }
}
