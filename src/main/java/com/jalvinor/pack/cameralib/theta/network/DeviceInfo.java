package com.jalvinor.pack.cameralib.theta.network;

/**
 * What the OSC camera says about itself; sessionId is set when the camera's API needs one.
 */
public class DeviceInfo {
    public String model;
    public String deviceVersion;
    public String serialNumber;
    /**
     * Null unless the caller sets it; getDeviceInfo never fills it.
     */
    public String sessionId;
}
