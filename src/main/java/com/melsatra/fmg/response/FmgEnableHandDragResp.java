/*
 * Holds only the request ID given to its constructor, with no status, payload or custom toString
 * of its own.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_enable_hand_drag 底层返回的信息
 ***************************************************************************/
public class FmgEnableHandDragResp {
    public long requestID;

    public FmgEnableHandDragResp(long requestID) {
        this.requestID = requestID;
    }
}
