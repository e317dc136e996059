/*
 * Holds a request ID and an array of double euler values that callers fill in after construction.
 */
package com.melsatra.fmg.response;

import java.util.Arrays;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_get_mid_cal 底层返回的信息
 ***************************************************************************/
public class FmgGetMidCalResp {
    public long requestID;
    public double[] euler;

    /**
     * euler stays null until assigned directly, since this constructor does not allocate it.
     */
    public FmgGetMidCalResp(long requestID) {
        this.requestID = requestID;
    }

    @Override
    public String toString() {
        return "FmgGetMidCalResp{" +
                ", euler=" + Arrays.toString(euler) +
                '}';
    }
}
