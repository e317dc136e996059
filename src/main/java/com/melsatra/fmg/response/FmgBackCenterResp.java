/*
 * Holds only a request ID set by the constructor; the field is public and not final, so callers
 * can reassign it.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_back_center 底层返回的信息
 ***************************************************************************/
public class FmgBackCenterResp {
    public long requestID;

    public FmgBackCenterResp(long requestID) {
        this.requestID = requestID;
    }
}
