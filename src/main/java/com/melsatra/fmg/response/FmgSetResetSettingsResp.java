/*
 * Wraps a request ID with an FmgResetSettingsParams object, both kept in public fields set by the
 * only constructor.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgResetSettingsParams;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_reset_settings 底层返回的信息
 ***************************************************************************/
public class FmgSetResetSettingsResp {
    public long requestID;
    public FmgResetSettingsParams resetSettingsParams;

    /**
     * The params reference is stored as given, so a null argument leaves resetSettingsParams null
     * for readers to check.
     */
    public FmgSetResetSettingsResp(long requestID, FmgResetSettingsParams resetSettingsParams) {
        this.requestID = requestID;
        this.resetSettingsParams = resetSettingsParams;
    }
}
