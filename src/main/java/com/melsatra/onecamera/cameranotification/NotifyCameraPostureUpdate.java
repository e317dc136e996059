/*
 * Stores the camera posture as a raw integer, with one setter and one getter.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 获取相机姿态
 */
public class NotifyCameraPostureUpdate {
    private int camera_posture;// 相机姿态

    public void setCameraPosture(int camera_posture) {
        this.camera_posture = camera_posture;
    }

    public int getCameraPosture() {
        return this.camera_posture;
    }
}
