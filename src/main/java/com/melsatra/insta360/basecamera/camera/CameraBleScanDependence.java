/*
 * Supplies the FastBle scanner with device-type lookups and device-name rewriting taken from the
 * CameraManager's configuration. While that configuration is null, type lookups yield null and
 * names pass through unchanged.
 */
package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.callback.IBleScanProtoDependence;

public final class CameraBleScanDependence implements IBleScanProtoDependence {

    public final CameraManager manager;

    public CameraBleScanDependence(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override // com.clj.fastble.callback.IBleScanProtoDependence
    public String getDeviceType(int scanProto) {
        if (this.manager.configuration != null) {
            // Configuration is read on each call, so results follow whatever configuration the
            // manager holds at scan time.
            return this.manager.configuration.getBleScanProtoDeviceType(scanProto);
        }
        return null;
    }

    @Override // com.clj.fastble.callback.IBleScanProtoDependence
    public String transformDeviceName(String originName) {
        if (this.manager.configuration != null) {
            return this.manager.configuration.transformBleDeviceName(originName);
        }
        return originName;
    }

    @Override // com.clj.fastble.callback.IBleScanProtoDependence
    public boolean isBluetoothIdentifierExperiment() {
        this.manager.getBaseCameraABTestCallback();
        return false;
    }
}
