// Stand-in for the camera driver package (com.melsatra.camera, absent): BLE scan events.
package com.melsatra.camera.listener;

import android.bluetooth.le.ScanResult;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface IBleScanListener {
    void onScanStarted(int resultCode);

    void onScanning(BleDevice bleDevice);

    void onScanUpdate(List scanResultList);

    void onScanFinished(List scanResultList);

    void onScanReject();

    void onRawScanResult(int scanProto, ScanResult result);
}
