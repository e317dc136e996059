/*
 * Wraps an error code together with the CameraLiveInfo that came back for a live-stream parameter
 * request.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 取流参数设置返回的结果
 */

public class NotifyCameraLiveResult {
    private int errorCode;
    /**
     * Null until setCameraLiveInfo runs, and toString then prints null.
     */
    private CameraLiveInfo cameraLiveInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public CameraLiveInfo getCameraLiveInfo(){
        return  cameraLiveInfo;
    }

    public void setCameraLiveInfo(CameraLiveInfo cameraLiveInfo){
        this.cameraLiveInfo = cameraLiveInfo;
    }

    /**
     * Nests CameraLiveInfo's own toString, so one call also prints the live status and its params.
     */
    @Override
    public String toString() {
        return "NotifyCameraLiveResult{" +
                "errorCode=" + errorCode +
                ", cameraLiveInfo=" + cameraLiveInfo +
                '}';
    }
}
