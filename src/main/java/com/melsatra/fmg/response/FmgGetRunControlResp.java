/*
 * Holds a request ID and three float angles, yaw, patch and roll, which are assigned after
 * construction.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：回调 message_sub_type_fmg_get_run_control结果底层返回的信息
 ***************************************************************************/
public class FmgGetRunControlResp {
    public long requestID;
    public float yaw;
    public float patch;
    public float roll;

    /**
     * Only requestID is set, so yaw, patch and roll stay at Java's default 0.0f until assigned.
     */
    public FmgGetRunControlResp(long requestID) {
        this.requestID = requestID;
    }

    @Override
    public String toString() {
        return "FmgGetRunControlResp{" +
                "requestID=" + requestID +
                ", yaw=" + yaw +
                ", patch=" + patch +
                ", roll=" + roll +
                '}';
    }
}
