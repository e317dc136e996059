/*
 * Interface for a camera check that starts with a camera and a listener, can be paused and
 * resumed, and by default never reports itself suspended.
 */
package com.melsatra.insta360.basecamera.camera.check;

import camera.check.CheckListener;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

public interface ICameraCheck {

    void startCheck(BaseCamera camera, CheckListener listener);

    /**
     * 是否挂起状态
     */
    default boolean isSuspend() {
        return false;
    }

    /**
     * 是否在等待开始检测
     */
    boolean isWaiting();

    /**
     * 暂停检测
     */
    void waitCheck();

    /**
     * 继续检测
     */
    void continueCheck();
}
