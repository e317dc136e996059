/*
 * Relays BLE scan events to whatever listener is stored on the BaseCamera and keeps the camera's
 * scanState current. Each handler reads camera.scanListener when the event arrives, so replacing
 * or clearing the listener mid-scan affects the next event, and a null listener simply drops it.
 * scanState becomes 2 after a successful start and 1 when the scan finishes or fails to start.
 */
package com.melsatra.insta360.basecamera.camera;

import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.melsatra.camera.listener.IBleScanListener;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public final class CameraBleScanCallback implements IBleScanListener {
    public final BaseCamera camera;

    public CameraBleScanCallback(BaseCamera camera) {
        this.camera = camera;
    }
    @Override
    public void onRawScanResult(int scanProto, ScanResult result) {
        BaseCamera.IScanBleListener scanListener = camera.scanListener;
        if (scanListener != null) {
            scanListener.onRawScanResult(scanProto, result);
        }
    }


    @Override
    public void onScanFinished(List scanResultList) {
        // The state is updated before the listener runs, so it already reads as not scanning
        // during the callback.
        camera.scanState = 1;
        BaseCamera.IScanBleListener scanListener = camera.scanListener;
        if (scanListener != null) {
            scanListener.onScanFinish(scanResultList);
        }
    }

    @Override
    public void onScanReject() {
        BaseCamera.IScanBleListener scanListener = camera.scanListener;
        if (scanListener != null) {
            scanListener.onScanReject();
        }
    }

    @Override
    public void onScanStarted(int resultCode) {
        // A result code of 0 is the success path; any other code is handed unchanged to
        // onScanStartFail.
        if (resultCode == 0) {
            camera.scanState = 2;
            BaseCamera.IScanBleListener scanListener = camera.scanListener;
            if (scanListener != null) {
                scanListener.onScanStartSuccess();
            }
            return;
        }
        camera.scanState = 1;
        BaseCamera.IScanBleListener scanListener2 = camera.scanListener;
        if (scanListener2 != null) {
            scanListener2.onScanStartFail(resultCode);
        }
    }

    @Override
    public void onScanUpdate(List scanResultList) {
        BaseCamera.IScanBleListener scanListener = camera.scanListener;
        if (scanListener != null) {
            scanListener.onScanUpdate(scanResultList);
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        // Devices lacking either a name or a MAC address are filtered out here and never reach the
        // listener.
        if (TextUtils.isEmpty(bleDevice.getName()) || TextUtils.isEmpty(bleDevice.getMac())) {
            return;
        }
        BaseCamera.IScanBleListener scanListener = camera.scanListener;
        if (scanListener != null) {
            scanListener.onScanning(bleDevice);
        }
    }
}
