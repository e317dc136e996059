/*
 * Holds only the request ID given to its constructor, with no mode value, status or other fields.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_toggle_pano_mode 底层返回的信息
 ***************************************************************************/
public class FmgSetPanoResp {
    public long requestID;

    public FmgSetPanoResp(long requestID) {
        this.requestID = requestID;
    }
}
