/*
 * Listens to a camera check chain and keeps the controller's check timeout in step with it. When a
 * suspending check starts, the pending timeout runnable is removed from the controller's handler
 * so it cannot fire while that check waits. When the chain finishes while the status is CHECKING,
 * the timeout is posted again if the last started check was suspending, and then the caller's
 * callback runs.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.checkchain.CheckChainListener;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

/**
 * 相机检测链回调：挂起类检测开始时移除超时任务，检测通过后重新计时
 */
public final class CameraCheckCallback implements CheckChainListener {

    public final BaseCameraController controller;
    public final ICameraController.INormalCallback callback;
    /**
     * The last check passed to onCheckStarting; onChecksFinished reads it to decide whether the
     * timeout must be armed again.
     */
    public ICameraCheck currentCheck;

    public CameraCheckCallback(BaseCameraController controller, ICameraController.INormalCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onCheckStarting(ICameraCheck check) {
        BaseCameraController.LOG.sd("onCameraCheckStart: " + check.getClass().getName());
        currentCheck = check;
        if (check.isSuspend()) {
            CameraManager.getInstance().getBaseCameraABTestCallback();
            controller.handler.removeCallbacks(controller.checkTimeoutRunnable);
        }
        if (controller.changedCallback != null) {
            controller.changedCallback.onCameraCheckStart(controller.cameraId, check.getClass().getName());
        }
    }

    @Override
    public final void onChecksFinished() {
        BaseCameraController.LOG.sd("onCheckSuccess");
        if (controller.syncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            return;
        }
        if (currentCheck != null && currentCheck.isSuspend()) {
            CameraManager.getInstance().getBaseCameraABTestCallback();
            controller.handler.postDelayed(controller.checkTimeoutRunnable, 30000L);
        }
        if (callback != null) {
            callback.onCallback();
        }
    }
}
