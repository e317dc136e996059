// Stand-in for the camera's native driver link (com.melsatra.camera.InstaCamera, absent). It
// reaches the camera at cameraHost:cameraPort over HTTP; with the default host 127.0.0.1 and no
// port set, it starts the stand-in camera (CameraStandIn) on this machine and uses that. BLE is
// not available here: a scan ends at once with no device, a wake-up fails. Gimbal (FMG) requests
// get a request id and no answer, as from a gimbal that is not there.
package com.melsatra.camera;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleWakeupCallback;
import com.clj.fastble.data.BleDevice;
import com.melsatra.camera.listener.IBleScanListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class InstaCamera {

    /** Setting: the camera's address. 127.0.0.1 means the stand-in camera on this machine. */
    public static volatile String cameraHost = "127.0.0.1";
    /** Setting: the camera's HTTP port; 0 starts the stand-in camera and uses its port. */
    public static volatile int cameraPort = 0;
    /** Setting: where the stand-in camera keeps its files. */
    public static volatile File standInDir = new File(System.getProperty("java.io.tmpdir"), "camera-stand-in");

    public static final int ERROR_NOT_CONNECTED = -4001;
    public static final int ERROR_CAMERA = -4002;

    public interface IOpenListener {
        void onOpened();

        void onError(int errorCode, String message);
    }

    public interface IResultCallback {
        /** code 0 on success; result is the camera's answer (null on a link error). */
        void onResult(int code, JSONObject result);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicLong REQUEST_IDS = new AtomicLong(1);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String connectType;
    private final BleDevice bleDevice;
    private volatile String host;
    private volatile int port;
    private volatile boolean opened;
    private volatile JSONObject info = new JSONObject();

    public InstaCamera(Enum<?> connectType) {
        this(connectType, null);
    }

    public InstaCamera(Enum<?> connectType, BleDevice bleDevice) {
        this.connectType = String.valueOf(connectType);
        this.bleDevice = bleDevice;
    }

    /**
     * Connects and reads the camera's info; the listener is called on the main thread.
     */
    public void open(IOpenListener listener) {
        EXECUTOR.execute(() -> {
            try {
                if ("BLE".equals(connectType)) {
                    throw new IOException("BLE is not available on this machine");
                }
                host = cameraHost;
                port = cameraPort;
                if (port == 0 && "127.0.0.1".equals(host)) {
                    port = CameraStandIn.start(standInDir).getPort();
                }
                JSONObject result = post("/camera/info", null);
                info = result;
                opened = true;
                mainHandler.post(listener::onOpened);
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> listener.onError(ERROR_NOT_CONNECTED, String.valueOf(e.getMessage())));
            }
        });
    }

    public void close() {
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    /** "http://host:" as the SDK joins it with the port. */
    public String getHttpHost() {
        return "http://" + host + ":";
    }

    public int getHttpPort() {
        return port;
    }

    /** The info read when the camera opened or last refreshed. */
    public JSONObject getInfo() {
        return info;
    }

    /**
     * Sends a command to the camera off the calling thread; the callback runs on the main thread.
     */
    public void request(String command, JSONObject body, IResultCallback callback) {
        send(command, body, callback, true);
    }

    /**
     * As request, but the callback runs on the worker thread, so a caller may wait for it on the
     * main thread.
     */
    public void requestOnWorker(String command, JSONObject body, IResultCallback callback) {
        send(command, body, callback, false);
    }

    private void send(String command, JSONObject body, IResultCallback callback, boolean onMain) {
        EXECUTOR.execute(() -> {
            int code;
            JSONObject result = null;
            try {
                if (!opened) {
                    throw new IOException("camera not open");
                }
                result = post(command, body);
                code = result.optInt("code", 0) == 0 ? 0 : ERROR_CAMERA;
                if ("/camera/info".equals(command) && code == 0) {
                    info = result;
                }
            } catch (IOException | JSONException e) {
                code = ERROR_NOT_CONNECTED;
            }
            final int c = code;
            final JSONObject r = result;
            if (callback != null && onMain) {
                mainHandler.post(() -> callback.onResult(c, r));
            } else if (callback != null) {
                callback.onResult(c, r);
            }
        });
    }

    private JSONObject post(String command, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + command).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        byte[] bytes = (body != null ? body.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while (in != null && (n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    // ---- BLE: not available on this machine

    public void startBleScan(IBleScanListener listener) {
        mainHandler.post(() -> {
            listener.onScanStarted(0);
            listener.onScanFinished(new ArrayList<>());
        });
    }

    public void stopBleScan() {
    }

    public void startBleWakeup(String macAddress, String deviceName, byte activationByte, BleWakeupCallback callback) {
        mainHandler.post(() -> callback.wakeupError(-1));
    }

    public void stopBleWakeup() {
    }

    // ---- gimbal (FMG) requests: a request id, never answered

    private long gimbalRequest(String name) {
        return REQUEST_IDS.getAndIncrement();
    }

    public long SetFmgSettingSwitchModeWay(Object... args) {
        return gimbalRequest("SetFmgSettingSwitchModeWay");
    }

    public long backCenter(Object... args) {
        return gimbalRequest("backCenter");
    }

    public long cancelFmgAITrackUpgrade(Object... args) {
        return gimbalRequest("cancelFmgAITrackUpgrade");
    }

    public long cancelFmgUpgrade(Object... args) {
        return gimbalRequest("cancelFmgUpgrade");
    }

    public long clearFmgAnalyticsData(Object... args) {
        return gimbalRequest("clearFmgAnalyticsData");
    }

    public long clearFmgBleAnalyticsData(Object... args) {
        return gimbalRequest("clearFmgBleAnalyticsData");
    }

    public long compositionFmgTargetFollow(Object... args) {
        return gimbalRequest("compositionFmgTargetFollow");
    }

    public long disableFmgHandDrag(Object... args) {
        return gimbalRequest("disableFmgHandDrag");
    }

    public long enableFmgHandDrag(Object... args) {
        return gimbalRequest("enableFmgHandDrag");
    }

    public long exitFmgTargetFollow(Object... args) {
        return gimbalRequest("exitFmgTargetFollow");
    }

    public long fmgVibration(Object... args) {
        return gimbalRequest("fmgVibration");
    }

    public long getAiTrackerDeviceInfo(Object... args) {
        return gimbalRequest("getAiTrackerDeviceInfo");
    }

    public long getAiTrackerSettings(Object... args) {
        return gimbalRequest("getAiTrackerSettings");
    }

    public long getFmgActiveTime(Object... args) {
        return gimbalRequest("getFmgActiveTime");
    }

    public long getFmgAllSettings(Object... args) {
        return gimbalRequest("getFmgAllSettings");
    }

    public long getFmgAnalyticsData(Object... args) {
        return gimbalRequest("getFmgAnalyticsData");
    }

    public long getFmgBleAnalyticsData(Object... args) {
        return gimbalRequest("getFmgBleAnalyticsData");
    }

    public long getFmgDeviceInfo(Object... args) {
        return gimbalRequest("getFmgDeviceInfo");
    }

    public long getFmgRunControl(Object... args) {
        return gimbalRequest("getFmgRunControl");
    }

    public long getFmgTrackSensitivityMode(Object... args) {
        return gimbalRequest("getFmgTrackSensitivityMode");
    }

    public long getFmgUUID(Object... args) {
        return gimbalRequest("getFmgUUID");
    }

    public long getFmgVerticalTrimDegree(Object... args) {
        return gimbalRequest("getFmgVerticalTrimDegree");
    }

    public long initFmgRecMode(Object... args) {
        return gimbalRequest("initFmgRecMode");
    }

    public long lostFmgTargetFollow(Object... args) {
        return gimbalRequest("lostFmgTargetFollow");
    }

    public long ptzBasketballInitNoBask(Object... args) {
        return gimbalRequest("ptzBasketballInitNoBask");
    }

    public long resetFmgDefaultSettings(Object... args) {
        return gimbalRequest("resetFmgDefaultSettings");
    }

    public long setAiTrackerAutoStandbyTime(Object... args) {
        return gimbalRequest("setAiTrackerAutoStandbyTime");
    }

    public long setAiTrackerOnePlamShoot(Object... args) {
        return gimbalRequest("setAiTrackerOnePlamShoot");
    }

    public long setAiTrackerStandbyMode(Object... args) {
        return gimbalRequest("setAiTrackerStandbyMode");
    }

    public long setDwSrcEventState(Object... args) {
        return gimbalRequest("setDwSrcEventState");
    }

    public long setFmgAction(Object... args) {
        return gimbalRequest("setFmgAction");
    }

    public long setFmgActiveTime(Object... args) {
        return gimbalRequest("setFmgActiveTime");
    }

    public long setFmgAngleSeq(Object... args) {
        return gimbalRequest("setFmgAngleSeq");
    }

    public long setFmgAppStatus(Object... args) {
        return gimbalRequest("setFmgAppStatus");
    }

    public long setFmgButtonDisable(Object... args) {
        return gimbalRequest("setFmgButtonDisable");
    }

    public long setFmgButtonEnable(Object... args) {
        return gimbalRequest("setFmgButtonEnable");
    }

    public long setFmgCameraFacing(Object... args) {
        return gimbalRequest("setFmgCameraFacing");
    }

    public long setFmgPano(Object... args) {
        return gimbalRequest("setFmgPano");
    }

    public long setFmgRunControl(Object... args) {
        return gimbalRequest("setFmgRunControl");
    }

    public long setFmgSettingEnableSaveHv(Object... args) {
        return gimbalRequest("setFmgSettingEnableSaveHv");
    }

    public long setFmgSettingFollowSpeed(Object... args) {
        return gimbalRequest("setFmgSettingFollowSpeed");
    }

    public long setFmgSettingHvMode(Object... args) {
        return gimbalRequest("setFmgSettingHvMode");
    }

    public long setFmgSettingMotorStrength(Object... args) {
        return gimbalRequest("setFmgSettingMotorStrength");
    }

    public long setFmgSettingPitchLed(Object... args) {
        return gimbalRequest("setFmgSettingPitchLed");
    }

    public long setFmgSettingQuickStart(Object... args) {
        return gimbalRequest("setFmgSettingQuickStart");
    }

    public long setFmgSettingRcHorizontalDir(Object... args) {
        return gimbalRequest("setFmgSettingRcHorizontalDir");
    }

    public long setFmgSettingRcSpeed(Object... args) {
        return gimbalRequest("setFmgSettingRcSpeed");
    }

    public long setFmgSettingRcVerticalDir(Object... args) {
        return gimbalRequest("setFmgSettingRcVerticalDir");
    }

    public long setFmgSettingSoundEnable(Object... args) {
        return gimbalRequest("setFmgSettingSoundEnable");
    }

    public long setFmgSettingSurroundShoot(Object... args) {
        return gimbalRequest("setFmgSettingSurroundShoot");
    }

    public long setFmgSettingZoomSpeed(Object... args) {
        return gimbalRequest("setFmgSettingZoomSpeed");
    }

    public long setFmgSettingsMode(Object... args) {
        return gimbalRequest("setFmgSettingsMode");
    }

    public long setFmgTimeElapse(Object... args) {
        return gimbalRequest("setFmgTimeElapse");
    }

    public long setFmgTrackSensitivityMode(Object... args) {
        return gimbalRequest("setFmgTrackSensitivityMode");
    }

    public long setFmgVerticalTrimDegree(Object... args) {
        return gimbalRequest("setFmgVerticalTrimDegree");
    }

    public long setFmgVirtualRc(Object... args) {
        return gimbalRequest("setFmgVirtualRc");
    }

    public long setFmgZoomScale(Object... args) {
        return gimbalRequest("setFmgZoomScale");
    }

    public long setPanoIndex(Object... args) {
        return gimbalRequest("setPanoIndex");
    }

    public long setSettingLedBrightness(Object... args) {
        return gimbalRequest("setSettingLedBrightness");
    }

    public long speculateFmgTargetFollow(Object... args) {
        return gimbalRequest("speculateFmgTargetFollow");
    }

    public long startFmgAITrackUpgrade(Object... args) {
        return gimbalRequest("startFmgAITrackUpgrade");
    }

    public long startFmgCalibrate(Object... args) {
        return gimbalRequest("startFmgCalibrate");
    }

    public long startFmgHeartBeat(Object... args) {
        return gimbalRequest("startFmgHeartBeat");
    }

    public long startFmgRecMode(Object... args) {
        return gimbalRequest("startFmgRecMode");
    }

    public long startFmgUpgrade(Object... args) {
        return gimbalRequest("startFmgUpgrade");
    }

    public long startOrUpdateFmgTargetFollow(Object... args) {
        return gimbalRequest("startOrUpdateFmgTargetFollow");
    }

    public long stopFmgHeartBeat(Object... args) {
        return gimbalRequest("stopFmgHeartBeat");
    }

    public long stopFmgRecMode(Object... args) {
        return gimbalRequest("stopFmgRecMode");
    }

    public long updateFmgAppImuAngle(Object... args) {
        return gimbalRequest("updateFmgAppImuAngle");
    }

    public long updateFmgAppImuInfo(Object... args) {
        return gimbalRequest("updateFmgAppImuInfo");
    }

    public long updateHbRecMode(Object... args) {
        return gimbalRequest("updateHbRecMode");
    }

    public long ptzBasketballA2G(Object... args) {
        return gimbalRequest("ptzBasketballA2G");
    }

    public long setFmgSettingRoll360(Object... args) {
        return gimbalRequest("setFmgSettingRoll360");
    }

    public long setFmgRoll360Action(Object... args) {
        return gimbalRequest("setFmgRoll360Action");
    }
}
