/*
 * Wraps a request ID with one FmgSettingsParams object that holds the settings data itself.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgSettingsParams;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_receive_settings 底层返回的信息
 ***************************************************************************/
public class FmgGetSettingsResp {
    public long requestID;
    public FmgSettingsParams settingsParams;

    /**
     * The params reference is stored as given; nothing here checks it for null.
     */
    public FmgGetSettingsResp(long requestID, FmgSettingsParams settingsParams) {
        this.requestID = requestID;
        this.settingsParams = settingsParams;
    }
}
