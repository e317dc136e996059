/*
 * Holds a request ID and a float degree value, with constructors for building it with or without
 * the degree.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调底层 message_sub_type_fmg_receive_vertical_trim_degree
 ***************************************************************************/
public class FmgGetVerticalTrimDegreeResp {
    public long requestID;
    public float degree;

    /**
     * Leaves degree at 0.0f, which cannot be told apart from a real zero reading.
     */
    public FmgGetVerticalTrimDegreeResp(long requestID) {
        this.requestID = requestID;
    }

    public FmgGetVerticalTrimDegreeResp(long requestID, float degree) {
        this.requestID = requestID;
        this.degree = degree;
    }
}
