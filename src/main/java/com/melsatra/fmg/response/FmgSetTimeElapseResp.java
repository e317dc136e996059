/*
 * Stores only the request ID passed to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgSetTimeElapseResp {
    public long requestID;

    public FmgSetTimeElapseResp(long requestID) {
        this.requestID = requestID;
    }
}
