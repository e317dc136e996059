/*
 * Connects the app to a gimbal device reached through InstaCamera. It runs a sync state machine,
 * turns asynchronous device notifications into callback calls, caches the device's info, status
 * and settings, and forwards commands to the device. Each request returns a long request ID, which
 * is stored with its callback in the callbacks map; onCameraInfoNotify later matches the
 * response's requestID to that entry. startSync sends the first queries, and each answer sets a
 * synced flag. Once all eight flags are set, the status passes through authorization and the check
 * chain to READY. Most commands do nothing while IDLE, and destroy fails the pending callbacks
 * before returning to IDLE.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import camera.model.TrackerDeviceInfo;
import camera.model.CameraDeviceInfo;
import camera.checkchain.CameraCheckChain;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.fmg.RcScrValueData;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzBasketballG2ARespMsg;
import com.melsatra.fmg.response.FmgBackCenterResp;
import com.melsatra.fmg.response.FmgGetActiveTimeResp;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetEtsResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.FmgGetSettingsResp;
import com.melsatra.fmg.response.FmgGetUUIDResp;
import com.melsatra.fmg.response.FmgGetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgOTACancelResp;
import com.melsatra.fmg.response.FmgOTACompleteResp;
import com.melsatra.fmg.response.FmgOTAProgressChangedResp;
import com.melsatra.fmg.response.FmgSetActiveTimeResp;
import com.melsatra.fmg.response.FmgSetAiTrackerSettingsResp;
import com.melsatra.fmg.response.FmgSetAngleSeqResp;
import com.melsatra.fmg.response.FmgSetEtsResp;
import com.melsatra.fmg.response.FmgSetResetSettingsResp;
import com.melsatra.fmg.response.FmgSetRoll360ModeResp;
import com.melsatra.fmg.response.FmgSetRunControlResp;
import com.melsatra.fmg.response.FmgSetSettingsResp;
import com.melsatra.fmg.response.FmgSetTimeElapseResp;
import com.melsatra.fmg.response.FmgSetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgZoomScaleResp;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgCalibrateState;
import com.melsatra.fmg.response.model.FmgDeviceStatus;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgResetSettingsParams;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.CameraConstants;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State lives in plain public fields with no locking, except that buttonClickListeners is guarded
 * in add and remove. Helper callbacks such as FmgDeviceInfoCallback receive this controller in
 * their constructor.
 */
public final class FmgCameraController implements ICameraController {

    public static final CameraLogger LOGGER = CameraLogger.getLogger(FmgCameraController.class);
    /**
     * Set by freeze and cleared by unfreeze or destroy. While it is true, startCameraCheck stops
     * right after setting CHECKING and creates no check chain.
     */
    public boolean frozen;
    public InstaCamera instaCamera;
    public BaseCamera baseCamera;
    /**
     * Only used in log lines here.
     */
    public BaseCamera.ConnectType connectType;
    /**
     * Passed unchanged to each new CameraCheckChain that startCameraCheck builds.
     */
    public List checkActivationList;
    /**
     * Holds the status that was replaced by the most recent setSyncStatus call. Both status fields
     * start at IDLE, so before any transition both report IDLE.
     */
    public BaseCamera.CameraSyncStatus lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    public BaseCamera.CameraSyncStatus curSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    /**
     * Receives every transition made through setSyncStatus, including repeated ones. It is
     * replaced, not added to, by setSyncStatusChangeListener.
     */
    public ISyncStatusChangedListener syncStatusChangedListener;
    /**
     * The chain in progress. It is stopped through its running flag and dropped whenever a new
     * check starts, the controller freezes, or destroy runs.
     */
    public CameraCheckChain cameraCheckChain;
    /**
     * Pending requests, keyed by the request ID InstaCamera returned. A put with an existing ID
     * replaces the earlier callback. Most replies remove their entry, but OTA progress and
     * angle-sequence entries use get and stay until a final notification or destroy.
     */
    public final HashMap<Long, IBaseOperationCallback> callbacks = new HashMap<>();

    /**
     * Allows one calibration at a time. calibrateGyro ignores new requests while this is set. It
     * is cleared when calibration reports an error, when it reaches 100 percent, or by destroy.
     */
    public ICalibrateGyroCallback calibrateGyroCallback;

    /**
     * Called on each info type 2012 notification. It is not cleared after firing, so one
     * registration hears every finish until it is replaced.
     */
    public FmgSurroundShootFinishCallback surroundShootFinishCallback;

    /**
     * Bound to the main looper. Here it only carries the sync timeout, and destroy removes all of
     * its pending posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Records the transition and passes the old status, new status, code and reason text to the
     * listener. It does not check whether the move is allowed, so setting the current status again
     * still notifies, with old and new equal.
     */
    public final void setSyncStatus(BaseCamera.CameraSyncStatus newStatus, int code, String guilty) {
        LOGGER.sd("changeCameraSyncStatus, newCameraSyncStatus: [" + newStatus + "], oldCameraSyncStatus: [" + this.curSyncStatus + "], connectType: [" + this.connectType + "]");
        // The status being left is saved first, so the listener and getLastCameraSyncStatus both
        // see it.
        this.lastSyncStatus = this.curSyncStatus;
        this.curSyncStatus = newStatus;
        // Read into a local once, so the null check and the call use the same reference.
        ISyncStatusChangedListener listener = this.syncStatusChangedListener;
        if (listener != null) {
            listener.onSyncStatusChanged(this.lastSyncStatus, this.curSyncStatus, code, guilty);
        }
    }

    /**
     * Used as the last step of the check chain. The listener sees WAITING_CAMERA_READY and then
     * READY back to back, and isReady turns true only after the second call.
     */
    public final void finishReadySync() {
        this.setSyncStatus(BaseCamera.CameraSyncStatus.WAITING_CAMERA_READY, 0, "ok");
        this.setSyncStatus(BaseCamera.CameraSyncStatus.READY, 0, "ok");
    }

    /**
     * Runs once all sync flags are set. It moves through SYNC_CAMERA_LANGUAGE and AUTHORIZATION
     * without waiting for the device, then hands off to startCameraCheck, which sets CHECKING.
     */
    public final void startAuthorization() {
        this.setSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0, "ok");
        this.setSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0, "ok");
        this.startCameraCheck();
    }

    /**
     * Posted by beginSync with a 30 second delay and removed by notifySyncIfComplete. If it runs
     * first while the status is not READY, it can move the controller to ERROR with code 4103 and
     * a reason built from the stuck status, for example the status name followed by " timeout".
     */
    public final Runnable syncTimeoutRunnable = () -> {
        if (!isReady()) {
            LOGGER.sd("SyncTimeout, sync status = " + curSyncStatus + ", connect type = " + connectType);
            // Compares enum ordinals, so the outcome depends on declaration order in
            // CameraSyncStatus. The strict comparisons exclude IDLE and READY themselves.
            if (curSyncStatus.ordinal() > BaseCamera.CameraSyncStatus.IDLE.ordinal() && curSyncStatus.ordinal() < BaseCamera.CameraSyncStatus.READY.ordinal()) {
                setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, 4103, curSyncStatus + " timeout");
            }
        }
    };

    /**
     * Clears the cached device data and the eight synced flags, then sends five queries whose
     * callbacks share one completion action. The device status flag and the two AI tracker flags
     * are set later, by the info type 2000 handler and the tracker replies. Sync therefore cannot
     * finish until the device pushes its first status.
     */
    public final void beginSync() {
        // Also stored in syncCompleteCallback, so the status and AI tracker paths, which run
        // outside this method, can finish sync with the same action.
        INormalCallback syncComplete = () -> {
            startAuthorization();
        };
        syncCompleteCallback = syncComplete;
        // Set before the requests go out. The info type 2000 handler only counts the first pushed
        // status as a sync step while the status is SYNCING_OPTIONS.
        this.setSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0, "ok");
        // 30 * 1000 ms gives the whole sync 30 seconds.
        handler.postDelayed(syncTimeoutRunnable, 30 * 1000);

        // Cleared so that values from an earlier connection do not survive. activeTime -1 and an
        // empty uuid match the fields' initial values.
        deviceInfo = null;
        deviceStatus = null;
        activeTime = -1L;
        uuid = "";
        settingsParams = null;
        verticalTrimDegree = 0;

        // All eight must become true before notifySyncIfComplete runs the completion action.
        deviceInfoSynced = false;
        activeTimeSynced = false;
        uuidSynced = false;
        settingsSynced = false;
        verticalTrimSynced = false;
        deviceStatusSynced = false;
        aiTrackerInfoSynced = false;
        aiTrackerSettingsSynced = false;

        // Each put keys the helper callback by the request ID the query returns. Each helper gets
        // this controller and the shared completion action.
        callbacks.put(instaCamera.getFmgDeviceInfo(), new FmgDeviceInfoCallback(this, syncComplete));
        callbacks.put(instaCamera.getFmgActiveTime(), new ActiveTimeCallback(this, syncComplete));
        callbacks.put(instaCamera.getFmgUUID(), new UuidCallback(this, syncComplete));
        callbacks.put(instaCamera.getFmgAllSettings(), new SettingsCallback(this, syncComplete));
        callbacks.put(instaCamera.getFmgVerticalTrimDegree(), new VerticalTrimDegreeCallback(this, syncComplete));
        if (deviceStatus != null) {
            deviceStatusSynced = true;
            notifySyncIfComplete(syncComplete);
        }
    }

    @Override
    public void startSync() {
        beginSync();
    }

    @Override
    public BaseCamera.CameraSyncStatus getCurCameraSyncStatus() {
        return curSyncStatus;
    }

    @Override
    public BaseCamera.CameraSyncStatus getLastCameraSyncStatus() {
        return lastSyncStatus;
    }

    /**
     * Lets outside code move the state machine. The listener is notified with code 0 and "ok",
     * exactly as for internal changes.
     */
    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        this.setSyncStatus(status, 0, "ok");
    }

    @Override
    public boolean isReady() {
        return curSyncStatus == BaseCamera.CameraSyncStatus.READY;
    }

    @Override
    public void setSyncStatusChangeListener(ISyncStatusChangedListener listener) {
        this.syncStatusChangedListener = listener;
    }

    @Override
    public void setCheckActivationList(List checkActivationList) {
        this.checkActivationList = checkActivationList;
    }

    /**
     * Stops and drops any existing chain, moves to CHECKING, and, unless frozen, builds a new
     * chain over baseCamera and checkActivationList. The chain's callback ends in finishReadySync.
     * CHECKING is set even when frozen so that unfreeze can see a check was interrupted and
     * restart it.
     */
    @Override
    public void startCameraCheck() {
        final INormalCallback finishSync = () -> finishReadySync();
        if (cameraCheckChain != null) {
            // The old chain is stopped by clearing its atomic running flag before the reference is
            // dropped.
            if (cameraCheckChain.running.get()) {
                cameraCheckChain.running.set(false);
            }
            cameraCheckChain = null;
        }
        this.setSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0, "ok");
        if (frozen) {
            LOGGER.sd("startCameraCheckInner, but camera is frozen");
            return;
        }
        // The chain gets the finishSync lambda through FmgCameraCheckCallback, which ties chain
        // completion to the WAITING_CAMERA_READY and READY steps.
        cameraCheckChain = new CameraCheckChain(this.baseCamera, this.checkActivationList, new FmgCameraCheckCallback(this, finishSync));
        cameraCheckChain.startCheck();
    }

    /**
     * Resumes the chain's current step, but only during CHECKING. In any other status, or when no
     * chain exists (for example after freeze dropped it), it only logs.
     */
    @Override
    public void continueCameraCheck() {
        if (curSyncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            LOGGER.sd("continueCameraCheck, but status not match, syncStatus: " + curSyncStatus);
            return;
        }
        if (cameraCheckChain != null) {
            cameraCheckChain.continueCurrentCheck();
        } else {
            LOGGER.sd("continueCameraCheck, but CameraCheckDelegate is null");
        }
    }


    @Override
    public boolean isCaptureByUser() {
        return true;
    }

    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
    }

    @Override
    public void init() {

    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.baseCameraChangedCallback = callback;
    }

    /**
     * Dispatches every device notification. infoType decides how notifyInfo is cast and which kind
     * of pending callback receives errorCode. Replies that carry a requestID look up their
     * callback in callbacks, and an entry of the wrong interface type is skipped by the instanceof
     * checks. Most cases remove the entry so each request is answered once.
     */
    @Override
    public void onCameraInfoNotify(int infoType, int errorCode, Object notifyInfo) {
        // destroy sets CLOSING before it fails the pending callbacks. Dropping notifications here
        // keeps late device answers out of that teardown.
        if (curSyncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            return;
        }
        LOGGER.sd("onCameraInfoNotify, type: " + infoType + ", error: " + errorCode + ", obj: " + notifyInfo);
        switch (infoType) {
            case 1003: {
                FmgGetDeviceInfoResp resp = ((FmgGetDeviceInfoResp) notifyInfo);
                // Removed rather than read, so a duplicate reply with the same ID finds nothing
                // and calls nothing.
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetDeviceInfoCallback) {
                    CameraDeviceInfo deviceInfo = new CameraDeviceInfo();
                    // Only the type, serial and firmware version are copied into a fresh
                    // CameraDeviceInfo for the callback. The controller's own deviceInfo field is
                    // not written in this handler.
                    deviceInfo.cameraType = resp.cameraType;
                    deviceInfo.serial = resp.serial;
                    deviceInfo.firmwareVersion = resp.fwVersion;
                    ((IFmgGetDeviceInfoCallback) callback).onGetDeviceInfoResult(errorCode, deviceInfo);
                }
                break;
            }
            case 1004: {
                FmgSetActiveTimeResp resp = (FmgSetActiveTimeResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetActiveTimeCallback) {
                    ((IFmgSetActiveTimeCallback) callback).onSetActiveTimeResult(errorCode);
                }
                break;
            }
            // The active time is passed straight to the callback; the cached activeTime field is
            // not updated in this handler.
            case 1005: {
                FmgGetActiveTimeResp resp = (FmgGetActiveTimeResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetActiveTimeCallback) {
                    ((IFmgGetActiveTimeCallback) callback).onGetActiveTimeResult(errorCode, resp.activeTime);
                }
                break;
            }
            // The settings object from the reply goes to the callback as is; settingsParams is not
            // assigned here.
            case 1006: {
                FmgGetSettingsResp resp = (FmgGetSettingsResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetSettingsCallback) {
                    ((IFmgGetSettingsCallback) callback).onGetSettingsCallback(errorCode, resp.settingsParams);
                }
                break;
            }
            case 1007: {
                FmgSetSettingsResp resp = (FmgSetSettingsResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetSettingsCallback) {
                    ((IFmgSetSettingsCallback) callback).onSetSettingsCallback(errorCode);
                }
                break;
            }
            // Only the callback sees the degree; verticalTrimDegree is not changed in this
            // handler.
            case 1008: {
                FmgGetVerticalTrimDegreeResp resp = (FmgGetVerticalTrimDegreeResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetVerticalTrimDegreeCallback) {
                    ((IFmgGetVerticalTrimDegreeCallback) callback).onGetVerticalTrimDegreeCallback(errorCode, resp.degree);
                }
                break;
            }
            case 1009: {
                FmgSetVerticalTrimDegreeResp resp = (FmgSetVerticalTrimDegreeResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetVerticalTrimDegreeCallback) {
                    ((IFmgSetVerticalTrimDegreeCallback) callback).onSetVerticalTrimDegreeCallback(errorCode);
                }
                break;
            }
            // Acknowledges the start of gyro calibration. Success reports progress 0. A non-zero
            // errorCode ends calibration and frees the slot, so calibrateGyro can start again.
            case 1010: {
                if (calibrateGyroCallback != null) {
                    if (errorCode == 0) {
                        calibrateGyroCallback.onCalibrateGyroProgressChanged(0);
                    } else {
                        calibrateGyroCallback.onCalibrateGyroResult(errorCode);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            // Calibration progress. Percentages below 100 only report progress. At 100 or more,
            // the result is reported with this notification's errorCode and the slot is freed. For
            // example, 40 gives one progress call, while 100 gives progress 100 followed by the
            // result.
            case 1011: {
                if (calibrateGyroCallback != null) {
                    FmgCalibrateState state = (FmgCalibrateState) notifyInfo;
                    calibrateGyroCallback.onCalibrateGyroProgressChanged(state.percentage);
                    if (state.percentage >= 100) {
                        calibrateGyroCallback.onCalibrateGyroResult(errorCode);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            // Reply to a zoom scale request. setFmgZoomScale itself registers no callback, so an
            // entry only exists if one was stored under this ID.
            case 1016: {
                FmgZoomScaleResp resp = (FmgZoomScaleResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetZoomScaleCallback) {
                    ((IFmgSetZoomScaleCallback) callback).onSetZoomScaleCallback(errorCode);
                }
                break;
            }
            // One reply type serves setFmgAngle, setFmgSpeed, setFmgIdle and setFmgPanoIndex, so
            // the callback's interface decides which method is called. A callback implementing
            // several of these interfaces receives each matching call.
            case 1017: {
                FmgSetRunControlResp resp = (FmgSetRunControlResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetAngleCallback) {
                    ((IFmgSetAngleCallback) callback).onSetAngleCallback(errorCode);
                }
                if (callback instanceof IFmgSetSpeedCallback) {
                    ((IFmgSetSpeedCallback) callback).onSetSpeedCallback(errorCode);
                }
                if (callback instanceof IFmgSetIdleCallback) {
                    ((IFmgSetIdleCallback) callback).onSetIdleCallback(errorCode);
                }
                if (callback instanceof IFmgSetPanoIndexCallback) {
                    ((IFmgSetPanoIndexCallback) callback).onSetPanoIndexCallback(errorCode);
                }
                break;
            }
            // getFmgAngle and getFmgSpeed share this reply, and the whole response object is
            // passed on, so the callback reads whichever values it asked for.
            case 1018: {
                FmgGetRunControlResp resp = (FmgGetRunControlResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetAngleCallback) {
                    ((IFmgGetAngleCallback) callback).onGetAngleCallback(errorCode, resp);
                }
                if (callback instanceof IFmgGetSpeedCallback) {
                    ((IFmgGetSpeedCallback) callback).onGetSpeedCallback(errorCode, resp);
                }
                break;
            }
            case 1019: {
                FmgSetTimeElapseResp resp = (FmgSetTimeElapseResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetTimeElapseCallback) {
                    ((IFmgSetTimeElapseCallback) callback).onSetTimeElapseCallback(errorCode);
                }
                break;
            }
            // On success, the cached settings are replaced by the defaults carried in the reply
            // and the vertical trim returns to 0, so the getters reflect the reset. The cache is
            // left alone while IDLE. The callback is told the errorCode whether or not the reset
            // succeeded.
            case 1020: {
                FmgSetResetSettingsResp resp = (FmgSetResetSettingsResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (errorCode == 0) {
                    FmgResetSettingsParams resetSettingsParams = resp.resetSettingsParams;
                    if (curSyncStatus != BaseCamera.CameraSyncStatus.IDLE) {
                        settingsParams = resetSettingsParams.fmgSettingsParams;
                        verticalTrimDegree = 0.0f;
                    }
                }
                if (callback instanceof IFmgSetResetDefaultCallback) {
                    ((IFmgSetResetDefaultCallback) callback).onSetResetDefaultCallback(errorCode);
                }
                break;
            }
            // Used by both getFmgAnalyticsData and getFmgBleAnalyticsData, which register under
            // their own request IDs.
            case 1026: {
                FmgGetAnalyticsDataResp resp = (FmgGetAnalyticsDataResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetAnalyticsDataCallback) {
                    ((IFmgGetAnalyticsDataCallback) callback).onGetAnalyticsDataResult(errorCode, resp);
                }
                break;
            }
            // Only clears the pending entry; no callback is called for this type.
            case 1027: {
                AsyncReqResult resp = (AsyncReqResult) notifyInfo;
                callbacks.remove(resp.requestID);
                break;
            }
            // The UUID goes only to the callback; the cached uuid field is not written here.
            case 1028: {
                FmgGetUUIDResp resp = (FmgGetUUIDResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetUUIDCallback) {
                    ((IFmgGetUUIDCallback) callback).onGetUUIDResult(errorCode, resp.uuid);
                }
                break;
            }
            // Acknowledges setFmgAngleSeq. On success the entry stays registered, because later
            // info type 2010 notifications report progress and completion through
            // angleSeqRequestId. On failure the entry is removed and angleSeqRequestId is reset to
            // -1, so those notifications no longer reach it.
            case 1029: {
                FmgSetAngleSeqResp resp = (FmgSetAngleSeqResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.get(resp.requestID);
                if (errorCode != 0) {
                    callbacks.remove(resp.requestID);
                    angleSeqRequestId = -1;
                }
                if (callback instanceof IFmgSetFmgAngleSeqCallback) {
                    ((IFmgSetFmgAngleSeqCallback) callback).onSetFmgAngleSeqCallback(errorCode);
                }
                break;
            }
            // Replies typed as FmgOTACancelResp only remove the pending upgrade listener; that
            // listener is not told about the cancel.
            case 1002:
            case 1036: {
                FmgOTACancelResp rsp = (FmgOTACancelResp) notifyInfo;
                callbacks.remove(rsp.requestID);
                break;
            }
            // Final upgrade result. It uses the errorCode inside the reply, not the notification's
            // errorCode, and removes the listener, so later progress for that ID is not delivered.
            case 1000:
            case 1034: {
                FmgOTACompleteResp rsp = (FmgOTACompleteResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(rsp.requestID);
                if (callback instanceof IFmgUpgradeListener) {
                    ((IFmgUpgradeListener) callback).onResult(rsp.errorCode);
                }
                if (callback instanceof IFmgAiTrackerUpgradeListener) {
                    ((IFmgAiTrackerUpgradeListener) callback).onResult(rsp.errorCode);
                }
                break;
            }
            // Progress keeps the listener registered. percent is multiplied by 100 and truncated,
            // so 0.375 gives (int) 37.5 = 37.
            case 1001:
            case 1035: {
                FmgOTAProgressChangedResp rsp = (FmgOTAProgressChangedResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.get(rsp.requestID);
                if (callback instanceof IFmgUpgradeListener) {
                    ((IFmgUpgradeListener) callback).onProgress((int) (rsp.percent * 100.0f));
                }
                if (callback instanceof IFmgAiTrackerUpgradeListener) {
                    ((IFmgAiTrackerUpgradeListener) callback).onProgress((int) (rsp.percent * 100.0f));
                }
                break;
            }
            // Two types answered with a plain AsyncReqResult, for example the replies to
            // setFmgButtonEnabled and setFmgButtonDisabled, which register
            // INormalResultOperationCallback instances.
            case 1012:
            case 1013: {
                AsyncReqResult resp = (AsyncReqResult) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof INormalResultOperationCallback) {
                    ((INormalResultOperationCallback) callback).onResult(errorCode);
                }
                break;
            }
            // Device status pushed by the device. When READY, it compares each field with the
            // previous status and raises one change event per difference, or raises them all on
            // the first status, when there is no previous one. Before READY, only the first status
            // seen in SYNCING_OPTIONS counts as the device-status sync step.
            case 2000: {
                FmgDeviceStatus deviceStatus = (FmgDeviceStatus) notifyInfo;
                int syncStatus = curSyncStatus.ordinal();
                // Both ordinal bounds are inclusive, so statuses at SYNCING_OPTIONS, at READY and
                // at any ordinal between are stored. Others are ignored.
                if (syncStatus < BaseCamera.CameraSyncStatus.SYNCING_OPTIONS.ordinal() || syncStatus > BaseCamera.CameraSyncStatus.READY.ordinal()) {
                    break;
                }

                // The old status is kept for the comparisons below. The new one is stored before
                // any callback runs, so listeners that call the getters see fresh values.
                FmgDeviceStatus oldStatus = this.deviceStatus;
                this.deviceStatus = deviceStatus;

                if (isReady()) {
                    if (null == oldStatus || oldStatus.batteryLevel != deviceStatus.batteryLevel || oldStatus.isCharging != deviceStatus.isCharging) {
                        LOGGER.sd("onFmgBatteryUpdate, batteryLevel = " + deviceStatus.batteryLevel + ", isCharging = " + deviceStatus.isCharging);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onCameraBatteryUpdate(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.isOverTemp != deviceStatus.isOverTemp) {
                        if (baseCameraChangedCallback != null) {
                            // Temperature is reported as level 3 when over temperature and 0
                            // otherwise.
                            baseCameraChangedCallback.onCameraTemperatureChanged(baseCamera, deviceStatus.isOverTemp ? 3 : 0);
                        }
                    }

                    // A change in either ptzMode or sportMode raises the mode event. The new
                    // ptzMode is also written into settingsParams, so getFmgMode, which prefers
                    // settingsParams, agrees with the device.
                    if (null == oldStatus || oldStatus.ptzMode != deviceStatus.ptzMode || oldStatus.sportMode != deviceStatus.sportMode) {
                        LOGGER.sd("onFmgModeChanged, mode = " + deviceStatus.ptzMode);
                        if (null != this.settingsParams) {
                            this.settingsParams.ptzMode = deviceStatus.ptzMode;
                        }
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgModeChanged(baseCamera);
                        }
                    }

                    // The yaw and pitch limit events fire on every status after the first, whether
                    // or not the limit flags changed.
                    if (null != oldStatus) {
                        LOGGER.sd("onFmgLimitChanged, isLimited = " + deviceStatus.isLimitedYaw);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLimitYawChanged(baseCamera);
                        }
                    }

                    if (null != oldStatus) {
                        LOGGER.sd("onFmgLimitChanged, isLimited = " + deviceStatus.isLimitedPitch);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLimitPitchChanged(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.isStalled != deviceStatus.isStalled) {
                        LOGGER.sd("onFmgStallChanged, isStalled = " + deviceStatus.isStalled);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgStallChanged(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.hasPayload != deviceStatus.hasPayload) {
                        LOGGER.sd("onFmgPayloadChanged, hasPayload = " + deviceStatus.hasPayload);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgPayloadChanged(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.imbalance != deviceStatus.imbalance) {
                        LOGGER.sd("onFmgImbalanceChanged, imbalance = " + deviceStatus.imbalance);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgImbalanceChanged(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.isLowTemp != deviceStatus.isLowTemp) {
                        LOGGER.sd("onFmgImbalanceChanged, isLowTemp = " + deviceStatus.isLowTemp);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLowTemperatureChanged(baseCamera);
                        }
                    }

                    if (null == oldStatus || oldStatus.sleep != deviceStatus.sleep) {
                        LOGGER.sd("onFmgSleepChanged, sleep = " + deviceStatus.sleep);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgSleepChanged(baseCamera);
                        }
                    }

                    // hvMode is copied into settingsParams.ptzHvMode for the same reason as
                    // ptzMode above, so getFmgHvMode matches the device.
                    if (null == oldStatus || oldStatus.hvMode != deviceStatus.hvMode) {
                        LOGGER.sd("onFmgHvModeChanged, hvMode = " + deviceStatus.hvMode);
                        if (null != this.settingsParams) {
                            this.settingsParams.ptzHvMode = deviceStatus.hvMode;
                        }
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgHvModeChanged(baseCamera);
                        }
                    }

                    // When the AI tracker comes online, its device info and settings are queried
                    // again. When it goes offline, the cached tracker data stays as it was.
                    if (null == oldStatus || oldStatus.aiOnline != deviceStatus.aiOnline) {
                        LOGGER.sd("onFmgAiOnlineChanged, aiOnline = " + deviceStatus.aiOnline);
                        if (deviceStatus.aiOnline) {
                            updateAiTrackerDeviceInfo();
                            updateAiTrackerSettings();
                        }
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgAiOnlineChanged(baseCamera);
                        }
                    }

                    // The rollover mode event fires on every READY status with the current cfMode,
                    // whether it changed or not.
                    if (baseCameraChangedCallback != null) {
                        baseCameraChangedCallback.onFmgRolloverModeUpdate(baseCamera, deviceStatus.cfMode);
                    }

                    break;
                } else {
                    // Only the first status during SYNCING_OPTIONS completes the step; later ones
                    // before READY only update the cache. If the tracker is online, its two
                    // queries are sent and their replies set the tracker flags. Otherwise both
                    // flags are set here, so sync does not wait for a tracker that is absent.
                    if (null == oldStatus && syncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS.ordinal()) {
                        if (deviceStatus != null && deviceStatus.aiOnline) {
                            updateAiTrackerDeviceInfo();
                            updateAiTrackerSettings();
                        } else {
                            aiTrackerInfoSynced = true;
                            aiTrackerSettingsSynced = true;
                        }
                        LOGGER.d("onDeviceStatusUpdate when SYNCING_OPTIONS");
                        deviceStatusSynced = true;
                        notifySyncIfComplete(syncCompleteCallback);
                        return;
                    }
                }
                break;
            }
            // Each button notification walks a copy of the listener list, so a listener may add or
            // remove listeners inside its callback without a ConcurrentModificationException.
            case 2001: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onModeButtonEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            case 2002: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onShutterButtonEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            case 2003: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onHoldButtonEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            // Two info types are both delivered as middle-button events.
            case 2004:
            case 2005: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onMiddleButtonEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            case 2006: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onTouchPanelEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            case 2007: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onDialWheelEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            // notifyInfo arrives boxed. The cast from Object to byte unboxes a Byte, so a payload
            // of any other type throws ClassCastException.
            case 2008: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onDialWheelSrcValueEvent((byte) notifyInfo);
                }
                break;
            }
            case 2009: {
                for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                    listener.onPowerBtnEvent((FmgModel.PtzButtonEvent) notifyInfo);
                }
                break;
            }
            // Movement-state notification; the state travels in errorCode. Progress goes to the
            // angle-sequence callback, which stays registered. Any other state ends one waiting
            // operation, checked in order: pano index finish, angle not supported, roll finish,
            // and then the single-angle and angle-sequence callbacks. A pano or roll state whose
            // slot is empty falls through to that last step.
            case 2010: {
                if (errorCode == FmgModel.PtzAngleSqeState.GRF_ANGLE_SEQ_PROCESS.getNativeValue()) {
                    // -1 means no sequence is pending, so progress is dropped.
                    if (angleSeqRequestId != -1) {
                        IBaseOperationCallback callback = callbacks.get(angleSeqRequestId);
                        if (callback instanceof IFmgSetFmgAngleSeqCallback) {
                            ((IFmgSetFmgAngleSeqCallback) callback).onProcess((Integer) notifyInfo);
                        }
                    }
                    break;
                } else {
                    if (errorCode == FmgModel.PtzAngleSqeState.GRF_INDEX_FINISH.getNativeValue()) {
                        // The slot is read into a local and cleared before onComplete, so the
                        // callback fires once and can register a new pano request from inside
                        // onComplete.
                        IFmgSetPanoIndexCallback callback = panoIndexCallback;
                        if (callback != null) {
                            panoIndexCallback = null;
                            callback.onComplete();
                            break;
                        }
                    }

                    if (errorCode == FmgModel.PtzAngleSqeState.GRF_ANGLE_NOT_SUPPORT.getNativeValue()) {
                        IFmgSetPanoIndexCallback callback = panoIndexCallback;
                        if (callback != null) {
                            panoIndexCallback = null;
                            callback.onAngleNoSupportCallback();
                            break;
                        }
                    }

                    // Once stopFmgRoll360Action has cleared the slot, a roll finish falls through
                    // to the generic completion below.
                    if (errorCode == FmgModel.PtzAngleSqeState.GRF_ROLL_FINISH.getNativeValue()) {
                        IFmgSetRoll360ActionCallback callback = roll360ActionCallback;
                        if (callback != null) {
                            roll360ActionCallback = null;
                            callback.onComplete();
                            break;
                        }
                    }

                    // Generic completion. The angle slot is cleared before onComplete, so a
                    // setFmgAngle called inside the callback keeps its new slot. The sequence
                    // entry is then removed and angleSeqRequestId is reset, ending that sequence.
                    IFmgSetAngleCallback callback = fmgAngleCallback;
                    if (callback != null) {
                        fmgAngleCallback = null;
                        callback.onComplete();
                    }
                    if (angleSeqRequestId != -1) {
                        IBaseOperationCallback seqCallback = callbacks.remove(angleSeqRequestId);
                        if (seqCallback instanceof IFmgSetFmgAngleSeqCallback) {
                            ((IFmgSetFmgAngleSeqCallback) seqCallback).onComplete();
                        }
                        angleSeqRequestId = -1;
                    }
                }
                break;
            }
            case 2011: {
                // Joystick values are forwarded only when the payload really is RcScrValueData.
                // Left-right and up-down are passed as separate arguments.
                if (notifyInfo instanceof RcScrValueData) {
                    for (IFmgButtonClickListener listener : new ArrayList<>(buttonClickListeners)) {
                        listener.onjoyStickSrcValueEvent(((RcScrValueData) notifyInfo).getLeftRight(), ((RcScrValueData) notifyInfo).getUpDown());
                    }
                }
                break;
            }

            // With a payload of any other type, the pending backCenter entry stays in callbacks.
            case 1042: {
                if (notifyInfo instanceof FmgBackCenterResp) {
                    FmgBackCenterResp resp = (FmgBackCenterResp) notifyInfo;
                    IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                    if (callback instanceof IFmgBackCenterCallback) {
                        ((IFmgBackCenterCallback) callback).onResult(errorCode);
                    }
                }
                break;
            }
            // Not tied to a request ID; the callback registered with setOnFmgSurroundShootCallBack
            // is called each time.
            case 2012: {
                FmgSurroundShootFinishCallback callback = surroundShootFinishCallback;
                if (callback != null) {
                    callback.onComplete();
                }
                break;
            }
            // Reply to setFmgTrackSensitivityMode, matched by request ID.
            case 1032: {
                FmgSetEtsResp resp = (FmgSetEtsResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetTrackSensitivityModeCallback) {
                    ((IFmgSetTrackSensitivityModeCallback) callback).onSetTrackSensitivityModeCallback(errorCode);
                }
                break;
            }
            // Reply to getFmgTrackSensitivityMode. The mode goes only to the callback and is not
            // cached.
            case 1031: {
                FmgGetEtsResp resp = (FmgGetEtsResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgGetTrackSensitivityModeCallback) {
                    ((IFmgGetTrackSensitivityModeCallback) callback).onGetTrackSensitivityModeCallback(errorCode, resp.mode);
                }
                break;
            }
            // Acknowledges setFmgRoll360Action. Completion arrives separately through info type
            // 2010 and roll360ActionCallback.
            case 1040: {
                FmgSetRoll360ModeResp resp = (FmgSetRoll360ModeResp) notifyInfo;
                IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                if (callback instanceof IFmgSetRoll360ActionCallback) {
                    ((IFmgSetRoll360ActionCallback) callback).onSetRoll360ActionCallback(errorCode);
                }
                break;
            }
            // Reply to getAiTrackerDeviceInfo. The registered lambda takes only the response, not
            // errorCode.
            case 1041: {
                if (notifyInfo instanceof FmgGetAiTrackerDeviceInfoResp) {
                    FmgGetAiTrackerDeviceInfoResp resp = (FmgGetAiTrackerDeviceInfoResp) notifyInfo;
                    IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                    if (callback instanceof IFmgGetAiTrackerDeviceInfoCallback) {
                        ((IFmgGetAiTrackerDeviceInfoCallback) callback).onResult(resp);
                    }
                }
                break;
            }
            // Basketball status is forwarded only for errorCode 0 with the expected payload type.
            // No request entry is involved.
            case 1039: {
                if (errorCode == 0 && notifyInfo instanceof PtzBasketballG2ARespMsg) {
                    if (basketballFmgStatusCallback != null) {
                        basketballFmgStatusCallback.onFmgResult((PtzBasketballG2ARespMsg) notifyInfo);
                    }
                }
                break;
            }
            // Reply to getAiTrackerSettings, passed on to AiTrackerSettingsCallback with
            // errorCode.
            case 1043: {
                if (notifyInfo instanceof FmgGetAiTrackerSettingsResp) {
                    FmgGetAiTrackerSettingsResp resp = (FmgGetAiTrackerSettingsResp) notifyInfo;
                    IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                    if (callback instanceof IFmgGetAiTrackerSettingsCallback) {
                        ((IFmgGetAiTrackerSettingsCallback) callback).onGetAiTrackerSettingsCallback(errorCode, resp.aiTrackerSettingsParams);
                    }
                }
                break;
            }
            // Splits the result into onSuccess for errorCode 0 and onError otherwise, unlike most
            // replies here, which pass the code through.
            case 1044: {
                if (notifyInfo instanceof FmgSetAiTrackerSettingsResp) {
                    FmgSetAiTrackerSettingsResp resp = (FmgSetAiTrackerSettingsResp) notifyInfo;
                    IBaseOperationCallback callback = callbacks.remove(resp.requestID);
                    if (callback instanceof IFmgSetAiTrackerSettingsCallback) {
                        if (errorCode == 0) {
                            ((IFmgSetAiTrackerSettingsCallback) callback).onSuccess();
                        } else {
                            ((IFmgSetAiTrackerSettingsCallback) callback).onError(errorCode);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Empty string while deviceInfo is null, for example right after beginSync cleared it.
     */
    @Override
    public String getCameraType() {
        return deviceInfo != null ? deviceInfo.cameraType : "";
    }

    @Override
    public String getFWVersion() {
        return deviceInfo != null ? deviceInfo.firmwareVersion : "";
    }

    @Override
    public String getSerial() {
        return deviceInfo != null ? deviceInfo.serial : "";
    }

    /**
     * Empty string from construction, and again after each beginSync, until a value is stored.
     */
    @Override
    public String getUUID() {
        return uuid;
    }

    /**
     * Calling it again while frozen does nothing. It stops and drops the check chain but leaves
     * the status at CHECKING, so unfreeze can restart the check from the start.
     */
    @Override
    public void freeze() {
        if (!frozen) {
            frozen = true;
            if (cameraCheckChain != null) {
                if (cameraCheckChain.running.get()) {
                    cameraCheckChain.running.set(false);
                }
                cameraCheckChain = null;
            }
        }
    }

    /**
     * Restarts a check only if freezing interrupted one, that is, if the status is still CHECKING.
     * In any other status it only clears the flag.
     */
    @Override
    public void unfreeze() {
        if (frozen) {
            frozen = false;
            if (curSyncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
                startCameraCheck();
            }
        }
    }

    /**
     * Sends a new device info query only when a callback is given. The result maps to the type
     * string, or to an empty string when the info is null, as destroy passes.
     */
    @Override
    public void fetchCameraType(IFetchCameraTypeCallback callback) {
        if (callback != null) {
            callbacks.put(instaCamera.getFmgDeviceInfo(), (IFmgGetDeviceInfoCallback) (code, fmgDeviceInfo) -> {
                callback.onFetchResult(code, fmgDeviceInfo != null ? fmgDeviceInfo.cameraType : "");
            });
        }
    }

    @Override
    public void fetchWifiInfo(IFetchCameraWifiInfoCallback callback) {

    }

    @Override
    public boolean onlySupportBleConnect() {
        return true;
    }

    /**
     * Teardown that ends in IDLE; from IDLE or CLOSING it returns at once, so a second call does
     * nothing. Steps: set CLOSING, which blocks incoming notifications; clear frozen; stop the
     * chain; drop handler posts such as the sync timeout; clear the movement slots and button
     * listeners; fail calibration and the listed pending requests with code 4417; then empty
     * callbacks.
     */
    @Override
    public void destroy() {
        LOGGER.sd("destroy");
        if (this.curSyncStatus == BaseCamera.CameraSyncStatus.IDLE || this.curSyncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            LOGGER.sd("destroy, but syncStatus has already been " + this.curSyncStatus);
            return;
        }

        this.setSyncStatus(BaseCamera.CameraSyncStatus.CLOSING, 0, "ok");
        // Cleared so that a later startCameraCheck is not blocked by an old freeze.
        this.frozen = false;
        if (this.cameraCheckChain != null) {
            if (this.cameraCheckChain.running.get()) {
                this.cameraCheckChain.running.set(false);
            }
            this.cameraCheckChain = null;
        }

        handler.removeCallbacksAndMessages(null);
        // With angleSeqRequestId at -1 and the slots null, a later 2010 notification finds nothing
        // to complete.
        angleSeqRequestId = -1;
        fmgAngleCallback = null;
        panoIndexCallback = null;
        roll360ActionCallback = null;
        buttonClickListeners.clear();
        if (calibrateGyroCallback != null) {
            calibrateGyroCallback.onCalibrateGyroResult(4417);
            calibrateGyroCallback = null;
        }
        // Iterates a copy, because the callbacks it calls may change callbacks. Each value is
        // checked against every listed interface, so one implementing two of them is failed once
        // per interface. Values of unlisted types, such as button or angle callbacks, are dropped
        // by clear without being told.
        if (callbacks.values().size() > 0) {
            for (IBaseOperationCallback item : new ArrayList<>(callbacks.values())) {
                if (item instanceof IFmgUpgradeListener) {
                    ((IFmgUpgradeListener) item).onResult(4417);
                }
                if (item instanceof IFmgAiTrackerUpgradeListener) {
                    ((IFmgAiTrackerUpgradeListener) item).onResult(4417);
                }
                if (item instanceof IFmgGetDeviceInfoCallback) {
                    ((IFmgGetDeviceInfoCallback) item).onGetDeviceInfoResult(4417, null);
                }
                if (item instanceof IFmgGetActiveTimeCallback) {
                    ((IFmgGetActiveTimeCallback) item).onGetActiveTimeResult(4417, -1);
                }
                if (item instanceof IFmgSetActiveTimeCallback) {
                    ((IFmgSetActiveTimeCallback) item).onSetActiveTimeResult(4417);
                }
                if (item instanceof IFmgGetUUIDCallback) {
                    ((IFmgGetUUIDCallback) item).onGetUUIDResult(4417, null);
                }
                if (item instanceof IFmgGetSettingsCallback) {
                    ((IFmgGetSettingsCallback) item).onGetSettingsCallback(4417, null);
                }
                if (item instanceof IFmgSetSettingsCallback) {
                    ((IFmgSetSettingsCallback) item).onSetSettingsCallback(4417);
                }
                if (item instanceof IFmgGetVerticalTrimDegreeCallback) {
                    ((IFmgGetVerticalTrimDegreeCallback) item).onGetVerticalTrimDegreeCallback(4417, 0);
                }
                if (item instanceof IFmgSetVerticalTrimDegreeCallback) {
                    ((IFmgSetVerticalTrimDegreeCallback) item).onSetVerticalTrimDegreeCallback(4417);
                }
                if (item instanceof ICalibrateGyroCallback) {
                    ((ICalibrateGyroCallback) item).onCalibrateGyroResult(4417);
                }
                if (item instanceof IFmgGetAnalyticsDataCallback) {
                    ((IFmgGetAnalyticsDataCallback) item).onGetAnalyticsDataResult(4417, null);
                }
                if (item instanceof IFmgSetTrackSensitivityModeCallback) {
                    ((IFmgSetTrackSensitivityModeCallback) item).onSetTrackSensitivityModeCallback(4417);
                }
                if (item instanceof IFmgGetTrackSensitivityModeCallback) {
                    ((IFmgGetTrackSensitivityModeCallback) item).onGetTrackSensitivityModeCallback(4417, null);
                }
            }
        }
        callbacks.clear();
        basketballFmgStatusCallback = null;
        // The listener sees CLOSING followed by IDLE.
        this.setSyncStatus(BaseCamera.CameraSyncStatus.IDLE, 0, "ok");
    }


    /**
     * The SSID is the prefix looked up for the camera type, then the camera name, then ".OSC". The
     * password is empty.
     */
    @Override
    public WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(CameraWifiPrefix.getCameraWifiPrefixByCameraType(getCameraType()).prefix + getCameraName() + ".OSC");
        wifiInfo.setPwd("");
        return wifiInfo;
    }

    /**
     * 3 for FMG_2 and FMG_2_PRO, 4 for every other type, including the empty type returned before
     * device info is known.
     */
    @Override
    public int getVersionValidLength() {
        return getCameraType().equals(CameraType.FMG_2) || getCameraType().equals(CameraType.FMG_2_PRO) ? 3 : 4;
    }

    // fmg

    public CameraDeviceInfo deviceInfo;
    /**
     * -1 means no active time is known. beginSync resets it, and setActiveTime overwrites it
     * before the device confirms.
     */
    public long activeTime = -1;
    public String uuid = "";
    public FmgDeviceStatus deviceStatus;
    /**
     * Sync step flags, reset together by beginSync and checked together by notifySyncIfComplete.
     */
    public boolean deviceInfoSynced = false;
    public boolean activeTimeSynced = false;
    public boolean uuidSynced = false;
    public boolean settingsSynced = false;
    public boolean verticalTrimSynced = false;
    public boolean deviceStatusSynced = false;
    public boolean aiTrackerInfoSynced = false;
    public boolean aiTrackerSettingsSynced = false;

    /**
     * Cached settings. The setters write into it before the device confirms and hand the old value
     * to the reply callback; setFmgDirectionMemoryMode restores that value on a non-zero
     * errorCode.
     */
    public FmgSettingsParams settingsParams;
    /**
     * Written by setFmgVerticalTrimDegree before confirmation and set to 0 by a successful reset
     * reply.
     */
    public float verticalTrimDegree;
    public TrackerDeviceInfo aiTrackerDeviceInfo;
    public FmgAiTrackerSettingsParams aiTrackerSettings;

    public IBaseCameraChangedCallback baseCameraChangedCallback;
    /**
     * Single-slot completion callbacks for movements. A new request replaces the previous
     * callback, and info type 2010 fires and clears them.
     */
    public IFmgSetAngleCallback fmgAngleCallback;
    public IFmgSetPanoIndexCallback panoIndexCallback;
    public IFmgSetRoll360ActionCallback roll360ActionCallback;

    // Runs the callback once every sync step has reported back.
    public final void notifySyncIfComplete(INormalCallback syncComplete) {
        // Called after each step reports. Only when it finds all eight flags set does it cancel
        // the timeout and run syncComplete.
        if (deviceInfoSynced &&
                activeTimeSynced &&
                uuidSynced &&
                settingsSynced &&
                verticalTrimSynced &&
                deviceStatusSynced &&
                aiTrackerInfoSynced &&
                aiTrackerSettingsSynced) {
            // Removing the timeout first stops it from moving a finished sync to ERROR.
            handler.removeCallbacks(syncTimeoutRunnable);
            if (syncComplete != null) {
                syncComplete.onCallback();
            }
        }
    }

    @Override
    public void setInstaCamera(InstaCamera instaCamera) {
        this.instaCamera = instaCamera;
    }

    @Override
    public boolean isFmgPayload() {
        if (deviceStatus != null) {
            return deviceStatus.hasPayload;
        }
        return false;
    }

    @Override
    public boolean isFmgLimitedYaw() {
        if (deviceStatus != null) {
            return deviceStatus.isLimitedYaw;
        }
        return false;
    }

    @Override
    public boolean isFmgLimitedPitch() {
        if (deviceStatus != null) {
            return deviceStatus.isLimitedPitch;
        }
        return false;
    }

    /**
     * Unlike the other status flags, this defaults to true while no status is known.
     */
    @Override
    public boolean isFmgImbalance() {
        if (deviceStatus != null) {
            return deviceStatus.imbalance;
        }
        return true;
    }

    @Override
    public boolean isFmgRollMode() {
        if (deviceStatus != null) {
            return deviceStatus.cfMode;
        }
        return false;
    }

    @Override
    public boolean isCharging() {
        if (deviceStatus != null) {
            return deviceStatus.isCharging;
        }
        return false;
    }
    public BasketballFmgStatusCallback basketballFmgStatusCallback;

    @Override
    public void setBasketballFmgStatusListener(BasketballFmgStatusCallback callback) {
        this.basketballFmgStatusCallback = callback;
    }

    /**
     * Streaming commands like this one forward straight to the device, do nothing while IDLE, and
     * register no callback.
     */
    @Override
    public void updateFmgPhoneImu(float[] data) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.updateFmgAppImuInfo(data);
    }

    @Override
    public void updateFmgPhoneImuAngle(FmgAngleBean data) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.updateFmgAppImuAngle(data);
    }

    @Override
    public void setFmgCameraFacing(boolean front) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The facing flag goes to the device as 1 for front and 0 otherwise.
        instaCamera.setFmgCameraFacing(front ? (short) 1 : (short) 0);
    }

    @Override
    public void speculateFmgTargetFollow(FmgTargetFollowParams data) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.speculateFmgTargetFollow(data);
    }

    @Override
    public void compositionFmgTargetFollow() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.compositionFmgTargetFollow();
    }

    @Override
    public void exitFmgTargetFollow() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.exitFmgTargetFollow();
    }

    @Override
    public void lostFmgTargetFollow() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.lostFmgTargetFollow();
    }

    @Override
    public void startOrUpdateFmgTargetFollow(FmgTargetFollowParams data) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startOrUpdateFmgTargetFollow(data);
    }

    @Override
    public void initFmgRecMode(FmgModel.PtzRecMode recMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.initFmgRecMode(recMode);
    }

    @Override
    public void basketballInitNoBask() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.ptzBasketballInitNoBask();
    }

    @Override
    public void setBasketballMode(FmgModel.PtzBaksetballMode mode, FmgModel.PtzBaksetballState state, FmgModel.PtzBaksetballTransition transition) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.ptzBasketballA2G(mode, state, transition);
    }

    @Override
    public void setFmgAppStatus(int status, int appType) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Both ints are narrowed to short, so values outside -32768..32767 wrap around.
        instaCamera.setFmgAppStatus((short) status, (short) appType);
    }

    @Override
    public void enableFmgHandDrag(ArrayList hands) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.enableFmgHandDrag(hands);
    }

    @Override
    public void disableFmgHandDrag(ArrayList hands) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.disableFmgHandDrag(hands);
    }

    @Override
    public void setFmgDwSrcEventState(boolean enable) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setDwSrcEventState(enable);
    }

    @Override
    public void fmgVibration() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.fmgVibration();
    }

    @Override
    public void setFmgAction(short action) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgAction(action);
    }

    /**
     * The list's monitor guards the change, and duplicates are skipped, so one listener is called
     * once per event.
     */
    @Override
    public void addFmgButtonClickListener(IFmgButtonClickListener listener) {
        synchronized (buttonClickListeners) {
            if (!buttonClickListeners.contains(listener)) {
                buttonClickListeners.add(listener);
            }
        }
    }

    @Override
    public void removeFmgButtonClickListener(IFmgButtonClickListener listener) {
        synchronized (buttonClickListeners) {
            buttonClickListeners.remove(listener);
        }
    }

    /**
     * While a calibration runs, a second call is ignored and its callback is not called. A call
     * made while IDLE is also dropped without a report.
     */
    @Override
    public void calibrateGyro(ICalibrateGyroCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (calibrateGyroCallback == null) {
            calibrateGyroCallback = callback;
            instaCamera.startFmgCalibrate();
        }
    }

    /**
     * Not gated on the sync status. The listener is kept under the returned ID so it can receive
     * progress and completion notifications.
     */
    @Override
    public void startFmgUpgrade(byte[] firmwareBin, boolean forceUpgrade, int flashType, boolean noNeed, IFmgUpgradeListener listener) {
        callbacks.put(instaCamera.startFmgUpgrade(firmwareBin, forceUpgrade, flashType, noNeed), listener);
    }

    @Override
    public void cancelFmgUpgrade() {
        // Only sends the cancel. The listener stays registered until a cancel or completion reply
        // removes it.
        instaCamera.cancelFmgUpgrade();
    }

    @Override
    public void startFmgAITrackUpgrade(AITrackUpgradeConfig info, IFmgAiTrackerUpgradeListener listener) {
	    callbacks.put(instaCamera.startFmgAITrackUpgrade(info), listener);
    }

    @Override
    public void cancelFmgAiTrackerUpgrade() {
        instaCamera.cancelFmgAITrackUpgrade();
    }

    @Override
    public void startFmgHeartBeat() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startFmgHeartBeat();
    }

    @Override
    public void stopFmgHeartBeat() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.stopFmgHeartBeat();
    }

    @Override
    public void startFmgRecMode(FmgModel.PtzRecMode recMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startFmgRecMode(recMode);
    }

    @Override
    public void stopFmgRecMode(FmgModel.PtzRecMode recMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.stopFmgRecMode(recMode);
    }

    @Override
    public void updateHbRecMode(FmgModel.PtzRecMode recMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.updateHbRecMode(recMode);
    }

    /**
     * Unlike most commands, this reports CameraConstants.ErrorCode.ERROR to the callback while
     * IDLE instead of doing nothing.
     */
    @Override
    public void backCenter(IFmgBackCenterCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                callback.onResult(CameraConstants.ErrorCode.ERROR);
            }

            return;
        }
        long reqId = instaCamera.backCenter();
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void setFmgZoomScale(short scale) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgZoomScale(scale);
    }

    /**
     * The callback is kept twice: under the request ID for the run-control acknowledgement (1017)
     * and in fmgAngleCallback for the completion notification (2010). A null callback clears
     * fmgAngleCallback.
     */
    @Override
    public void setFmgAngle(float x, float y, float z, IFmgSetAngleCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        fmgAngleCallback = callback;
        long reqId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE, x, y, z);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    /**
     * -1 means no angle sequence is pending. Info type 2010 uses this ID to find the sequence
     * callback.
     */
    public long angleSeqRequestId = -1;

    @Override
    public void setFmgAngleSeq(List fmgAngleSeq, IFmgSetFmgAngleSeqCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The new ID replaces any earlier one, so progress and completion reach only the latest
        // sequence.
        angleSeqRequestId = instaCamera.setFmgAngleSeq(fmgAngleSeq);
        callbacks.put(angleSeqRequestId, callback);
    }

    /**
     * Speed shares the run-control command with angle but has no completion slot, so only the
     * acknowledgement reaches the callback.
     */
    @Override
    public void setFmgSpeed(float x, float y, float z, IFmgSetSpeedCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED, x, y, z);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void getFmgAngle(IFmgGetAngleCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void getFmgSpeed(IFmgGetSpeedCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void setFmgIdle(IFmgSetIdleCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Idle mode sends zero on all three axes.
        long reqId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_IDLE, 0, 0, 0);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void getFmgBleAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.getFmgBleAnalyticsData();
        // Stored even when null; instanceof in the reply handler skips a null entry.
        callbacks.put(reqId, callback);
    }

    @Override
    public void clearFmgBleAnalyticsData() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.clearFmgBleAnalyticsData();
    }

    @Override
    public void getFmgAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.getFmgAnalyticsData();
        callbacks.put(reqId, callback);
    }

    @Override
    public void clearFmgAnalyticsData() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.clearFmgAnalyticsData();
    }

    /**
     * Pattern shared by the settings setters. The call is ignored while IDLE, before settings are
     * synced, or for a null value. Otherwise the old value is read, the cache is updated at once,
     * the command is sent, and a callback holding the old value is registered under the request
     * ID.
     */
    @Override
    public void setFmgRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == rcSpeed) {
            return;
        }

        FmgModel.PtzRcSpeed old = getFmgRcSpeed();
        this.settingsParams.ptzRcSpeed = rcSpeed;
        long reqId = instaCamera.setFmgSettingRcSpeed(rcSpeed);
        callbacks.put(reqId, new PtzRcSpeedCallback(this, old));
    }

    @Override
    public void setFmgFollowSpeed(FmgModel.PtzFollowSpeed followSpeed) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == followSpeed) {
            return;
        }

        FmgModel.PtzFollowSpeed old = getFmgFollowSpeed();
        this.settingsParams.ptzFollowSpeed = followSpeed;
        long reqId = instaCamera.setFmgSettingFollowSpeed(followSpeed);
        callbacks.put(reqId, new PtzFollowSpeedCallback(this, old));
    }

    @Override
    public void setFmgHvMode(FmgModel.PtzHvMode hvMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == hvMode) {
            return;
        }

        FmgModel.PtzHvMode old = getFmgHvMode();
        this.settingsParams.ptzHvMode = hvMode;
        long reqId = instaCamera.setFmgSettingHvMode(hvMode);
        callbacks.put(reqId, new HvModeCallback(this, old));
    }

    @Override
    public void setFmgZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeed) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == zoomSpeed) {
            return;
        }

        FmgModel.PtzZoomSpeed old = getFmgZoomSpeed();
        this.settingsParams.ptzZoomSpeed = zoomSpeed;
        long reqId = instaCamera.setFmgSettingZoomSpeed(zoomSpeed);
        callbacks.put(reqId, new PtzZoomSpeedCallback(this, old));
    }

    @Override
    public void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == horizontalDir) {
            return;
        }

        FmgModel.PtzRcHorizontalDir old = getFmgHorizontalDir();
        this.settingsParams.ptzRcHorizontalDir = horizontalDir;
        long reqId = instaCamera.setFmgSettingRcHorizontalDir(horizontalDir);
        callbacks.put(reqId, new PtzRcHorizontalDirCallback(this, old));
    }

    @Override
    public void setFmgVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == verticalDir) {
            return;
        }

        FmgModel.PtzRcVerticalDir old = getFmgVerticalDir();
        this.settingsParams.ptzRcVerticalDir = verticalDir;
        long reqId = instaCamera.setFmgSettingRcVerticalDir(verticalDir);
        callbacks.put(reqId, new PtzRcVerticalDirCallback(this, old));
    }

    /**
     * Same pattern as setFmgRcSpeed, without the null check on the value.
     */
    @Override
    public void setFmgSoundEnable(FmgModel.PtzSoundMode soundEnable) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzSoundMode old = getFmgSoundEnable();
        this.settingsParams.ptzSoundEnable = soundEnable;
        long reqId = instaCamera.setFmgSettingSoundEnable(soundEnable);
        callbacks.put(reqId, new PtzSoundModeCallback(this, old));
    }

    @Override
    public void setFmgMode(FmgModel.PtzMode ptzMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == ptzMode) {
            return;
        }

        FmgModel.PtzMode old = this.getFmgMode();
        this.settingsParams.ptzMode = ptzMode;
        long reqId = instaCamera.setFmgSettingsMode(ptzMode);
        callbacks.put(reqId, new PtzModeSettingsCallback(this, old));
    }

    @Override
    public void setFmgLedBrightness(int ledBrightness) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        // The brightness is clamped to 0..100 before it is cached and sent, so 150 becomes 100 and
        // -5 becomes 0.
        if (ledBrightness > 100) {
            ledBrightness = 100;
        }
        if (ledBrightness < 0) {
            ledBrightness = 0;
        }

        // May be -1 when the cache holds no brightness.
        int old = getFmgLedBrightness();
        this.settingsParams.ptzLedBrightness = ledBrightness;
        long reqId = instaCamera.setSettingLedBrightness(ledBrightness);
        callbacks.put(reqId, new LedBrightnessCallback(this, old));
    }

    @Override
    public void setFmgDirectionMemoryMode(FmgModel.PtzEnableSaveHv enableSaveHv) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzEnableSaveHv old = getFmgDirectionMemoryMode();
        this.settingsParams.ptzEnableSaveHv = enableSaveHv;
        long reqId = instaCamera.setFmgSettingEnableSaveHv(enableSaveHv);
        callbacks.put(reqId, new IFmgSetSettingsCallback() {
            @Override
            public void onSetSettingsCallback(int errorCode) {
                // On failure it logs a warning and restores the previous value into whatever
                // settingsParams holds now, which may be a newer object if settings were read
                // again in the meantime.
                if (errorCode != 0) {
                    CameraWarnLogger.logWarning("setFmgDirectionMemoryMode failed, errorCode: ", errorCode, LOGGER);
                    FmgSettingsParams params = settingsParams;
                    if (params != null) {
                        params.ptzEnableSaveHv = old;
                    }
                }
            }
        });
    }

    @Override
    public void setFmgVirtualRc(int dirH, int dirV) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Both directions are narrowed to short, so 40000 would wrap to -25536.
        instaCamera.setFmgVirtualRc((short) dirH, (short) dirV);
    }

    /**
     * Unlike the settings setters, this does not need synced settings. The old active time and the
     * caller's callback both go to SetActiveTimeCallback.
     */
    @Override
    public void setActiveTime(long activeTime, final ISetOptionsCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long old = this.activeTime;
        this.activeTime = activeTime;
        long reqId = instaCamera.setFmgActiveTime(activeTime);
        callbacks.put(reqId, new SetActiveTimeCallback(this, old, callback));
    }

    /**
     * Like the settings setters, the cache is updated first, and the old degree goes to
     * SetVerticalTrimDegreeCallback.
     */
    @Override
    public void setFmgVerticalTrimDegree(float degree) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        float old = this.verticalTrimDegree;
        this.verticalTrimDegree = degree;
        long reqId = instaCamera.setFmgVerticalTrimDegree(degree);
        callbacks.put(reqId, new SetVerticalTrimDegreeCallback(this, old));
    }

    /**
     * The cache is updated in the reply handler for type 1020, not here, and only on success.
     */
    @Override
    public void resetFmgDefaultSettings(final IFmgSetResetDefaultCallback resetCallback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.resetFmgDefaultSettings();
        if (resetCallback != null) {
            callbacks.put(reqId, resetCallback);
        }
    }

    /**
     * The callback gets the acknowledgement only; timelapse state is not cached.
     */
    @Override
    public void setFmgTimeElapse(FmgModel.PtzTemMode temMode, FmgModel.PtzTemState temState, int interval, IFmgSetTimeElapseCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.setFmgTimeElapse(temMode, temState, interval);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }

    }

    @Override
    public void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, IFmgSetTrackSensitivityModeCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.setFmgTrackSensitivityMode(mode);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }

    }

    @Override
    public void getFmgTrackSensitivityMode(IFmgGetTrackSensitivityModeCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long reqId = instaCamera.getFmgTrackSensitivityMode();
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    /**
     * Requires tracker settings to have been read. The cache is not changed here: the requested
     * mode and the caller's callback go to AiTrackerStandbyCallback, which handles the reply.
     */
    @Override
    public void setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode mode, IFmgSetAiTrackerSettingsCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (aiTrackerSettings == null || mode == null) {
            return;
        }
        long reqId = instaCamera.setAiTrackerStandbyMode(mode);
        callbacks.put(reqId, new AiTrackerStandbyCallback(this, mode, callback));
    }

    /**
     * Same flow as setAiTrackerStandbyMode, with the one-palm-shoot value.
     */
    @Override
    public void setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot, IFmgSetAiTrackerSettingsCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (aiTrackerSettings == null || onePlamShoot == null) {
            return;
        }
        long reqId = instaCamera.setAiTrackerOnePlamShoot(onePlamShoot);
        callbacks.put(reqId, new PtzAiTrackerOnePlamShootCallback(this, onePlamShoot, callback));
    }

    /**
     * Same flow as setAiTrackerStandbyMode, with the auto-standby time.
     */
    @Override
    public void setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime, IFmgSetAiTrackerSettingsCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (aiTrackerSettings == null || autoStandbyTime == null) {
            return;
        }
        long reqId = instaCamera.setAiTrackerAutoStandbyTime(autoStandbyTime);
        callbacks.put(reqId, new PtzAiTrackerAutoStandbyCallback(this, autoStandbyTime, callback));
    }

    @Override
    public void setOnFmgSurroundShootCallBack(FmgSurroundShootFinishCallback callback) {
        surroundShootFinishCallback = callback;
    }

    /**
     * Same pattern as setFmgRcSpeed, without the null check on the value.
     */
    @Override
    public void setRoll360(FmgModel.PtzRoll360 roll360) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzRoll360 old = getRoll360();
        this.settingsParams.ptzRoll360 = roll360;
        long reqId = instaCamera.setFmgSettingRoll360(roll360);
        callbacks.put(reqId, new Roll360Callback(this, old));
    }

    @Override
    public void setPitchLed(FmgModel.PtzPitchLed pitchLed) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzPitchLed old = getPitchLed();
        this.settingsParams.ptzPitchLed = pitchLed;
        long reqId = instaCamera.setFmgSettingPitchLed(pitchLed);
        callbacks.put(reqId, new PitchLedCallback(this, old));
    }

    @Override
    public void setQuickStartEnable(FmgModel.PtzQuickStart quickStartEnable) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzQuickStart old = getQuickStartEnable();
        this.settingsParams.ptzQuickStart = quickStartEnable;
        long reqId = instaCamera.setFmgSettingQuickStart(quickStartEnable);
        callbacks.put(reqId, new PtzQuickStartCallback(this, old));
    }

    @Override
    public void setMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzMotorStrength old = getMotorStrength();
        this.settingsParams.ptzMotorStrength = motorStrength;
        long reqId = instaCamera.setFmgSettingMotorStrength(motorStrength);
        callbacks.put(reqId, new PtzMotorStrengthCallback(this, old));
    }

    @Override
    public void setFmgSurroundShoot(FmgModel.PtzSurroundShoot surroundShoot) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams) {
            return;
        }

        FmgModel.PtzSurroundShoot old = getPtzSurroundShoot();
        this.settingsParams.ptzSurroundShoot = surroundShoot;
        long reqId = instaCamera.setFmgSettingSurroundShoot(surroundShoot);
        callbacks.put(reqId, new SurroundShootCallback(this, old));
    }

    @Override
    public void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay modeWay) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        if (null == this.settingsParams || null == modeWay) {
            return;
        }

        FmgModel.PtzSwitchModeWay old = getFmgSwitchModeWay();
        this.settingsParams.ptzSwitchModeWay = modeWay;
        long reqId = instaCamera.SetFmgSettingSwitchModeWay(modeWay);
        callbacks.put(reqId, new SwitchModeWayCallback(this, old));
    }

    /**
     * Sends GROLL_STOP without registering a request and clears the roll slot, so a later
     * roll-finish notification falls through to the generic completion path.
     */
    @Override
    public void stopFmgRoll360Action() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgRoll360Action(FmgModel.PtzRoll360Action.GROLL_STOP);
        roll360ActionCallback = null;
    }

    @Override
    public void setFmgRoll360Action(FmgModel.PtzRoll360Action action, IFmgSetRoll360ActionCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Only GROLL_INIT, GROLL_MOVE and GROLL_STOP are accepted. Any other action reports ERROR
        // at once and sends nothing.
        if (action != FmgModel.PtzRoll360Action.GROLL_INIT && action != FmgModel.PtzRoll360Action.GROLL_MOVE && action != FmgModel.PtzRoll360Action.GROLL_STOP) {
            if (callback != null) {
                callback.onSetRoll360ActionCallback(CameraConstants.ErrorCode.ERROR);
            }
            return;
        }
        // Stored before the command goes out, so completion through info type 2010 finds it. The
        // acknowledgement comes through type 1040 under the request ID.
        roll360ActionCallback = callback;
        long reqId = instaCamera.setFmgRoll360Action(action);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void setFmgPano(FmgModel.PtzPanoMode panoMode) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgPano(panoMode);
    }

    @Override
    public void setFmgPanoIndex(short index, FmgModel.PtzPanoIndexFrame frame, IFmgSetPanoIndexCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Kept in panoIndexCallback for the finish or not-supported notification, and under the
        // request ID for the run-control acknowledgement.
        panoIndexCallback = callback;
        long reqId = instaCamera.setPanoIndex(index, frame);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public float getFmgVerticalTrimDegree() {
        return verticalTrimDegree;
    }

    /**
     * Has no IDLE guard. It is also called by the status handler during sync and when the tracker
     * comes online.
     */
    @Override
    public void updateAiTrackerSettings() {
        long reqId = instaCamera.getAiTrackerSettings();
        callbacks.put(reqId, new AiTrackerSettingsCallback(this));
    }

    /**
     * Outside sync, the reply only refreshes aiTrackerDeviceInfo. The flag is still set but has no
     * effect until the next beginSync clears it.
     */
    @Override
    public void updateAiTrackerDeviceInfo() {
        long reqId = instaCamera.getAiTrackerDeviceInfo();
        // Completes the AI-tracker-info step of the sync when the info arrives during SYNCING_OPTIONS.
        callbacks.put(reqId, (IFmgGetAiTrackerDeviceInfoCallback) resp -> {
            LOGGER.d("updateAiTrackerDeviceInfo onhandle resp");
            aiTrackerDeviceInfo = new TrackerDeviceInfo(resp.sn, resp.type, resp.kernelVersion, resp.modelVersionList);
            aiTrackerInfoSynced = true;
            if (curSyncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
                notifySyncIfComplete(syncCompleteCallback);
            }
        });
    }

    @Override
    public int getBatteryLevel() {
        // 0 while no status has arrived.
        return deviceStatus != null ? deviceStatus.batteryLevel : 0;
    }

    @Override
    public boolean isHighTemperature() {
        return deviceStatus != null && deviceStatus.isOverTemp;
    }

    @Override
    public boolean isLowTemperature() {
        return deviceStatus != null && deviceStatus.isLowTemp;
    }

    @Override
    public boolean isFmgStalled() {
        return deviceStatus != null && deviceStatus.isStalled;
    }

    @Override
    public FmgModel.PtzMode getFmgMode() {
        // Prefers the synced settings and falls back to the last pushed status. It returns null
        // when neither is known.
        return settingsParams != null ? settingsParams.ptzMode : (deviceStatus != null ? deviceStatus.ptzMode : null);
    }

    @Override
    public boolean isAiOnline() {
        return deviceStatus != null && deviceStatus.aiOnline;
    }

    @Override
    public int getFmgLedBrightness() {
        // -1 when settings or brightness are missing. ptzLedBrightness is null-checked before it
        // is unboxed.
        return settingsParams != null && settingsParams.ptzLedBrightness != null ? settingsParams.ptzLedBrightness : -1;
    }

    @Override
    public FmgModel.PtzEnableSaveHv getFmgDirectionMemoryMode() {
        return settingsParams != null ? settingsParams.ptzEnableSaveHv : null;
    }

    @Override
    public long getActiveTime() {
        return activeTime;
    }

    @Override
    public FmgModel.PtzAiTrackerOnePlamShoot getAiTrackerOnePlamShoot() {
        return aiTrackerSettings != null ? aiTrackerSettings.onePlamShoot : null;
    }

    @Override
    public FmgModel.PtzAiTrackerStandbyMode getAiTrackerStandbyMode() {
        return aiTrackerSettings != null ? aiTrackerSettings.standbyMode : null;
    }

    @Override
    public FmgModel.PtzAiTrackerAutoStandbyTime getAiTrackerAutoStandbyTime() {
        return aiTrackerSettings != null ? aiTrackerSettings.autoStandbyTime : null;
    }

    @Override
    public String getAiTrackerDeviceSn() {
        return aiTrackerDeviceInfo != null ? aiTrackerDeviceInfo.serial : null;
    }

    @Override
    public String getAiTrackerDeviceType() {
        return aiTrackerDeviceInfo != null ? aiTrackerDeviceInfo.type : null;
    }

    @Override
    public List getAiTrackerDeviceModelVersionList() {
        return aiTrackerDeviceInfo != null ? aiTrackerDeviceInfo.modelVersionList : null;
    }

    @Override
    public String getAiTrackerDeviceKernelVersion() {
        return aiTrackerDeviceInfo != null ? aiTrackerDeviceInfo.kernelVersion : null;
    }

    @Override
    public FmgModel.PtzRoll360 getRoll360() {
        return settingsParams != null ? settingsParams.ptzRoll360 : null;
    }

    @Override
    public FmgModel.PtzPitchLed getPitchLed() {
        return settingsParams != null ? settingsParams.ptzPitchLed : null;
    }

    @Override
    public FmgModel.PtzSurroundShoot getPtzSurroundShoot() {
        return settingsParams != null ? settingsParams.ptzSurroundShoot : null;
    }

    @Override
    public FmgModel.PtzMotorStrength getMotorStrength() {
        return settingsParams != null ? settingsParams.ptzMotorStrength : null;
    }

    @Override
    public FmgModel.PtzQuickStart getQuickStartEnable() {
        return settingsParams != null ? settingsParams.ptzQuickStart : null;
    }

    @Override
    public boolean isFmgSportMode() {
        return deviceStatus != null && deviceStatus.sportMode;
    }

    @Override
    public boolean isFmgSleep() {
        return deviceStatus != null && deviceStatus.sleep;
    }

    @Override
    public FmgModel.PtzSoundMode getFmgSoundEnable() {
        return settingsParams != null ? settingsParams.ptzSoundEnable : null;
    }

    @Override
    public FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return settingsParams != null ? settingsParams.ptzRcVerticalDir : null;
    }

    @Override
    public FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return settingsParams != null ? settingsParams.ptzSwitchModeWay : null;
    }

    @Override
    public FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return settingsParams != null ? settingsParams.ptzRcHorizontalDir : null;
    }

    @Override
    public FmgModel.PtzZoomSpeed getFmgZoomSpeed() {

        return settingsParams != null ? settingsParams.ptzZoomSpeed : null;
    }

    @Override
    public FmgModel.PtzHvMode getFmgHvMode() {
        return settingsParams != null ? settingsParams.ptzHvMode : null;
    }

    @Override
    public FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        return settingsParams != null ? settingsParams.ptzFollowSpeed : null;
    }

    @Override
    public FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return settingsParams != null ? settingsParams.ptzRcSpeed : null;
    }

    /**
     * Reports ERROR while IDLE. Otherwise the reply arrives through the AsyncReqResult case.
     */
    @Override
    public void setFmgButtonEnabled(FmgButtonAbleParams params, INormalResultOperationCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                callback.onResult(CameraConstants.ErrorCode.ERROR);
            }

            return;
        }
        long reqId = instaCamera.setFmgButtonEnable(params);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public void setFmgButtonDisabled(FmgButtonAbleParams params, INormalResultOperationCallback callback) {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            if (callback != null) {
                callback.onResult(CameraConstants.ErrorCode.ERROR);
            }

            return;
        }
        long reqId = instaCamera.setFmgButtonDisable(params);
        if (callback != null) {
            callbacks.put(reqId, callback);
        }
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public void clearFmgRc() {
        if (curSyncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgAction((short) 3);
    }

    /**
     * Set by beginSync and read by the status handler and the AI tracker replies. It stays set
     * after sync finishes.
     */
    public INormalCallback syncCompleteCallback;
    /**
     * Changed under its own monitor in add and remove, and cleared by destroy.
     */
    public final ArrayList<IFmgButtonClickListener> buttonClickListeners = new ArrayList<>();

}
