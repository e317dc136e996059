/*
 * Receives capture progress from the camera. Implementers must handle onCaptureFinish, whose array
 * may be null, and onCaptureError. Starting, working, stopping, time and count notifications
 * default to doing nothing. CaptureStatusListenerAdapter is what calls it.
 */
package com.melsatra.sdkcamera.camera.callback;

public interface ICaptureStatusListener {

    /**
     * 机器开始拍摄
     */
    default void onCaptureStarting() {

    }

    /**
     * 机器拍摄中
     */
    default void onCaptureWorking() {

    }

    /**
     * 机器停止拍摄中
     */
    default void onCaptureStopping() {

    }

    /**
     * 拍摄完成通知
     * @param fileUrl 文件远程访问路径
     */
    void onCaptureFinish(String[] fileUrl);

    /**
     * 拍摄错误通知
     */
    void onCaptureError(int errorCode);

    /**
     * 拍摄时长通知
     */
    default void onCaptureTimeChanged(long timeInMs) {

    }

    /**
     * 拍摄张数通知
     * @param capturePhotoCount 拍照张数
     */
    default void onCaptureCountChanged(int capturePhotoCount) {

    }

}
