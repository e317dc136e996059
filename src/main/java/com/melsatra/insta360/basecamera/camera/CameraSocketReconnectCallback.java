/*
 * Decides whether the SDK should reconnect a dropped socket and reacts when that reconnect
 * succeeds. Reconnecting is allowed only while hasReconnected is false, and granting it sets the
 * flag, so a later drop is refused unless the flag is cleared.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.listener.IReconnectCallback;
import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.log.CameraLogger;

public final class CameraSocketReconnectCallback implements IReconnectCallback {

    public final BaseCamera camera;

    public CameraSocketReconnectCallback(BaseCamera camera) {
        this.camera = camera;
    }
    /**
     * 返回true代表SDK需要重连
     */
    @Override
    public boolean needReconnectSocket() {
        CameraLogger logger = BaseCamera.logger;
        logger.sd("needReconnectSocket(), mConnectType=" + camera.connectType + ", mHasReconnected=" + camera.hasReconnected + ", getCameraModuleCallback=" + CameraModule.getCameraModuleCallback());
        // Every condition must hold: a WiFi connection, no earlier reconnect, a notify-WiFi-close
        // type of -1 or lower, and a registered module callback that reports a WiFi AP connection.
        if (camera.connectType == BaseCamera.ConnectType.WIFI && !camera.hasReconnected && camera.getNotifyWifiCloseType() <= -1 && CameraModule.getCameraModuleCallback() != null && CameraModule.getCameraModuleCallback().isConnectCameraWithWifiAp()) { // 连接相机时手机WIFI没断开
            CameraModule.getCameraModuleCallback().beforeSocketReconnect(camera);
            logger.sd("socket disconnect, try reconnect");
            camera.hasReconnected = true;
            return true;
        } else {
            logger.sd("socket disconnect, don't reconnect");
            return false;
        }
    }

    @Override
    public void onReconnectSocketSuccess() {
        CameraModule.getCameraModuleCallback().onReconnectSocketSuccess(camera);
        // If the camera is already ready, the delayed task is posted again after 1000 ms so it
        // runs once more on the restored connection.
        if (camera.isReady()) { // 已经Ready时，延迟1秒再执行一次任务
            camera.handler.postDelayed(camera.delayedTaskRunnable, 1000L);
        }
    }
}
