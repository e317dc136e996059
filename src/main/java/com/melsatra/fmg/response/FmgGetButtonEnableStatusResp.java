/*
 * Pairs a request ID with an FmgButtonAbleParams object that is filled in after construction.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgButtonAbleParams;

public class FmgGetButtonEnableStatusResp {
    public long requestID;
    public FmgButtonAbleParams fmgButtonAbleParams;

    /**
     * Sets only requestID; fmgButtonAbleParams stays null until something assigns the public field
     * directly.
     */
    public FmgGetButtonEnableStatusResp(long requestID) {
        this.requestID = requestID;
    }

    @Override
    public String toString() {
        return "FmgGetButtonEnableStatusResp{" +
                "requestID=" + requestID +
                ", fmgButtonAbleParams=" + fmgButtonAbleParams +
                '}';
    }
}
