/*
 * Stores only the request ID passed in; the public field can still be changed after construction.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_switch_camera 函数返回结果
 * ***************************************************************************/
public class FmgSetCameraFacingResp {
    public long requestID;

    public FmgSetCameraFacingResp(long requestID) {
        this.requestID = requestID;
    }
}
