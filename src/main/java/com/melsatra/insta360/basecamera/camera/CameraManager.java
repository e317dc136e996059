package com.melsatra.insta360.basecamera.camera;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cameras of the app: the current one (the camera being opened or in use) and the list
 * of active ones, which CameraStatusNotifier updates as cameras connect and close. Opening makes a
 * BaseCamera with a controller from CameraControllerFactory and starts its connection; the
 * configuration set by the front end may veto an open.
 */
public final class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    public IConfiguration configuration;
    public IBaseCameraChangedCallback cameraChangedCallback;
    /**
     * Replaced whole, never edited in place (see CameraStatusNotifier).
     */
    public volatile List<BaseCamera> cameraList = new ArrayList<>();
    public BaseCamera currentCamera;
    private final IBleConnectDelegate bleConnectDelegate = new CameraManagerBleDelegate(this);
    private final CameraBleScanDependence bleScanDependence = new CameraBleScanDependence(this);

    public interface IConfiguration {
        boolean onlySupportBleConnect();

        String getBleScanProtoDeviceType(int scanProto);

        List getSupportCamera();

        boolean needCheckAuthorization(String cameraName);

        boolean isAuthorized(String cameraName);

        boolean hasBindWifiNetwork();

        boolean isSupportBleErrorSkip(BleDevice bleDevice, BaseCamera.ConnectType connectType);

        String transformBleDeviceName(String name);

        List getCameraCheckActivationList(String wifiSsid, BaseCamera.ConnectType connectType);

        boolean isVpnEstablishedByOtherApp();

        List getForbidActiveCamera();

        boolean savePreviewStreamAndGyroData();

        /**
         * Called with a copy of the active cameras before a camera opens; false stops the open.
         */
        boolean onOpenCamera(BaseCamera.ConnectType connectType, List cameras);

        String getCustomFwVersion();
    }

    /**
     * A/B test switches of the camera layer; none is set in this build.
     */
    public interface IBaseCameraABTestCallback {
    }

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void setConfiguration(IConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.cameraChangedCallback = callback;
    }

    public IBaseCameraABTestCallback getBaseCameraABTestCallback() {
        // Always null; callers must cope with having no A/B switches.
        return null;
    }

    public IBleConnectDelegate getBleConnectDelegate() {
        return bleConnectDelegate;
    }

    public CameraBleScanDependence getBleScanDependence() {
        return bleScanDependence;
    }

    /**
     * The cameras that are connecting or connected (a copy).
     */
    public List<BaseCamera> getAllActiveCamera() {
        return new ArrayList<>(cameraList);
    }

    /**
     * Opens a camera over USB or Wi-Fi unless one of that type is already active. The camera is
     * announced through the changed callback as its status moves on.
     */
    public synchronized void tryOpenCamera(BaseCamera.ConnectType connectType) {
        // At most one camera per connect type: a second open of the same type returns without any
        // callback.
        for (BaseCamera camera : cameraList) {
            if (camera.getConnectType() == connectType) {
                return;
            }
        }
        // A null configuration vetoes nothing. The configuration gets a copy, so it cannot change
        // the active list.
        if (configuration != null && !configuration.onOpenCamera(connectType, new ArrayList<>(cameraList))) {
            return;
        }
        CameraControllerFactory factory = new CameraControllerFactory(this, connectType);
        // USB and Wi-Fi cameras have no BLE device, hence null.
        BaseCamera camera = new BaseCamera(factory.createController(null), connectType);
        // Made current before open starts, so it is current while it connects.
        currentCamera = camera;
        camera.open(new CameraStatusNotifier(this, camera));
    }

    /**
     * Prepares a camera to be reached over BLE: the BLE delegate acts on it (scan, connect).
     */
    public synchronized BaseCamera prepareBleCamera(BleDevice bleDevice) {
        CameraControllerFactory factory = new CameraControllerFactory(this, BaseCamera.ConnectType.BLE);
        BaseCamera camera = new BaseCamera(factory.createController(bleDevice), BaseCamera.ConnectType.BLE);
        // The BLE camera is not opened or listed here; the notifier is kept on it for when the BLE
        // delegate connects it.
        camera.statusNotifier = new CameraStatusNotifier(this, camera);
        currentCamera = camera;
        return camera;
    }

    /**
     * Closes the camera and drops it from the active list.
     */
    public synchronized void destroyCamera(BaseCamera camera) {
        // Null is ignored.
        if (camera == null) {
            return;
        }
        camera.closeCamera();
        // Copy, edit and reassign instead of removing in place, so loops over cameraList and
        // copies made from it never see the list change mid-read.
        List<BaseCamera> list = new ArrayList<>(cameraList);
        list.remove(camera);
        cameraList = list;
        // Cleared only when the destroyed camera is the current one, so a camera opened later
        // stays current.
        if (currentCamera == camera) {
            currentCamera = null;
        }
    }
}
