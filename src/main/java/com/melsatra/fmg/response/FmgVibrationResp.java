/*
 * Holds only the request ID passed to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgVibrationResp {
    public long requestID;

    public FmgVibrationResp(long requestID) {
        this.requestID = requestID;
    }
}
