/*
 * Reports a sensor number and a media offset string, with an error code and request ID.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetSingleSensorResp {
    public int errorCode;
    public long requestID;
    public int sensor;
    /**
     * Kept as text; this class does no parsing of it.
     */
    public String mediaOffset;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setSensor(int sensor) {
        this.sensor = sensor;
    }

    private void setMediaOffset(String mediaOffset) {
        this.mediaOffset = mediaOffset;
    }
}
