// Stand-in for the camera SDK's fork of FastBle (com.clj.fastble): a scanned BLE device.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private final String mac;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.name = device != null ? device.getName() : null;
        this.mac = device != null ? device.getAddress() : null;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * A device known by name and address only, as the fork reports devices whose name it
     * transformed.
     */
    public BleDevice(String name, String mac, int rssi) {
        this.device = null;
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.scanRecord = null;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public String getKey() {
        return name + mac;
    }
}
