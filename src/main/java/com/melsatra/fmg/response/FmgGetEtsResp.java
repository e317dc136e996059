/*
 * Holds a request ID and an FmgModel.PtzTrackSensitivityMode value that is assigned after
 * construction.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgModel;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_get_ets 底层返回的信息
 ***************************************************************************/
public class FmgGetEtsResp {
    public long requestID;
    public FmgModel.PtzTrackSensitivityMode mode;

    /**
     * Only requestID is set; mode stays null until the public field is assigned, and toString then
     * prints "mode=null".
     */
    public FmgGetEtsResp(long requestID) {
        this.requestID = requestID;
    }

    @Override
    public String toString() {
        return "FmgGetEtsResp{" +
                "requestID=" + requestID +
                ", mode=" + mode +
                '}';
    }
}
