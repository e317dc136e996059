package com.melsatra.onecamera.cameranotification;

/**
 * A Wi-Fi network the camera found while scanning.
 */
public class WifiScanInfo {
    /**
     * rssi and security are kept as the camera reports them.
     */
    public String ssid;
    public int rssi;
    public int security;
}
