/*
 * Holds the outcome of a wifi connection attempt: an int result code together with the connection
 * details it refers to, both set and read through plain accessors.
 */
package com.melsatra.onecamera.cameranotification;

import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;

public class NotifyWifiConnectResult {

    /**
     * 连接wifi结果
     */
    private int result;

    /**
     * 连接的wifi信息
     */
    private WifiConnectionInfo wifiConnectionInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public WifiConnectionInfo getWifiConnectionInfo() {
        return wifiConnectionInfo;
    }

    public void setWifiConnectionInfo(WifiConnectionInfo wifiConnectionInfo) {
        this.wifiConnectionInfo = wifiConnectionInfo;
    }
}
