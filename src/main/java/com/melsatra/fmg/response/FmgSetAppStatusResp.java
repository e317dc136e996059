/*
 * Carries only a request ID, so it reports no outcome data beyond the arrival of an instance.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_app_status函数返回
 ***************************************************************************/
public class FmgSetAppStatusResp {
    public long requestID;

    public FmgSetAppStatusResp(long requestID) {
        this.requestID = requestID;
    }
}
