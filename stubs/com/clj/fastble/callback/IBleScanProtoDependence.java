// Stand-in for the camera SDK's fork of FastBle (com.clj.fastble): what the fork asks its host
// while scanning (device type of a scan protocol, display name of a device).
package com.clj.fastble.callback;

public interface IBleScanProtoDependence {
    String getDeviceType(int scanProto);

    String transformDeviceName(String originName);

    boolean isBluetoothIdentifierExperiment();
}
