package com.mux.stats.sdk.muxstats;

/** Stand-in for Mux Data's IDevice: what the host tells the analytics core about the device and app. */
public interface IDevice {
    String getHardwareArchitecture();
    String getOSFamily();
    String getMuxOSFamily();
    String getOSVersion();
    String getMuxOSVersion();
    String getDeviceName();
    String getMuxDeviceName();
    String getDeviceCategory();
    String getMuxDeviceCategory();
    String getManufacturer();
    String getMuxManufacturer();
    String getModelName();
    String getMuxModelName();
    String getPlayerVersion();
    String getDeviceId();
    String getAppName();
    String getAppVersion();
    String getPluginName();
    String getPluginVersion();
    String getPlayerSoftware();
    String getNetworkConnectionType();
    long getElapsedRealtime();
    void outputLog(LogPriority priority, String tag, String msg, Throwable tr);
    void outputLog(LogPriority priority, String tag, String msg);
    void outputLog(String tag, String msg);
}
