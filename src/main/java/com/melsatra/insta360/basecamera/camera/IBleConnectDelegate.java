/*
 * Delegate for BLE work: scanning with a listener, connecting to and disconnecting from a device,
 * starting and stopping a wakeup that carries an SSID, password and type byte, and cancelling
 * authorization with a callback.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

/**
 * @Description 蓝牙连接接口
 */
public interface IBleConnectDelegate {

    void connectBle(BleDevice bleDevice);

    void disconnect();

    boolean isScanIdle();

    void startScan();

    void stopScan();

    void setScanListener(BaseCamera.IScanBleListener listener);

    void startWakeUpBle(String ssid, String pwd, byte type);

    void stopWakeUpBle();

    void cancelAuthorization(BaseCamera camera, ICameraController.ICancelAuthorizationCallback callback);
}
