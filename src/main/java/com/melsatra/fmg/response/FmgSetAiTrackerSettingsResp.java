/*
 * Stores a request ID and nothing else, with no methods.
 */
package com.melsatra.fmg.response;

public class FmgSetAiTrackerSettingsResp {
    public long requestID;

    public FmgSetAiTrackerSettingsResp(long requestID) {
        this.requestID = requestID;
    }
}
