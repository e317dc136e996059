/*
 * Filters BLE scan callbacks down to devices of camera types the manager supports and forwards
 * them to an SDK-level IScanBleListener. Each scan start, successful or failed, clears the stored
 * devices, and each matching device is stored and passed on at once. At scan end the listener
 * receives a copy of the stored devices; raw results, rejections and updates are dropped.
 */
package com.melsatra.sdkcamera.camera;

import android.bluetooth.le.ScanResult;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.sdkcamera.camera.callback.IScanBleListener;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public final class BleScanCollector implements BaseCamera.IScanBleListener {
    public final InstaCameraManager manager;
    public final IScanBleListener listener;
    public final ArrayList<BleDevice> devices;

    public BleScanCollector(InstaCameraManager manager, IScanBleListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.devices = new ArrayList<>();
    }

    @Override
    public final void onScanFinish(List list) {
        // The copy keeps a later clear from changing the list the listener received; the list
        // passed in is ignored.
        this.listener.onScanFinish(new ArrayList<>(this.devices));
    }

    @Override
    public final void onScanStartFail(int code) {
        this.devices.clear();
        this.listener.onScanStartFail();
    }

    @Override
    public final void onScanStartSuccess() {
        this.devices.clear();
        this.listener.onScanStartSuccess();
    }

    @Override
    public final void onScanning(BleDevice device) {
        // The device name maps to a Wi-Fi prefix, then to a camera type, which must be in the
        // manager's supported set.
        if (this.manager.getSupportCameraType().contains(CameraType.getForType(CameraWifiPrefix.getCameraWifiPrefixByName(device.getName()).getCameraType()))) {
            this.devices.add(device);
            this.listener.onScanning(device);
        }
    }

    @Override
    public final void onRawScanResult(int scanProto, ScanResult result) {
    }

    @Override
    public final void onScanReject() {
    }

    @Override
    public final void onScanUpdate(List list) {
    }
}
