// Stand-in for the camera driver package (com.melsatra.camera, absent): data relayed through the
// camera's Wi-Fi proxy.
package com.melsatra.camera.wifiproxy;

public interface IWifiProxyData {
    byte[] getData();
}
