/*
 * Reports a WiFi channel switch as the old and new channel numbers, which are set and read
 * separately and printed together by toString.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 切换WiFi频道结果
 */
public class NotifySwitchWifiChannelResult {
    /**
     * Both channels default to 0, and equal old and new values are stored without complaint.
     */
    private int oldChannel;// 旧的频道
    private int newChannel;// 新的频道

    public int getOldChannel() {
        return oldChannel;
    }

    public void setOldChannel(int oldChannel) {
        this.oldChannel = oldChannel;
    }

    public int getNewChannel() {
        return newChannel;
    }

    public void setNewChannel(int newChannel) {
        this.newChannel = newChannel;
    }

    @Override
    public String toString() {
        return "NotifySwitchWifiChannelResult{" +
                "oldChannel=" + oldChannel +
                ", newChannel=" + newChannel +
                '}';
    }
}
