/*
 * Carries an array of SFR measurement values with the request ID and error code.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetSfrResultResp {
    private final static String TAG = "com.melsatra.onecamera.cameraresponse.GetSfrResultResp";
    public long requestID;
    public int errorCode;
    public double[] result;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores the given array reference, so later writes to that array are visible here.
     */
    public void setResult(double[] result) {
        this.result = result;
    }
}
