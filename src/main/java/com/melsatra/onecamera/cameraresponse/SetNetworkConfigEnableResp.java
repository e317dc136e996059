/*
 * Carries the answer's request id and error code as public fields.
 */
package com.melsatra.onecamera.cameraresponse;

/**
 * Answer to SetNetworkConfigEnableParams.
 */
public class SetNetworkConfigEnableResp {
    public long requestID;
    public int errorCode;
}
