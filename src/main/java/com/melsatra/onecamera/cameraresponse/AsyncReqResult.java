/*
 * Pairs an asynchronous request's ID with its integer result, both kept in public fields.
 */
package com.melsatra.onecamera.cameraresponse;

public class AsyncReqResult {
    public long requestID;
    public int result;

    private void setResult(int result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }
}
