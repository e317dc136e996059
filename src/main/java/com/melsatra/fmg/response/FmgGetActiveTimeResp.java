/*
 * Pairs a request ID with an activeTime value, both public fields set by the only constructor.
 */
package com.melsatra.fmg.response;

public class FmgGetActiveTimeResp {
    public long requestID;
    public long activeTime;

    public FmgGetActiveTimeResp(long requestID, long activeTime) {
        this.requestID = requestID;
        this.activeTime = activeTime;
    }
}
