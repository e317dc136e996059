// Stand-in for the camera driver package (com.melsatra.camera, absent): socket reconnection.
package com.melsatra.camera.listener;

public interface IReconnectCallback {
    boolean needReconnectSocket();

    void onReconnectSocketSuccess();
}
