/*
 * Holds the Wi-Fi mode as an integer, tagged with the request ID, with public getters and setters.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetWifiModeResp {
    //请求ID，用于标识唯一请求
    private long requestID;
    //WIFI模式
    private int wifiMode;

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public int getWifiMode() {
        return wifiMode;
    }

    public void setWifiMode(int wifiMode) {
        this.wifiMode = wifiMode;
    }

    /**
     * Prints requestID, then wifiMode, both as plain numbers.
     */
    @Override
    public String toString() {
        return "GetWifiModeResp{" +
                "requestID=" + requestID +
                ", wifiMode=" + wifiMode +
                '}';
    }
}
