/*
 * Holds a single request ID and no degree value, unlike the getter response that also carries
 * degree.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调底层 message_sub_type_fmg_set_vertical_trim_degree 设置结果
 ***************************************************************************/
public class FmgSetVerticalTrimDegreeResp {
    public long requestID;

    public FmgSetVerticalTrimDegreeResp(long requestID) {
        this.requestID = requestID;
    }
}
