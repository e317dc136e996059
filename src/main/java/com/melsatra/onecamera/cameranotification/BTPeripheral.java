/*
 * Holds a Bluetooth peripheral's name and raw MAC address bytes in public fields. The private
 * setters and getters wrap the same two fields.
 */
package com.melsatra.onecamera.cameranotification;

import android.util.Log;

/**
 * 周边蓝牙设备信息，例如相机连接上蓝牙设备后得到设备信息
 */
public class BTPeripheral {
    // 设备名称
    public String name;

    // 设备地址
    public byte[] mac_addr;

    private void setName(String name) {
        this.name = name;
    }

    private String getName() {
        return this.name;
    }

    private void setMac_addr(byte[] mac_addr) {
        // Logs the length before storing the array, so a null argument throws NullPointerException
        // and the field is never assigned.
        Log.d("BTPeripheral" , " mac len " + mac_addr.length);
        this.mac_addr = mac_addr;
    }

    private byte[] getMac_addr() {
        return this.mac_addr;
    }
}
