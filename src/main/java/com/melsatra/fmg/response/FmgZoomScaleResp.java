/*
 * Stores a single request ID set by the constructor, with no scale value or status carried
 * alongside it.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_set_zoom_scale 底层返回的信息
 ***************************************************************************/
public class FmgZoomScaleResp {
    public long requestID;

    public FmgZoomScaleResp(long requestID) {
        this.requestID = requestID;
    }
}
