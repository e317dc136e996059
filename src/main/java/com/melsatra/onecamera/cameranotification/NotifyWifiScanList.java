/*
 * Wraps the list of wifi scan entries; the setter stores the given list reference as it is.
 */
package com.melsatra.onecamera.cameranotification;

import java.util.List;

public class NotifyWifiScanList {

    /**
     * wifi扫描信息列表
     */
    private List<WifiScanInfo> wifiScanInfoList;


    public List<WifiScanInfo> getWifiScanInfoList() {
        return wifiScanInfoList;
    }

    public void setWifiScanInfoList(List<WifiScanInfo> wifiScanInfoList) {
        this.wifiScanInfoList = wifiScanInfoList;
    }
}
