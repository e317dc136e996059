// Stand-in for the camera SDK's fork of FastBle (com.clj.fastble): result of a BLE wake-up
// advertisement sent to a sleeping camera.
package com.clj.fastble.callback;

import android.bluetooth.le.AdvertiseSettings;

public interface BleWakeupCallback {
    void wakeupSuccess(AdvertiseSettings settings);

    void wakeupError(int errorCode);
}
