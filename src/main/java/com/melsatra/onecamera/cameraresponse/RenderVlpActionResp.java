package com.melsatra.onecamera.cameraresponse;

/**
 * The camera's report on a gimbal-like action of the reframed view.
 */
public class RenderVlpActionResp {
    /**
     * requestID ties this report to the action request that caused it.
     */
    public long requestID;
    public int errorCode;
    public int actionState;
}
