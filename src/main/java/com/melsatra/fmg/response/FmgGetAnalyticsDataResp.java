/*
 * Carries a request ID plus up to two analytics parameter objects, fmgAnalyticsParams and
 * fmgBleAnalyticsParams.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgBleAnalyticsParams;

public class FmgGetAnalyticsDataResp {
    public long requestID;
    public FmgAnalyticsParams fmgAnalyticsParams;
    public FmgBleAnalyticsParams fmgBleAnalyticsParams;

    /**
     * Delegates to the three-argument constructor with null, so fmgBleAnalyticsParams is null
     * whenever this form is used and readers must check it.
     */
    public FmgGetAnalyticsDataResp(long requestID, FmgAnalyticsParams fmgAnalyticsParams) {
        this(requestID, fmgAnalyticsParams, null);
    }

    public FmgGetAnalyticsDataResp(long requestID, FmgAnalyticsParams fmgAnalyticsParams, FmgBleAnalyticsParams fmgBleAnalyticsParams) {
        this.requestID = requestID;
        this.fmgAnalyticsParams = fmgAnalyticsParams;
        this.fmgBleAnalyticsParams = fmgBleAnalyticsParams;
    }
}
