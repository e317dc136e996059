/*
 * Holds a request ID and a float percent value, both set by the constructor.
 */
package com.melsatra.fmg.response;

public class FmgOTAProgressChangedResp {
    public long requestID;
    public float percent;

    public FmgOTAProgressChangedResp(long requestID, float percent) {
        this.requestID = requestID;
        this.percent = percent;
    }
}
