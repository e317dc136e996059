/*
 * Keeps the manager's list of active cameras in step with one camera's status, then relays status
 * and sync changes to the manager's camera-changed callback. The list is replaced before the
 * callback fires, so a listener sees the updated membership.
 */
package com.melsatra.insta360.basecamera.camera;

import java.util.ArrayList;

/**
 * 相机状态通知辅助类
 */
public final class CameraStatusNotifier implements CameraControlMarker {

    public final CameraManager manager;
    public final BaseCamera camera;

    public CameraStatusNotifier(CameraManager manager, BaseCamera camera) {
        this.manager = manager;
        this.camera = camera;
    }

    /**
     * 通知相机状态变更
     */
    public final void notifyCameraStatusChanged(BaseCamera.CameraStatus oldStatus,
                                   BaseCamera.CameraStatus newStatus,
                                   int errorCode,
                                   String reason) {
        // 更新应用中的相机列表
        ArrayList<BaseCamera> beforeList = new ArrayList<>(manager.cameraList);
        // The list is edited as a copy and then swapped in whole, so code iterating the old list
        // never sees it change; the contains check keeps a busy camera from being listed twice.
        if (camera.isIdle()) {
            beforeList.remove(camera);      // 空闲状态从列表中移除
        } else if (!beforeList.contains(camera)) {
            beforeList.add(camera);         // 非空闲状态加入列表
        }
        manager.cameraList = beforeList;

        // 通知回调
        IBaseCameraChangedCallback callback = manager.cameraChangedCallback;
        // With no callback registered, the list update still happens but nothing is notified.
        if (callback != null) {
            callback.onCameraStatusChanged(camera, oldStatus, newStatus, errorCode, reason);
        }
    }

    /**
     * 通知相机同步状态变更
     */
    public final void notifyCameraSyncStatusChanged(BaseCamera.CameraSyncStatus state, int type) {
        IBaseCameraChangedCallback callback = manager.cameraChangedCallback;
        if (callback != null) {
            callback.onCameraSyncStatusChanged(camera, state, type);
        }
    }

}
