/*
 * Stores only the request ID passed to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgSetActiveTimeResp {
    public long requestID;

    public FmgSetActiveTimeResp(long requestID) {
        this.requestID = requestID;
    }
}
