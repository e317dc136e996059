/*
 * Holds just a request ID; it carries no FmgSettingsParams, unlike the settings getter response.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_send_settings 底层返回的信息
 ***************************************************************************/
public class FmgSetSettingsResp {
    public long requestID;

    public FmgSetSettingsResp(long requestID) {
        this.requestID = requestID;
    }
}
