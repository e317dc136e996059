/*
 * Holds just the request ID given to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgSetEtsResp {
    public long requestID;

    public FmgSetEtsResp(long requestID) {
        this.requestID = requestID;
    }
}
