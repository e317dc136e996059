/*
 * Holds only the request ID given to the constructor.
 */
package com.melsatra.fmg.response;

public class FmgOTACancelResp {
    public long requestID;

    public FmgOTACancelResp(long requestID) {
        this.requestID = requestID;
    }
}
