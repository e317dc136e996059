/*
 * Holds a stopped capture's Video content and the camera's error code.
 */
package com.melsatra.onecamera.cameranotification;

public class NotificationCaptureStopped {
    // 停止拍摄后的视频内容信息
    public Video mVideo;

    // 相机停止时的错误码
    public int err_code;

    private void setVideo(Object video) {
        // The cast throws ClassCastException if the object passed in is not a Video.
        mVideo = (Video) video;
    }

    private void setErrCode(int err_code) {
        this.err_code = err_code;
    }
}
