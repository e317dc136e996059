/*
 * Picks a controller type for a BLE device and answers permission and state questions for the
 * camera manager. createController uses the device name to choose the FMG controller or the base
 * one, then hands it the manager's camera-changed callback. The check methods keep no state of
 * their own; each one forwards straight to manager.configuration. getCheckActivationList also
 * passes along the connect type fixed at construction.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * 相机控制器工厂
 * 封装控制器创建和所有权限/状态检查
 */
public final class CameraControllerFactory implements CameraAuthorizationChecker {

    public final CameraManager manager;
    public final BaseCamera.ConnectType connectType;

    public CameraControllerFactory(CameraManager manager, BaseCamera.ConnectType connectType) {
        this.manager = manager;
        this.connectType = connectType;
    }

    /**
     * 根据 BLE 设备名称创建对应的控制器
     */
    public final ICameraController createController(BleDevice bleDevice) {
        ICameraController controller;
        if (bleDevice != null) {
            String cameraName = bleDevice.getName();
            // Only a named device whose name prefix maps to a camera type with isFlow set gets the
            // FMG controller; a null device or a null name falls through to the base controller.
            if (cameraName != null && CameraType.getForType(CameraWifiPrefix.getCameraWifiPrefixByName(cameraName).getCameraType()).isFlow()) {
                controller = new FmgCameraController();
            } else {
                controller = new BaseCameraController();
            }
        } else {
            controller = new BaseCameraController();
        }
        // The callback is read from the manager at creation time, so replacing
        // manager.cameraChangedCallback later is not passed on here to controllers already built.
        controller.setBaseCameraChangedCallback(manager.cameraChangedCallback);
        return controller;
    }

    // ========== 权限/状态检查 ==========

    public final boolean isForbiddenCamera(String cameraName) {
        return manager.configuration.getForbidActiveCamera().contains(cameraName);
    }

    public final boolean isVpnEstablished() {
        return manager.configuration.isVpnEstablishedByOtherApp();
    }

    @Override
    public final boolean isAuthorized(String cameraName) {
        return manager.configuration.isAuthorized(cameraName);
    }

    @Override
    public final boolean needCheckAuthorization(String cameraName) {
        return manager.configuration.needCheckAuthorization(cameraName);
    }

    public final boolean hasBoundWifiNetwork() {
        return manager.configuration.hasBindWifiNetwork();
    }

    public final List getSupportCameras() {
        return manager.configuration.getSupportCamera();
    }

    public final List getCheckActivationList(String wifiSsid) {
        // Always uses the constructor's connect type, so one factory queries activation for a
        // single transport only.
        return manager.configuration.getCameraCheckActivationList(wifiSsid, connectType);
    }
}
