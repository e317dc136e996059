/*
 * Holds one public request ID field set by the constructor, and no payload, status flag or methods
 * of any kind.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_set_angle_seq 底层返回的信息
 ***************************************************************************/
public class FmgSetAngleSeqResp {
    public long requestID;

    public FmgSetAngleSeqResp(long requestID) {
        this.requestID = requestID;
    }
}
