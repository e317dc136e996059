/*
 * Carries only a request ID in a public, non-final field, with no index value or other result.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：message_sub_type_fmg_set_pano_index 底层返回的信息
 ***************************************************************************/
public class FmgSetPanoIndexResp {
    public long requestID;

    public FmgSetPanoIndexResp(long requestID) {
        this.requestID = requestID;
    }
}
