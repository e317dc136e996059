/*
 * Carries the raw extra-data bytes for one file, tagged with the request ID.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetFileExtraResp {
    public byte[] extraData;
    public long requestID;

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
