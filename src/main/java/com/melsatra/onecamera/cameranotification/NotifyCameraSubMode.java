/*
 * Reports the photo sub-mode, the video sub-mode and a sensor identifier, all as raw integers with
 * plain accessors.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 获取相机子模式设置结果，包括视频拍摄，照片拍摄
 */

public class NotifyCameraSubMode {
    private int photoSubmode;//照片拍摄子模式
    private int videoSubmode;//视频拍摄子模式
    /**
     * Stored as given. Nothing here maps the sensor value or either sub-mode to a name.
     */
    private int sensor;//传感器标识

    public int getPhotoSubmode() {
        return photoSubmode;
    }

    public void setPhotoSubmode(int photoSubmode) {
        this.photoSubmode = photoSubmode;
    }

    public int getVideoSubmode() {
        return videoSubmode;
    }

    public void setVideoSubmode(int videoSubmode) {
        this.videoSubmode = videoSubmode;
    }

    public int getSensor() {
        return sensor;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    /**
     * Prints all three raw values in field order for logging.
     */
    @Override
    public String toString() {
        return "NotifyCameraSubMode{" +
                "photoSubmode=" + photoSubmode +
                ", videoSubmode=" + videoSubmode +
                ", sensor=" + sensor +
                '}';
    }
}
