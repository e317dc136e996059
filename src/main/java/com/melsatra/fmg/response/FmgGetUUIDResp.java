/*
 * Pairs a request ID with a uuid string, both kept in public fields set by the only constructor.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_receive_uuid 底层返回的信息
 ***************************************************************************/
public class FmgGetUUIDResp {
    public long requestID;
    public String uuid;

    public FmgGetUUIDResp(long requestID, String uuid) {
        this.requestID = requestID;
        this.uuid = uuid;
    }
}
