/*
 * Forwards BLE scan, connect, wake-up and disconnect requests to whichever BaseCamera the manager
 * holds at the moment of the call. Each method reads manager.currentCamera afresh and does nothing
 * when it is null, so callers need no null check. connectBle is the one with an order of steps:
 * close a busy camera, ask the configuration for permission with a snapshot of the camera list,
 * and only then connect. cancelAuthorization works on the camera passed in, not the current one.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

/**
 * BLE 操作代理实现
 * 将 BLE 操作委托给内部的 BaseCamera 实例
 */
public final class CameraManagerBleDelegate implements IBleConnectDelegate {

    public final CameraManager manager;

    public CameraManagerBleDelegate(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void startScan() {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            camera.startScan();
        }
    }

    @Override
    public final void stopScan() {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            camera.stopScan();
        }
    }

    @Override
    public final void setScanListener(BaseCamera.IScanBleListener listener) {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            camera.setScanListener(listener);
        }
    }

    @Override
    public final boolean isScanIdle() {
        // With no current camera nothing can be scanning, so that case also reports idle.
        BaseCamera camera = manager.currentCamera;
        // 扫描状态 1 表示空闲
        return camera == null || camera.getBleScanState() == 1;
    }

    @Override
    public final void connectBle(BleDevice bleDevice) {
        BaseCamera camera = manager.currentCamera;
        if (camera == null) return;
        // A camera that is not idle is closed before the new BLE connection is attempted.
        if (!camera.isIdle()) {
            manager.currentCamera.closeCamera();
        }
        CameraManager.IConfiguration configuration = manager.configuration;
        // onOpenCamera gets a fresh copy of cameraList, so changes to that list leave the
        // manager's list alone; a null configuration or a false answer skips the connection.
        if (configuration != null && configuration.onOpenCamera(BaseCamera.ConnectType.BLE, new ArrayList<>(manager.cameraList))) {
            manager.currentCamera.connectBle(bleDevice);
        }
    }

    @Override
    public final void disconnect() {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            // Disconnecting goes through manager.destroyCamera rather than a call on the camera
            // itself.
            manager.destroyCamera(camera);
        }
    }

    @Override
    public final void startWakeUpBle(String macAddress, String deviceName, byte activationByte) {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            camera.startWakeUpBle(macAddress, deviceName, activationByte);
        }
    }

    @Override
    public final void stopWakeUpBle() {
        BaseCamera camera = manager.currentCamera;
        if (camera != null) {
            camera.stopWakeUpBle();
        }
    }

    @Override
    public final void cancelAuthorization(BaseCamera camera, ICameraController.ICancelAuthorizationCallback callback) {
        camera.cancelAuthorization(callback);
    }
}
