/*
 * Wraps a request ID together with one FmgAiTrackerSettingsParams object, both assigned once by
 * the only constructor and kept in public fields.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;

public class FmgGetAiTrackerSettingsResp {
    public long requestID;
    public FmgAiTrackerSettingsParams aiTrackerSettingsParams;

    public FmgGetAiTrackerSettingsResp(long requestID, FmgAiTrackerSettingsParams aiTrackerSettingsParams) {
        this.requestID = requestID;
        this.aiTrackerSettingsParams = aiTrackerSettingsParams;
    }
}
