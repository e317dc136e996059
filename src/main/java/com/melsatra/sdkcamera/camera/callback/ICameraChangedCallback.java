package com.melsatra.sdkcamera.camera.callback;

/**
 * Changes of the connected camera, delivered on the main thread. connectType is one of
 * InstaCameraManager.CONNECT_TYPE_*.
 */
public interface ICameraChangedCallback {
    /**
     * True means the camera is ready and its options are read; false means it was lost.
     */
    void onCameraStatusChanged(boolean enabled, int connectType);

    default void onCameraConnectError(int errorCode) {
    }

    default void onCameraSDCardStateChanged(boolean enabled) {
    }

    /**
     * Free space comes first, the reverse of the camera layer's total-then-available order.
     */
    default void onCameraStorageChanged(long freeSpace, long totalSpace) {
    }

    default void onCameraBatteryLow() {
    }

    default void onCameraBatteryUpdate(int batteryLevel, boolean isCharging) {
    }
}
