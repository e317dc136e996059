/*
 * Holds a single request ID and nothing more; unlike its getter counterpart it carries no euler
 * angle data.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_set_mid_cal 底层返回的信息
 ***************************************************************************/
public class FmgSetMidCalResp {
    public long requestID;

    public FmgSetMidCalResp(long requestID) {
        this.requestID = requestID;
    }
}
