/*
 * Holds a request ID and an integer errorCode, both set by the constructor.
 */
package com.melsatra.fmg.response;

public class FmgOTACompleteResp {
    public long requestID;
    public int errorCode;

    public FmgOTACompleteResp(long requestID, int errorCode) {
        this.requestID = requestID;
        this.errorCode = errorCode;
    }
}
