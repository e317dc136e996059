/*
 * Drives a 360 camera over an InstaCamera link and keeps local copies of its state, which the
 * getters read. startSync reads every option, then runs a check chain under a 30-second timeout
 * and moves the sync status to READY or ERROR, reporting each step to the sync listener. Options
 * are kept in two caches: a general Options keyed by name, and one PhotoOptions per mode, which is
 * sent to the camera as "mode#key". Setters update the cache before they send anything. Capture
 * calls move captureType and captureStatus through STARTING, WORKING, STOPPING and IDLE, and
 * notify both capture listeners. Timers run on a main-looper Handler, and destroy clears it.
 */
package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;
import android.os.Looper;

import camera.checkchain.CameraCheckChain;
import camera.checkchain.CheckChainListener;
import camera.support.CameraCacheHolder;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Controller of the 360 cameras (everything but the FMG gimbals). It drives the camera through
 * its driver link (InstaCamera): syncs the camera's info and options after connecting, keeps them
 * as the getters' answers, takes photos and recordings, lists and deletes the camera's files and
 * reports capture, preview and storage changes to the listeners. Options are kept by their
 * protocol key (OneDriverInfo); mode options per function mode.
 */
public class BaseCameraController implements ICameraController {

    public static final CameraLogger LOG = CameraLogger.getLogger(BaseCameraController.class);
    /**
     * sLogger is the same logger object as LOG, so both names write through one logger.
     */
    public static final CameraLogger sLogger = LOG;
    /**
     * getFileList compares fileType with this value; only this value narrows the list to .insp and
     * .jpg paths.
     */
    private static final int FILE_TYPE_PHOTO = 1;

    /**
     * The handler is bound to the main looper, so the check timeout and the capture-time ticker
     * run on the main thread. destroy removes both at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Request methods use this link directly, so it must be set before startSync, capture or file
     * calls. The info getters fall back to defaults when it is null.
     */
    public InstaCamera instaCamera;
    public BaseCamera baseCamera;
    /** The camera reported to check listeners. */
    public BaseCamera cameraId;
    public BaseCamera.ConnectType connectType;
    /**
     * Outside init, only setSyncStatus changes this pair. lastSyncStatus takes the old value
     * before syncStatus takes the new one, so together they describe the latest transition.
     */
    public BaseCamera.CameraSyncStatus syncStatus = BaseCamera.CameraSyncStatus.IDLE;
    public BaseCamera.CameraSyncStatus lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    public ISyncStatusChangedListener syncStatusChangedListener;
    public IBaseCameraChangedCallback baseCameraChangedCallback;
    /** Same callback as baseCameraChangedCallback, as the check callbacks read it. */
    public IBaseCameraChangedCallback changedCallback;
    public IPreviewStatusChangedListener previewStatusChangedListener;
    public ICaptureStatusChangedListener captureStatusChangedListener;
    public InfoUpdateListener infoUpdateListener;
    public ICameraLiveStateListener liveStateListener;
    /**
     * A ConcurrentLinkedQueue lets threads add and poll gimbal samples without external locking.
     */
    public final ConcurrentLinkedQueue<StreamGimbalData> gimbalDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * startSync builds this from the camera type and connect type. It is null before the first
     * sync, and fetchAllOptions then treats both mode lists as empty.
     */
    public CameraSupportConfig sensorCapability;
    /**
     * syncSingleSensorOptions looks up its sessionMap by camera mode and casts the entry to
     * MultiPhotoOptions.
     */
    public final CameraCacheHolder singleSensorOptions = new CameraCacheHolder();
    /**
     * isCameraSingleSensorMode treats the value 1 as single-sensor. fetchAllOptions passes the
     * value to its sensor-mode step unchanged.
     */
    public int currentSensorMode;
    public BaseCamera.PreviewStatus previewStatus = BaseCamera.PreviewStatus.IDLE;
    public VideoResolution previewResolution;
    public ICameraPreviewPipeline pipeline;
    /**
     * This list is handed to each new CameraCheckChain. Its setter replaces null with an empty
     * list, so it is never null.
     */
    public List checkActivationList = new ArrayList();
    public CameraCheckChain cameraCheckChain;
    /**
     * While this is true, startCameraCheck still enters CHECKING but starts neither the chain nor
     * the timeout. unfreeze restarts the check if the status is still CHECKING.
     */
    public boolean frozen;
    public boolean isLiveRecording;

    public long captureTime;
    /**
     * startNormalRecord sets this to the wall clock and zeroes captureTime once the camera
     * confirms the start. fetchCaptureState reports captureTime.
     */
    public long lastCaptureTimeMillis;
    public long preRecordTime;
    /**
     * This count rises only on a successful photo and is never reset in this class.
     */
    public int captureCount;
    /**
     * changeCaptureStatus keeps this at IDLE whenever captureStatus is IDLE.
     */
    public BaseCamera.CaptureType captureType = BaseCamera.CaptureType.IDLE;
    public BaseCamera.CaptureStatus captureStatus = BaseCamera.CaptureStatus.IDLE;
    /**
     * The ticker is posted when a recording starts. It is removed by stopNormalRecord, resetRecord
     * and destroy's removeCallbacksAndMessages.
     */
    private final CaptureTimeTicker captureTimeTicker = new CaptureTimeTicker(this);

    /** General options, by key. */
    public final Options options = new Options();
    /** Options of each function mode. */
    public final Map<Integer, PhotoOptions> photoOptions = new HashMap<>();
    /**
     * Kept only in this class. The getter returns a copy, so a caller can edit it freely and the
     * stored entry changes only when the caller passes it back to setTimelapseParams.
     */
    private final Map<Integer, TimelapseParams> timelapseParams = new HashMap<>();
    /**
     * Between beginOptionsTransaction and commitOptionsTransaction, setOption collects values in
     * pendingOptions instead of sending them. A later set of the same key overwrites the earlier
     * one, so the commit sends only the last value of each key.
     */
    private boolean inTransaction;
    private final Map<String, Object> pendingOptions = new HashMap<>();

    /**
     * Fires 30 s after a camera check started unless the check finished first; the sync then
     * ends in ERROR.
     */
    public final Runnable checkTimeoutRunnable = () -> {
        // The status is checked again because the chain may have finished or the sync may have
        // moved on within the 30 s. Only a status that is still CHECKING turns into ERROR.
        if (syncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
            setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, 4103, "CHECKING timeout");
        }
    };

    // ---- connection and sync

    @Override
    public void init() {
        // Both statuses are reset without notifying the sync listener.
        syncStatus = BaseCamera.CameraSyncStatus.IDLE;
        lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    }

    @Override
    public void setInstaCamera(InstaCamera camera) {
        this.instaCamera = camera;
    }

    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
        // Both fields hold the same object.
        this.cameraId = baseCamera;
    }

    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.baseCameraChangedCallback = callback;
        // Both fields hold the same callback, so whichever field a reader uses, it gets the same
        // listener.
        this.changedCallback = callback;
    }

    @Override
    public void setSyncStatusChangeListener(ISyncStatusChangedListener listener) {
        this.syncStatusChangedListener = listener;
    }

    public final void setSyncStatus(BaseCamera.CameraSyncStatus newStatus, int code, String reason) {
        // The listener is called on the caller's thread and hears every call, even one that does
        // not change the status, such as READY to READY.
        LOG.sd("changeCameraSyncStatus " + syncStatus + " -> " + newStatus + ", code " + code + ", " + reason);
        lastSyncStatus = syncStatus;
        syncStatus = newStatus;
        if (syncStatusChangedListener != null) {
            syncStatusChangedListener.onSyncStatusChanged(lastSyncStatus, syncStatus, code, reason);
        }
    }

    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        // This always reports code 0 and the reason "ok".
        setSyncStatus(status, 0, "ok");
    }

    @Override
    public BaseCamera.CameraSyncStatus getLastCameraSyncStatus() {
        return lastSyncStatus;
    }

    @Override
    public BaseCamera.CameraSyncStatus getCurCameraSyncStatus() {
        return syncStatus;
    }

    @Override
    public boolean isReady() {
        return syncStatus == BaseCamera.CameraSyncStatus.READY;
    }

    /**
     * Reads the camera's info and all its options, then runs the camera checks; READY when they
     * pass. Any failure ends in ERROR.
     */
    @Override
    public void startSync() {
        // The capability is rebuilt on every sync so the supported mode lists follow the camera
        // type in the current info.
        sensorCapability = new CameraSupportConfig(getCameraType(), connectType);
        setSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0, "ok");
        fetchAllOptions(result -> {
            // A result can arrive after the camera has been closed or reset. CLOSING or IDLE means
            // the sync was abandoned, so the result is dropped without any status change.
            if (syncStatus == BaseCamera.CameraSyncStatus.CLOSING || syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
                return;
            }
            if (result != 0) {
                setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, result, "SYNCING_OPTIONS failed");
                return;
            }
            // These two stages do no work here. Listeners still see SYNC_CAMERA_LANGUAGE and
            // AUTHORIZATION in order, back to back, before CHECKING.
            setSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0, "ok");
            setSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0, "ok");
            startCameraCheck();
        });
    }

    @Override
    public void setCheckActivationList(List checkActivationList) {
        this.checkActivationList = checkActivationList != null ? checkActivationList : new ArrayList();
    }

    @Override
    public void startCameraCheck() {
        // The status moves to CHECKING even when frozen, so unfreeze can see that a check is
        // pending and restart it.
        setSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0, "ok");
        if (frozen) {
            return;
        }
        // The timeout is posted before the chain starts, so a chain that never reports ends in
        // ERROR after 30000 ms.
        handler.postDelayed(checkTimeoutRunnable, 30000L);
        // The success action cancels the timeout first, then steps the status through
        // WAITING_CAMERA_READY to READY.
        CheckChainListener listener = new CameraCheckCallback(this, () -> {
            handler.removeCallbacks(checkTimeoutRunnable);
            setSyncStatus(BaseCamera.CameraSyncStatus.WAITING_CAMERA_READY, 0, "ok");
            setSyncStatus(BaseCamera.CameraSyncStatus.READY, 0, "ok");
        });
        // Each call makes a new chain and replaces any earlier one held in cameraCheckChain.
        cameraCheckChain = new CameraCheckChain(baseCamera, checkActivationList, listener);
        cameraCheckChain.startCheck();
    }

    @Override
    public void continueCameraCheck() {
        // The current check continues only while a chain exists and the status is CHECKING.
        // Otherwise the call does nothing.
        if (syncStatus == BaseCamera.CameraSyncStatus.CHECKING && cameraCheckChain != null) {
            cameraCheckChain.continueCurrentCheck();
        }
    }

    @Override
    public void freeze() {
        frozen = true;
    }

    @Override
    public void unfreeze() {
        frozen = false;
        // A check requested while frozen left the status at CHECKING, so this check starts it for
        // real.
        if (syncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
            startCameraCheck();
        }
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public void destroy() {
        // The null token removes every pending runnable on this handler, including the check
        // timeout and the capture ticker.
        handler.removeCallbacksAndMessages(null);
        if (cameraCheckChain != null) {
            // Clearing the chain's running flag and dropping the reference detaches it from this
            // controller.
            cameraCheckChain.running.set(false);
            cameraCheckChain = null;
        }
        resetRecord();
        previewStatus = BaseCamera.PreviewStatus.IDLE;
        pipeline = null;
    }

    @Override
    public boolean onlySupportBleConnect() {
        return false;
    }

    @Override
    public int getVersionValidLength() {
        return 3;
    }

    @Override
    public boolean isCaptureByUser() {
        return true;
    }

    @Override
    public void onCameraInfoNotify(int infoType, int param, Object result) {
        if (infoUpdateListener != null) {
            infoUpdateListener.onCameraInfoNotify(infoType, param, result);
        }
    }

    @Override
    public void fetchCameraType(IFetchCameraTypeCallback callback) {
        instaCamera.request("/camera/info", null, (code, result) -> {
            if (callback != null) {
                // A null result gives an empty type. The request code is passed through unchanged.
                callback.onFetchResult(code, result != null ? result.optString("cameraType") : "");
            }
        });
    }

    @Override
    public void fetchWifiInfo(IFetchCameraWifiInfoCallback callback) {
        if (callback != null) {
            // The answer comes from the cached options without asking the camera, and the code and
            // last argument are always 0.
            Object ssid = options.get("wifi_ssid");
            callback.onFetchResult(0, ssid != null ? ssid.toString() : "", 0);
        }
    }

    @Override
    public WifiInfo getWifiInfo() {
        // Both values are read from the option cache. A missing value becomes an empty string
        // rather than null.
        WifiInfo wifiInfo = new WifiInfo();
        Object ssid = options.get("wifi_ssid");
        Object pwd = options.get("wifi_password");
        wifiInfo.setSsid(ssid != null ? ssid.toString() : "");
        wifiInfo.setPwd(pwd != null ? pwd.toString() : "");
        return wifiInfo;
    }

    // ---- camera info, battery and storage (from the last info read)

    private JSONObject info() {
        // Each getter below reads the link's current info. Without a link it gets a new empty
        // JSONObject, so each getter returns its default.
        return instaCamera != null ? instaCamera.getInfo() : new JSONObject();
    }

    @Override
    public String getCameraType() {
        return info().optString("cameraType", "");
    }

    @Override
    public String getSerial() {
        return info().optString("serial", "");
    }

    @Override
    public String getFWVersion() {
        return info().optString("fwVersion", "");
    }

    @Override
    public String getMediaOffset() {
        return info().optString("mediaOffset", "");
    }

    @Override
    public String getCameraHost() {
        return instaCamera != null ? instaCamera.getHttpHost() : "";
    }

    @Override
    public int getPort() {
        return instaCamera != null ? instaCamera.getHttpPort() : 0;
    }

    @Override
    public int getBatteryLevel() {
        return info().optInt("batteryLevel", 0);
    }

    @Override
    public boolean isCharging() {
        return info().optBoolean("charging", false);
    }

    @Override
    public int getStorageCardState() {
        // When the info has no cardState, this falls back to 1, not 0.
        return info().optInt("cardState", 1);
    }

    @Override
    public long getStorageFreeSpace() {
        return info().optLong("freeSpace", 0);
    }

    @Override
    public long getStorageTotalSpace() {
        return info().optLong("totalSpace", 0);
    }

    /**
     * Reads the battery again and reports it.
     */
    @Override
    public void fetchBatteryState() {
        // Only code 0 produces a report, and only the BaseCamera is passed. A listener reads the
        // level itself through the getters.
        instaCamera.request("/camera/info", null, (code, result) -> {
            if (code == 0 && baseCameraChangedCallback != null) {
                baseCameraChangedCallback.onCameraBatteryUpdate(baseCamera);
            }
        });
    }

    /**
     * Reads the storage again and reports it.
     */
    @Override
    public void fetchStorageState() {
        instaCamera.request("/camera/info", null, (code, result) -> {
            if (code == 0 && baseCameraChangedCallback != null) {
                // The total and free sizes come from the getters, which read the link's info after
                // this request.
                baseCameraChangedCallback.onCameraStorageChanged(baseCamera, getStorageTotalSpace(), getStorageFreeSpace());
            }
        });
    }

    @Override
    public void formatStorage(IFormatStorageCallback callback) {
        // Info is read again after the format whatever the format's code. Only then is the
        // format's code, not the info read's code, handed to FormatStorageCallback.
        instaCamera.request("/camera/storage/format", null, (code, result) ->
                instaCamera.request("/camera/info", null, (infoCode, info) ->
                        new FormatStorageCallback(this, callback).onFormatStorageResult(code)));
    }

    // ---- options

    @Override
    public void beginOptionsTransaction() {
        inTransaction = true;
    }

    @Override
    public void commitOptionsTransaction(INormalResultCallback callback) {
        // The flag is cleared before sending, so sets made inside the result callback go out on
        // their own. An empty transaction still sends one request with an empty options object.
        inTransaction = false;
        JSONObject values = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : pendingOptions.entrySet()) {
                values.put(e.getKey(), e.getValue());
            }
        } catch (JSONException ignored) {
        }
        // The pending map is emptied once its values are copied, so the next transaction starts
        // fresh.
        pendingOptions.clear();
        sendOptions(values, code -> {
            if (callback != null) {
                callback.onResult(code);
            }
        });
    }

    private void setOption(String key, Object value, INormalResultCallback callback) {
        // Both paths write the cache first, so getters see the new value at once.
        options.put(key, value);
        if (inTransaction) {
            pendingOptions.put(key, value);
            // Inside a transaction the caller hears 0 immediately. The camera's real answer
            // arrives only through commitOptionsTransaction's callback.
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        JSONObject values = new JSONObject();
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
        sendOptions(values, callback);
    }

    private void sendOptions(JSONObject values, INormalResultCallback callback) {
        // The body has the form {"options": {key: value, ...}}, the same shape readOptions parses
        // from the get reply.
        JSONObject body = new JSONObject();
        try {
            body.put("options", values);
        } catch (JSONException ignored) {
        }
        instaCamera.request("/camera/options/set", body, (code, result) -> {
            if (callback != null) {
                callback.onResult(code);
            }
        });
    }

    /**
     * Reads the camera's stored options into the general and per-mode options.
     */
    private void readOptions(INormalResultCallback callback) {
        instaCamera.request("/camera/options/get", null, (code, result) -> {
            // On a failure nothing is cached, but the callback still hears the code. The callback
            // must not be null, because it is called unconditionally.
            if (code == 0 && result != null) {
                JSONObject values = result.optJSONObject("options");
                JSONArray names = values != null ? values.names() : null;
                for (int i = 0; names != null && i < names.length(); i++) {
                    String key = names.optString(i);
                    Object value = values.opt(key);
                    // A name such as "3#exposure_bias" has '#' at index 1, so mode 3 gets
                    // exposure_bias. A name with no '#' (index -1) or starting with '#' (index 0)
                    // goes to the general options. A non-numeric prefix makes parseInt throw.
                    int split = key.indexOf('#');
                    if (split > 0) {
                        int mode = Integer.parseInt(key.substring(0, split));
                        modeOptions(mode).put(key.substring(split + 1), value);
                    } else {
                        options.put(key, value);
                    }
                }
            }
            callback.onResult(code);
        });
    }

    private PhotoOptions modeOptions(int mode) {
        // The entry is created and stored on first use, so this never returns null.
        PhotoOptions result = photoOptions.get(mode);
        if (result == null) {
            result = new PhotoOptions();
            photoOptions.put(mode, result);
        }
        return result;
    }

    private void setModeOption(int mode, String key, Object value, ISetPhotoOptionsCallback callback) {
        // The value is cached under the plain key in the mode's options and under "mode#key" in
        // the general options. For example, mode 2 and record_resolution send
        // "2#record_resolution", which readOptions splits back into the same two parts.
        modeOptions(mode).put(key, value);
        setOption(mode + "#" + key, value, code -> {
            if (callback != null) {
                callback.onSetPhotoOptionsResult(code);
            }
        });
    }

    private int modeInt(int mode, String key, int fallback) {
        Object value = modeOptions(mode).get(key);
        // Only Number values count. A missing key, or a value of another type such as a string,
        // gives the fallback.
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    @Override
    public void fetchOptions(List<String> optionList, IFetchOptionsListener listener) {
        // Only the read's code reaches the listener. The values themselves are in options and
        // photoOptions afterwards.
        readOptions(code -> {
            if (listener != null) {
                listener.onFetchOptionsResult(code);
            }
        });
    }

    @Override
    public void fetchPhotoOptions(int mode, List<String> optionList, IFetchOptionsListener listener) {
        syncPhotoOptions(mode, optionList, (code, result) -> {
            if (listener != null) {
                listener.onFetchOptionsResult(code);
            }
        });
    }

    @Override
    public void syncPhotoOptions(int mode, List<String> optionList, IGetPhotoOptionsCallback callback) {
        // On success the callback gets the mode's cached PhotoOptions object itself, so a caller's
        // edits change the cache. On failure it gets null.
        readOptions(code -> callback.onGetPhotoOptionsResult(code, code == 0 ? modeOptions(mode) : null));
    }

    @Override
    public void syncTimelapseOptions(int mode, IGetTimelapseOptionsCallback callback) {
        // On success the callback gets a new TimelapseOptionsInfo. On failure it gets null.
        readOptions(code -> callback.onGetTimelapseOptionsResult(code, code == 0 ? new TimelapseOptionsInfo() : null));
    }

    @Override
    public void syncSingleSensorOptions(int sensorType, int cameraMode, List<String> optionList, IGetCameraSingleSensorOptionsCallback callback) {
        readOptions(code -> {
            // The callback gets a MultiPhotoOptions whatever the code. A missing entry gives a
            // new, empty one.
            MultiPhotoOptions result = (MultiPhotoOptions) singleSensorOptions.sessionMap.get(cameraMode);
            callback.onGetCameraSingleSensorOptionsResult(code, result != null ? result : new MultiPhotoOptions());
        });
    }

    /**
     * Reads the general options, the options of every photo mode and timelapse mode, and the
     * sensor mode; the listener hears once, when all are in or at the first failure.
     */
    @Override
    public void fetchAllOptions(IFetchOptionsListener listener) {
        // One-element arrays let callback objects created separately share the same flags and
        // change them. All four ready flags and errorSent are passed to every step's callback.
        final boolean[] sensorModeReady = {false};
        final boolean[] photoOptionsReady = {false};
        final boolean[] optionsReady = {false};
        final boolean[] timelapseOptionsReady = {false};
        final boolean[] errorSent = {false};
        // Both mode lists are empty when no capability exists. The timelapse list also depends on
        // the firmware version in the last info.
        int[] photoModes = sensorCapability != null ? sensorCapability.getSupportFunctionModes() : new int[0];
        int[] timelapseModes = sensorCapability != null ? sensorCapability.getSupportTimelapseModes(getFWVersion()) : new int[0];
        List<String> optionList = new ArrayList<>();

        // The general options are read, and OptionsFetchCallback receives the read's code together
        // with the options cache.
        fetchOptions(optionList, code -> new OptionsFetchCallback(sensorModeReady, photoOptionsReady, optionsReady,
                timelapseOptionsReady, listener, errorSent).onGetOptionsResult(code, options));

        PhotoOptionsSyncCallback photoCallback = new PhotoOptionsSyncCallback(this, new int[]{0}, photoModes, optionList,
                photoOptionsReady, sensorModeReady, optionsReady, timelapseOptionsReady, listener, errorSent);
        // Only the first photo mode is requested here. The shared index array, starting at {0},
        // and the full mode list go to the callback.
        if (photoModes.length > 0) {
            syncPhotoOptions(photoModes[0], optionList, photoCallback);
        } else {
            // With no photo modes, this step is marked done at once.
            photoOptionsReady[0] = true;
        }

        TimelapseOptionsSyncCallback timelapseCallback = new TimelapseOptionsSyncCallback(this, new int[]{0}, timelapseModes,
                timelapseOptionsReady, sensorModeReady, photoOptionsReady, optionsReady, listener, errorSent);
        // The timelapse step mirrors the photo step: only the first mode is requested here, and an
        // empty list marks the step done.
        if (timelapseModes.length > 0) {
            syncTimelapseOptions(timelapseModes[0], timelapseCallback);
        } else {
            timelapseOptionsReady[0] = true;
        }

        // The sensor mode is not requested from the camera. Its callback is invoked directly with
        // code 0 and the value in currentSensorMode.
        new SensorModeFetchCallback(this, sensorModeReady, photoOptionsReady, optionsReady, timelapseOptionsReady,
                listener, errorSent).onGetCameraSensorModeResult(0, currentSensorMode);
    }

    // ---- capture settings of a mode

    @Override
    public void setSubPhotoMode(int subPhotoMode, ISetOptionsCallback callback) {
        // This is a general option, not a per-mode one, so it goes under the plain key
        // "photo_sub_mode".
        setOption("photo_sub_mode", subPhotoMode, code -> {
            if (callback != null) {
                callback.onSetOptionsResult(code);
            }
        });
    }

    @Override
    public int getSubPhotoMode() {
        Object value = options.get("photo_sub_mode");
        // A missing value or one that is not a Number reads as 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public void setSubVideoMode(int subVideoMode, ISetOptionsCallback callback) {
        setOption("video_sub_mode", subVideoMode, code -> {
            if (callback != null) {
                callback.onSetOptionsResult(code);
            }
        });
    }

    @Override
    public int getSubVideoMode() {
        Object value = options.get("video_sub_mode");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public void setTimelapseParams(int mode, TimelapseParams params) {
        // The object passed in is stored as-is, and no request is sent to the camera.
        timelapseParams.put(mode, params);
    }

    @Override
    public TimelapseParams getTimelapseParams(int mode) {
        TimelapseParams params = timelapseParams.get(mode);
        // A mode with no stored params gets a new TimelapseParams from the no-argument
        // constructor.
        return params != null ? new TimelapseParams(params.mDurationS, params.mIntervalMs, params.mAccelerateFequency) : new TimelapseParams();
    }

    @Override
    public void setExposureEV(int mode, int ev) {
        // No callback is passed, so the camera's answer is not reported.
        setModeOption(mode, "exposure_bias", ev, null);
    }

    @Override
    public int getExposureEV(int mode) {
        return modeInt(mode, "exposure_bias", 0);
    }

    @Override
    public void setVideoResolutionId(int mode, int resolutionId, ISetPhotoOptionsCallback callback) {
        setModeOption(mode, "record_resolution", resolutionId, callback);
    }

    @Override
    public int getVideoResolutionId(int mode) {
        // An unset or non-numeric resolution id reads as -1.
        return modeInt(mode, "record_resolution", -1);
    }

    @Override
    public void setPhotoResolutionId(int mode, int resolutionId, ISetPhotoOptionsCallback callback) {
        setModeOption(mode, "photo_resolution", resolutionId, callback);
    }

    @Override
    public int getPhotoResolutionId(int mode) {
        return modeInt(mode, "photo_resolution", -1);
    }

    @Override
    public int getCameraSensorMode() {
        return currentSensorMode;
    }

    @Override
    public boolean isCameraSingleSensorMode() {
        return currentSensorMode == 1;
    }

    public int getLensType() {
        return info().optInt("lensType", 0);
    }

    public void setKeyTimeDetail(long timeMs, int type, String key) {
        // The detail is sent as one JSON string, for example {"time":1500,"type":2,"key":"k"},
        // under the single option key_time_point. Inside a transaction it is held until the
        // commit.
        JSONObject detail = new JSONObject();
        try {
            detail.put("time", timeMs);
            detail.put("type", type);
            detail.put("key", key);
        } catch (JSONException ignored) {
        }
        setOption("key_time_point", detail.toString(), null);
    }

    // ---- capture

    @Override
    public BaseCamera.CaptureStatus getCaptureStatus() {
        return captureStatus;
    }

    @Override
    public BaseCamera.CaptureType getCaptureType() {
        return captureType;
    }

    @Override
    public boolean isCameraWorking() {
        // STARTING, WORKING and STOPPING all count as working.
        return captureStatus != BaseCamera.CaptureStatus.IDLE;
    }

    @Override
    public boolean isNormalCapturing() {
        return isCameraWorking() && captureType == BaseCamera.CaptureType.NORMAL_CAPTURE;
    }

    @Override
    public boolean isNormalRecording() {
        return isCameraWorking() && captureType == BaseCamera.CaptureType.NORMAL_RECORD;
    }

    @Override
    public int getCaptureCount() {
        return captureCount;
    }

    @Override
    public long getCaptureTime() {
        return captureTime;
    }

    public boolean isCameraPreRecording() {
        return false;
    }

    public void setCaptureStatusChangedListener(ICaptureStatusChangedListener listener) {
        captureStatusChangedListener = listener;
    }

    private void changeCaptureStatus(BaseCamera.CaptureType type, BaseCamera.CaptureStatus status, String[] files, int errorCode) {
        // The stored type collapses to IDLE, but listeners get the type passed in. For example, a
        // finished photo reports NORMAL_CAPTURE with IDLE status while getCaptureType returns
        // IDLE.
        captureType = status == BaseCamera.CaptureStatus.IDLE ? BaseCamera.CaptureType.IDLE : type;
        captureStatus = status;
        if (captureStatusChangedListener != null) {
            // Both listeners get the same values in the same order, and the last argument is
            // always null.
            captureStatusChangedListener.onCaptureStatusChanged(type, status, files, errorCode, null);
        }
        if (baseCameraChangedCallback != null) {
            baseCameraChangedCallback.onCaptureStatusChanged(baseCamera, type, status, files, errorCode, null);
        }
    }

    /**
     * Takes one photo: STARTING, then IDLE with the new file's path on the camera (relative to
     * its HTTP address), or IDLE with the camera's error code.
     */
    @Override
    public void startNormalCapture(int rawType, byte[] sidecar, int durationMs) {
        // A call made while another capture is in any non-IDLE state returns without notifying
        // anyone.
        if (isCameraWorking()) {
            return;
        }
        changeCaptureStatus(BaseCamera.CaptureType.NORMAL_CAPTURE, BaseCamera.CaptureStatus.STARTING, null, 0);
        instaCamera.request("/camera/capture/photo", null, (code, result) -> {
            if (code == 0) {
                // Listeners hear the new count before the IDLE status that carries the file paths.
                captureCount++;
                if (captureStatusChangedListener != null) {
                    captureStatusChangedListener.onCaptureCountChanged(captureCount);
                }
                changeCaptureStatus(BaseCamera.CaptureType.NORMAL_CAPTURE, BaseCamera.CaptureStatus.IDLE, files(result), 0);
                // Storage is read again after a photo so listeners get current free and total
                // sizes.
                fetchStorageState();
            } else {
                // A failed photo still returns to IDLE, carrying the camera's code, and the count
                // stays unchanged.
                changeCaptureStatus(BaseCamera.CaptureType.NORMAL_CAPTURE, BaseCamera.CaptureStatus.IDLE, null, code);
            }
        });
    }

    @Override
    public void startNormalRecord() {
        if (isCameraWorking()) {
            return;
        }
        changeCaptureStatus(BaseCamera.CaptureType.NORMAL_RECORD, BaseCamera.CaptureStatus.STARTING, null, 0);
        instaCamera.request("/camera/record/start", null, (code, result) -> {
            if (code == 0) {
                // captureTime resets and lastCaptureTimeMillis takes the wall clock only after the
                // camera confirms. Both happen before WORKING is reported and the ticker is
                // posted.
                captureTime = 0;
                lastCaptureTimeMillis = System.currentTimeMillis();
                changeCaptureStatus(BaseCamera.CaptureType.NORMAL_RECORD, BaseCamera.CaptureStatus.WORKING, null, 0);
                handler.post(captureTimeTicker);
            } else {
                // When the start fails, the status goes back to IDLE with the code, and the ticker
                // is never posted.
                changeCaptureStatus(BaseCamera.CaptureType.NORMAL_RECORD, BaseCamera.CaptureStatus.IDLE, null, code);
            }
        });
    }

    @Override
    public void stopNormalRecord(byte[] sidecar) {
        // STARTING also passes this test, so a stop can be sent before the start reply has
        // arrived.
        if (!isNormalRecording()) {
            return;
        }
        // The ticker is removed before STOPPING is reported, so captureTime holds its last value
        // from then on.
        handler.removeCallbacks(captureTimeTicker);
        changeCaptureStatus(BaseCamera.CaptureType.NORMAL_RECORD, BaseCamera.CaptureStatus.STOPPING, null, 0);
        instaCamera.request("/camera/record/stop", null, (code, result) -> {
            // The status always ends at IDLE. Files are attached only on code 0, and storage is
            // read again in both cases.
            changeCaptureStatus(BaseCamera.CaptureType.NORMAL_RECORD, BaseCamera.CaptureStatus.IDLE,
                    code == 0 ? files(result) : null, code);
            fetchStorageState();
        });
    }

    @Override
    public void fetchCaptureState(RequestOptions requestOptions, IGetCameraStatusCallback callback) {
        instaCamera.request("/camera/info", null, (code, result) -> {
            if (callback != null) {
                CameraCaptureStatus status = new CameraCaptureStatus();
                // Type and state are sent as enum ordinals, so reordering the enum constants
                // changes the numbers callers receive.
                status.captureType = captureType.ordinal();
                status.state = captureStatus.ordinal();
                status.captureTime = captureTime;
                callback.onGetCameraStatusResult(code, status);
            }
        });
    }

    /**
     * Stops the capture-time ticker and forgets a live recording.
     */
    public void resetRecord() {
        // Only the ticker and the live flag are reset. The capture status and type keep their
        // values.
        handler.removeCallbacks(captureTimeTicker);
        isLiveRecording = false;
    }

    /**
     * Live recording is the stream pipeline's part (native); here it fails at once.
     */
    public void startLiveRecordInternal(int width, int height, int fps, int bitrate, String path, int mode, long duration,
                                        boolean audioEnabled, boolean stabilizationEnabled, boolean softEncode) {
        // The error goes to the live-state listener at once, with -1 for both codes and the given
        // path.
        isLiveRecording = false;
        if (liveStateListener != null) {
            liveStateListener.onRecordError(-1, -1, path, "live recording is not available",
                    com.melsatra.camera.InstaCameraConstants.RecordingType.RECORD, path);
        }
    }

    private static String[] files(JSONObject result) {
        // A reply of {"files":["/DCIM/a.insp"]} gives a one-element array. A missing "files" array
        // gives null, not an empty array.
        JSONArray array = result != null ? result.optJSONArray("files") : null;
        if (array == null) {
            return null;
        }
        String[] files = new String[array.length()];
        for (int i = 0; i < files.length; i++) {
            files[i] = array.optString(i);
        }
        return files;
    }

    // ---- files

    /**
     * Lists the camera's files (paths relative to its HTTP address). The answer comes on a
     * worker thread, so a caller may wait for it on the main thread.
     */
    @Override
    public void getFileList(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        // The whole list arrives in one reply, and paging is done locally below.
        instaCamera.requestOnWorker("/camera/files", null, (code, result) -> {
            if (callback == null) {
                return;
            }
            if (code != 0) {
                // A failure gives the callback a null list and a total of 0.
                callback.onGetFileListResult(code, null, 0);
                return;
            }
            String[] all = files(result);
            List<String> list = all != null ? new ArrayList<>(java.util.Arrays.asList(all)) : new ArrayList<>();
            if (fileType == FILE_TYPE_PHOTO) {
                // The suffix test is case-sensitive, so a path ending in ".JPG" is removed.
                list.removeIf(path -> !path.endsWith(".insp") && !path.endsWith(".jpg"));
            }
            // Example: with 10 paths, start 8 and count 5, from is 8 and to is min(13,10)=10, so 2
            // paths are returned. A start of 12 gives from = to = 10, an empty page. The total
            // counts the paths after filtering.
            int from = Math.min(startIndex, list.size());
            int to = Math.min(from + count, list.size());
            // The page is copied out of the subList view, so the callback gets its own list.
            callback.onGetFileListResult(0, new ArrayList<>(list.subList(from, to)), list.size());
        });
    }

    @Override
    public void getFileListIncludeRecording(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        getFileList(fileType, startIndex, count, callback);
    }

    @Override
    public void deleteFileList(IDeleteFileCallback callback, List<String> fileList) {
        JSONObject body = new JSONObject();
        try {
            // A null list sends an empty "files" array.
            body.put("files", new JSONArray(fileList != null ? fileList : Collections.emptyList()));
        } catch (JSONException ignored) {
        }
        instaCamera.request("/camera/files/delete", body, (code, result) -> {
            if (callback != null) {
                callback.onDeleteFileResult(code);
            }
            // Storage is read again whatever the delete's code.
            fetchStorageState();
        });
    }

    // ---- preview (the stream and its rendering are the native pipeline's part)

    @Override
    public void setPreviewStatusChangedListener(IPreviewStatusChangedListener listener) {
        previewStatusChangedListener = listener;
    }

    @Override
    public BaseCamera.PreviewStatus getPreviewStats() {
        return previewStatus;
    }

    @Override
    public void setPipeline(ICameraPreviewPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void openPreviewStream(StreamResolution streamResolution0, StreamResolution streamResolution1, int livePreviewMode,
                                  RenderMode renderMode, boolean isOuter, int rotation, boolean is4KEnable,
                                  String targetRecModeKey, boolean isFullSensorMode) {
        // Only the first stream's values are kept, passed as fps, width, height. A null first
        // stream leaves previewResolution null.
        previewResolution = streamResolution0 != null
                ? new VideoResolution(streamResolution0.fps, streamResolution0.width, streamResolution0.height) : null;
        // Both states are reported synchronously, back to back, with code 0, and no stream is
        // opened here.
        changePreviewStatus(BaseCamera.PreviewStatus.OPENING);
        changePreviewStatus(BaseCamera.PreviewStatus.OPENED);
    }

    @Override
    public void closePreviewStream() {
        changePreviewStatus(BaseCamera.PreviewStatus.IDLE);
    }

    private void changePreviewStatus(BaseCamera.PreviewStatus status) {
        // The status is stored before the listener runs, so getPreviewStats returns the new value
        // inside the callback.
        previewStatus = status;
        if (previewStatusChangedListener != null) {
            previewStatusChangedListener.onPreviewStatusChanged(status, 0);
        }
    }

    // ---- the same option set on several modes, one after the other

    /**
     * Sets a photo option to val on each of the modes in turn; the callback hears once, with 0
     * when every mode took it.
     */
    public void setPhotoOptionForModes(String key, Integer val, int[] modes, INormalResultCallback callback) {
        boolean[] doneArr = {false};
        boolean[] hasErrorArr = {false};
        // With no modes, the callback hears 0 at once. Here the callback must not be null.
        if (modes.length == 0) {
            callback.onResult(0);
            return;
        }
        setPhotoOptionFrom(key, val, modes, 0, doneArr, hasErrorArr, callback);
    }

    private void setPhotoOptionFrom(String key, Integer val, int[] modes, int i, boolean[] doneArr, boolean[] hasErrorArr,
                                    INormalResultCallback callback) {
        // Modes are set one at a time: the next mode starts only after the previous reply. For
        // example, modes {1,4} send "1#key", then "4#key", then report.
        setModeOption(modes[i], key, val, result -> nextMode(this, modes, i, doneArr, hasErrorArr, callback, result,
                () -> setPhotoOptionFrom(key, val, modes, i + 1, doneArr, hasErrorArr, callback)));
    }

    private static void nextMode(BaseCameraController controller, int[] modes, int i, boolean[] doneArr, boolean[] hasErrorArr,
                                 INormalResultCallback callback, int result, Runnable next) {
        // An error does not stop the chain, so the remaining modes are still set. For example,
        // with modes {1,2,3} and code 5 on mode 2, mode 3 is still set and the callback gets -1.
        if (result != 0) {
            hasErrorArr[0] = true;
        }
        if (i + 1 < modes.length) {
            next.run();
        } else if (!doneArr[0]) {
            // doneArr lets the final result be reported only once, however many times this point
            // is reached.
            doneArr[0] = true;
            if (callback != null) {
                callback.onResult(hasErrorArr[0] ? -1 : 0);
            }
        }
    }

    /**
     * The callback classes call this after each mode's reply. It sets the fixed key "photo_option"
     * on the next mode through a new callback for index i+1.
     */
    public static void onPhotoOptionSetForMode(BaseCameraController controller, Integer val, int[] modes, int i,
                                                                boolean[] doneArr, boolean[] hasErrorArr,
                                                                INormalResultCallback callback, int result) {
        nextMode(controller, modes, i, doneArr, hasErrorArr, callback, result, () ->
                controller.setModeOption(modes[i + 1], "photo_option", val,
                        new PhotoOptionForModesCallback(controller, val, modes, i + 1, doneArr, hasErrorArr, callback)));
    }

    public static void onTimelapseIntervalSetForMode(BaseCameraController controller, Integer val, int[] modes, int i,
                                                                boolean[] doneArr, boolean[] hasErrorArr,
                                                                INormalResultCallback callback, int result) {
        // The interval is changed only in the local params of the next mode. That mode's callback
        // is then invoked directly with 0, so the whole chain runs synchronously.
        nextMode(controller, modes, i, doneArr, hasErrorArr, callback, result, () -> {
            TimelapseParams params = controller.getTimelapseParams(modes[i + 1]);
            params.mIntervalMs = val;
            controller.setTimelapseParams(modes[i + 1], params);
            new TimelapseIntervalForModesCallback(controller, val, modes, i + 1, doneArr, hasErrorArr, callback)
                    .onSetTimelapseOptionsResult(0);
        });
    }

    public static void onSensorOptionSetForSensor(BaseCameraController controller, Integer val, int sensorValue,
                                                                int[] sensors, int i, boolean[] doneArr, boolean[] hasErrorArr,
                                                                INormalResultCallback callback, int result) {
        // Each sensor's value goes into the general options as "sensor#sensorValue". For example,
        // sensors {0,1} with sensorValue 7 send "1#7" as the next step, which readOptions later
        // files under mode 1, key "7".
        nextMode(controller, sensors, i, doneArr, hasErrorArr, callback, result, () ->
                controller.setOption(sensors[i + 1] + "#" + sensorValue, val, code ->
                        new SensorOptionForSensorsCallback(controller, val, sensorValue, sensors, i + 1,
                                doneArr, hasErrorArr, callback).onSetCameraSingleSensorOptionsResult(code)));
    }
}
