/*
 * Holds the list of known Wi-Fi connections and the one currently in use, tagged with the request
 * ID.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;

import java.util.List;

public class GetConnectWifiListResp {
    private long requestID;
    private List<WifiConnectionInfo> wifiConnectList;
    private WifiConnectionInfo currentWifiConnectInfo;

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    /**
     * Returns the stored list itself, which is null until set, so a caller that modifies it
     * changes this response.
     */
    public List<WifiConnectionInfo> getWifiConnectList() {
        return wifiConnectList;
    }

    public void setWifiConnectList(List<WifiConnectionInfo> wifiConnectList) {
        this.wifiConnectList = wifiConnectList;
    }

    public WifiConnectionInfo getCurrentWifiConnectInfo() {
        return currentWifiConnectInfo;
    }

    /**
     * Nothing here checks that the current entry is one of the list's elements.
     */
    public void setCurrentWifiConnectInfo(WifiConnectionInfo currentWifiConnectInfo) {
        this.currentWifiConnectInfo = currentWifiConnectInfo;
    }
}
