/*
 * Pairs a live-stream status code with the CameraLiveParams that belong to it, through plain
 * getters and setters.
 */
package com.melsatra.onecamera.cameranotification;

import com.melsatra.onecamera.camerarequest.CameraLiveParams;

/**
 * 实时取流信息
 */

public class CameraLiveInfo {
    private int liveStatus;
    /**
     * Stays null until setCameraLiveParams is called.
     */
    private CameraLiveParams cameraLiveParams;

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public CameraLiveParams getCameraLiveParams() {
        return cameraLiveParams;
    }

    public void setCameraLiveParams(CameraLiveParams paramsResult) {
        this.cameraLiveParams = paramsResult;
    }

    /**
     * Prints the params through their own toString, or "null" when none are set. The label reads
     * livePushParams, not the field name.
     */
    @Override
    public String toString() {
        return "CameraLiveInfo{" +
                "liveStatus=" + liveStatus +
                ", livePushParams=" + cameraLiveParams +
                '}';
    }
}
