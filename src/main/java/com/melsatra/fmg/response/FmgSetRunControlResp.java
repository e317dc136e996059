/*
 * Carries a single request ID and none of the yaw, patch or roll values that the getter response
 * holds.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_set_run_control 底层返回的信息
 ***************************************************************************/
public class FmgSetRunControlResp {
    public long requestID;

    public FmgSetRunControlResp(long requestID) {
        this.requestID = requestID;
    }
}
