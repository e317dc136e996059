package com.melsatra.onecamera.cameraresponse;

/**
 * Switches the camera's network configuration mode on or off.
 */
public class SetNetworkConfigEnableParams {
    /**
     * True turns network configuration mode on; false turns it off.
     */
    public boolean enable;
}
