/*
 * Carries only a request ID in a public field and has no progress, error or other result data.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_set_start_cal 底层返回结果
 ***************************************************************************/
public class FmgStartCalibrateResp {
    public long requestID;

    public FmgStartCalibrateResp(long requestID) {
        this.requestID = requestID;
    }
}
