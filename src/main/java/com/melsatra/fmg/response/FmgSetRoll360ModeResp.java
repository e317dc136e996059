/*
 * Holds only the request ID given to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgSetRoll360ModeResp {
    public long requestID;

    public FmgSetRoll360ModeResp(long requestID) {
        this.requestID = requestID;
    }
}
