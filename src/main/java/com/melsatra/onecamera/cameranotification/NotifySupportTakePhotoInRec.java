/*
 * Carries one flag telling whether a photo can be taken during recording. It is false until
 * setSupport is called.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 获取是否可以在录像的同时进行拍照
 */

public class NotifySupportTakePhotoInRec {
    private boolean isSupport;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public String toString() {
        return "NotifySupportTakePhotoInRec{" +
                "isSupport=" + isSupport +
                '}';
    }
}
