package com.melsatra.onecamera.camerarequest;

/**
 * A Wi-Fi network for the camera to join as a client.
 */
public class WifiConnectionInfo {
    /**
     * security is a numeric code whose meaning is not defined here.
     */
    public String ssid;
    public String password;
    public int security;
}
