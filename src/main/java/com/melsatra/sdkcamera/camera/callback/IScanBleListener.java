/*
 * Declares four abstract methods, so every implementer must handle scan start, start failure, each
 * device found and the final list.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * BLE scan for supported cameras.
 */
public interface IScanBleListener {
    void onScanStartSuccess();

    void onScanStartFail();

    void onScanning(BleDevice bleDevice);

    void onScanFinish(List<BleDevice> bleDeviceList);
}
