/*
 * Carries raw byte data for an iperf average result, tagged with the request ID.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetIperfAverageResp {
    public byte[] data;
    public long requestID;

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setData(byte[] data) {
        this.data = data;
    }
}
