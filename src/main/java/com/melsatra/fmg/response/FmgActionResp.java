/*
 * Holds one public, non-final field, the request ID passed to the constructor, and has no other
 * data or behavior.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_action 底层返回的信息
 ***************************************************************************/
public class FmgActionResp {
    public long requestID;

    public FmgActionResp(long requestID) {
        this.requestID = requestID;
    }
}
