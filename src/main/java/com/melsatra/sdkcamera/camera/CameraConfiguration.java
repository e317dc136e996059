/*
 * Supplies the camera manager with fixed connection policy answers: BLE-only connecting, no
 * authorization or activation checks, no Wi-Fi binding, no forbidden cameras and no custom
 * firmware version. Only a few answers compute anything: the supported camera list is read from
 * the shared InstaCameraManager, BLE scan protocols map to a Wi-Fi name prefix, advertised names
 * are normalized, VPN presence is probed through ConnectivityManager, and opening a camera
 * destroys cameras of other connect types.
 */
package com.melsatra.sdkcamera.camera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configuration for the camera manager.
 */
public final class CameraConfiguration implements CameraManager.IConfiguration {

    /**
     * Queried on every getSupportCamera call, so the answer follows the manager's current list
     * rather than a copy taken here.
     */
    public final InstaCameraManager cameraManager;

    public CameraConfiguration(InstaCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean onlySupportBleConnect() {
        return true;
    }

    @Override
    public String getBleScanProtoDeviceType(int scanProto) {
        // The device type reported for a scan protocol is the Wi-Fi name prefix of the camera
        // family matched to that protocol.
        return CameraWifiPrefix.getCameraWifiPrefixByBleScanProto(scanProto).prefix;
    }

    @Override
    public List getSupportCamera() {
        return this.cameraManager.getSupportCameraType();
    }

    @Override
    public boolean needCheckAuthorization(String str) {
        return false;
    }

    @Override
    public boolean isAuthorized(String str) {
        return false;
    }

    @Override
    public boolean hasBindWifiNetwork() {
        return false;
    }

    @Override
    public boolean isSupportBleErrorSkip(BleDevice bleDevice, BaseCamera.ConnectType connectType) {
        return false;
    }

    @Override
    public String transformBleDeviceName(String name) {
        // Names carrying the marker text tested here are logged in raw form and returned with
        // every occurrence of that marker removed; other names pass through unchanged, and a null
        // name throws.
        if (name.contains("-Find My")) {
            InstaCameraManager.logger.d("Find My transformBleDeviceName rawName:".concat(name));
            name = name.replace("-Find My", "");
        }
        return name;
    }

    @Override
    public List getCameraCheckActivationList(String str, BaseCamera.ConnectType connectType) {
        return new ArrayList();
    }

    @Override
    public boolean isVpnEstablishedByOtherApp() {
        try {
            // Any exception or error while reaching the system service or reading networks is
            // logged and treated as no VPN.
            ConnectivityManager connectivityManager = (ConnectivityManager) CameraModule.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                // Returns true on the first network whose type is VPN; networks with null info are
                // skipped, and an empty network array gives false.
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // 17 is ConnectivityManager.TYPE_VPN
                    if (networkInfo != null && networkInfo.getType() == 17) {
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
            InstaCameraManager.logger.t(th);
        }
        return false;
    }

    @Override
    public List getForbidActiveCamera() {
        return Collections.emptyList();
    }

    @Override
    public boolean savePreviewStreamAndGyroData() {
        return false;
    }

    @Override
    public boolean onOpenCamera(BaseCamera.ConnectType connectType, List cameras) {
        // Cameras of a different connect type than the one being opened are destroyed, leaving
        // only cameras of the requested type; the cast assumes the list holds BaseCamera
        // instances, and the method returns true in every case.
        for (BaseCamera next : (List<BaseCamera>) cameras) {
            if (next.getConnectType() != connectType) {
                CameraManager.getInstance().destroyCamera(next);
            }
        }
        return true;
    }

    @Override
    public String getCustomFwVersion() {
        return null;
    }
}
