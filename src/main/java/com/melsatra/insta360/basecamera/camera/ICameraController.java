/*
 * Defines everything a camera controller offers: lifecycle, sync status, option reads and writes,
 * file transfer, capture and recording, Wi‑Fi, charge box, remote, gimbal and preview streaming,
 * along with the callback and listener types these operations report through. Only a small group
 * of methods is abstract. The rest are default methods that do nothing, return a placeholder such
 * as -1, 0, "", false or null, or call the supplied callback at once with a fixed code, so an
 * implementation overrides only what its device supports. Asynchronous results come back through
 * the nested callback interfaces, most of which extend the empty IBaseOperationCallback. Callers
 * should treat a placeholder as "not known", and must not assume every default calls its callback,
 * because many return without calling it.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.model.CameraOrientation;
import camera.model.CameraDeviceInfo;
import android.os.Handler;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.PreviewImageNotify;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.camera.wifiproxy.IWifiProxyData;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzBasketballG2ARespMsg;
import com.melsatra.fmg.response.FmgGetAiTrackerDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgAngleBean;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.fmg.upgrade.AITrackUpgradeConfig;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.onecamera.CameraLiveOptions;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.cameranotification.BTPeripheral;
import com.melsatra.onecamera.cameranotification.DashCamInfo;
import com.melsatra.onecamera.cameranotification.IntervalRecInfo;
import com.melsatra.onecamera.cameranotification.NotifyCameraSubMode;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.NotifyWifiConnectResult;
import com.melsatra.onecamera.cameranotification.QuickReaderStatus;
import com.melsatra.onecamera.cameranotification.WifiScanInfo;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.CtrlPreRecord;
import com.melsatra.onecamera.camerarequest.DownLoadInfo;
import com.melsatra.onecamera.camerarequest.DownloadListResultSync;
import com.melsatra.onecamera.camerarequest.SetFavoriteList;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.CaptureBeautyParam;
import com.melsatra.onecamera.cameraresponse.CloudStorageBindParams;
import com.melsatra.onecamera.cameraresponse.CloudStorageUploadParams;
import com.melsatra.onecamera.cameraresponse.EditInfo;
import com.melsatra.onecamera.cameraresponse.FileInfo;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageBindStatusResp;
import com.melsatra.onecamera.cameraresponse.GetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.GetConnectWifiListResp;
import com.melsatra.onecamera.cameraresponse.P3ExternParam;
import com.melsatra.onecamera.cameraresponse.RenderVlpActionResp;
import com.melsatra.onecamera.cameraresponse.RenderVlpEuler;
import com.melsatra.onecamera.cameraresponse.RenderVlpQuat;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.onecamera.cameraresponse.ResolutionLimit;
import com.melsatra.onecamera.cameraresponse.SetCloudStorageUploadStatusResp;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableParams;
import com.melsatra.onecamera.cameraresponse.SetNetworkConfigEnableResp;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.onestream.ImageData;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Implementations must provide the abstract lifecycle, readiness, sync-status, wiring and
 * notification methods, plus startSync, fetchCameraType and fetchWifiInfo. Member interfaces
 * declared inside are implicitly public and static, so code can name them as
 * ICameraController.ISetOptionsCallback without an instance.
 */
public interface ICameraController {

    /**
     * 初始化
     */
    void init();

    /**
     * 冻结
     */
    void freeze();

    /**
     * 解冻
     */
    void unfreeze();

    /**
     * 是否冻结
     */
    boolean isFrozen();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 相机是否准备好
     */
    boolean isReady();

    /**
     * Default false, so only controllers that override it ever report this pano power mode.
     */
    default boolean isCameraPowerPanoMode() {
        return false;
    }

    /**
     * 是否仅支持蓝牙连接
     */
    boolean onlySupportBleConnect();

    /**
     * 版本号有效长度
     */
    int getVersionValidLength();

    /**
     * 设置相机信息
     */
    void setInstaCamera(InstaCamera camera);

    /**
     * 设置相机SN号
     */
    default void setSerial(String serial) {
    }

    /**
     * 获取相机SN号
     */
    default String getSerial() {
        // The empty-string default keeps getCameraName below working: with no serial it yields "".
        return "";
    }

    /**
     * 获取相机名字
     */
    default String getCameraName() {
        // Relies on getSerial returning non-null. An override that returns null makes sn.length()
        // throw NullPointerException.
        String sn = getSerial();
        // Keeps at most the last six characters. A 10-character serial gives max(0, 4) = 4, so
        // substring(4) returns the final six. A 4-character serial gives max(0, -2) = 0, so the
        // whole serial is returned. An empty serial returns "".
        return sn.substring(Math.max(0, sn.length() - 6));
    }

    /**
     * 获取VR180传感器Serial
     */
    default String getVR180SenorSerial() {
        // The sensor-serial getters default to "" rather than null, so string operations on the
        // result need no null check when they are not overridden.
        return "";
    }

    /**
     * 获取VR360传感器0 Serial
     */
    default String getVR360Senor0Serial() {
        return "";
    }

    /**
     * 获取VR360传感器1 Serial
     */
    default String getVR360Senor1Serial() {
        return "";
    }

    /**
     * 相机传感器序列号
     */
    default String[] getSensorSerials() {
        // An empty array instead of null lets callers loop over the result without a null check.
        return new String[0];
    }

    /**
     * -1 is the "not reported" value. Many int getters below use the same sentinel, so compare
     * against it before using a result as an index or code.
     */
    default int getSensorType() {
        return -1;
    }

    /**
     * Defaults to NORMAL, so rendering code gets a usable orientation even when the device reports
     * none.
     */
    default CameraOrientation getSensorRotate() {
        return CameraOrientation.NORMAL;
    }

    /**
     * 设置相机当前状态
     */
    void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status);

    /**
     * 获取之前的相机同步状态
     */
    BaseCamera.CameraSyncStatus getLastCameraSyncStatus();

    /**
     * 获取当前的相机同步状态
     */
    BaseCamera.CameraSyncStatus getCurCameraSyncStatus();

    /**
     * 是否是用户自己拍摄
     */
    boolean isCaptureByUser();

    /**
     * 设置预览管道
     */
    default void setPipeline(ICameraPreviewPipeline pipeline) {
    }

    void setBaseCamera(BaseCamera baseCamera);

    /**
     * The listener stored here receives onSyncStatusChanged with both the previous and the current
     * status. These are the same pair that getLastCameraSyncStatus and getCurCameraSyncStatus
     * expose.
     */
    void setSyncStatusChangeListener(ISyncStatusChangedListener listener);

    /**
     * The default discards the listener. A controller that does not override it never delivers
     * capture status, count, time, key-point or sub-mode changes.
     */
    default void setCaptureStatusChangeListener(ICaptureStatusChangedListener listener) {
    }

    /**
     * The default discards the listener as well, so onPreviewStatusChanged and the gyro, exposure
     * and video data hooks are never called unless this is overridden.
     */
    default void setPreviewStatusChangedListener(IPreviewStatusChangedListener listener) {
    }

    void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback);

    /**
     * Returns null even after setBaseCameraChangedCallback, because that setter is abstract and
     * this default does not read anything it stored. Implementations must override both methods
     * for the getter to return the callback.
     */
    default IBaseCameraChangedCallback getBaseCameraChangedCallback() {
        return null;
    }

    default void setDeveloperConfigProvider(DeveloperConfig.CameraOptionsListener listener) {
    }

    default void setConnectType(BaseCamera.ConnectType connectType) {
    }

    default void setAuthorizationChecker(IAuthorizationChecker checker) {
    }

    default void setNeedCheckAuthorization(INeedCheckAuthorization onNeedCheckAuthorization) {
    }

    default void setAuthorizationID(String authorizationId) {
    }

    /**
     * The default reports failure through onRequestError and never calls
     * onRequestAuthorizationResult. A caller that only implements the result method gets no answer
     * from a controller without authorization support.
     */
    default void requestAuthorization(int type, IRequestAuthorizationCallback callback) {
        if (callback != null) {
            callback.onRequestError();
        }
    }

    /**
     * The default confirms cancellation immediately without contacting the device; type is
     * ignored.
     */
    default void cancelRequestAuthorization(int type, ICancelAuthorizationCallback callback) {
        if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    /**
     * Like the method above, the default reports onAuthorizationCanceled at once.
     */
    default void cancelAuthorization(ICancelAuthorizationCallback callback) {
        if (callback != null) {
            callback.onAuthorizationCanceled();
        }
    }

    default void startReconfirmAuthorization() {
    }

    default void cancelReconfirmAuthorization() {
    }

    /**
     * The activation check list and the start and continue calls are all no-ops by default, so a
     * controller that does not override them runs no camera checks.
     */
    default void setCheckActivationList(List<ICameraCheck> checkActivationList) {
    }

    default void continueCameraCheck() {
    }

    default void startCameraCheck() {
    }

    /**
     * Abstract entry point for device notifications. result is typed Object, so an implementation
     * must check or cast it according to infoType before use.
     */
    void onCameraInfoNotify(int infoType, int param, Object result);


    //*********************相机单机同步*********************//
    void startSync();

    /**
     * The default ignores both arguments. getTimelapseParams below does not return what was passed
     * here.
     */
    default void setTimelapseParams(int cameraType, TimelapseParams params) {
    }

    /**
     * A new TimelapseParams is built on each call, so changes made to the returned object are not
     * kept.
     */
    default TimelapseParams getTimelapseParams(int cameraType) {
        return new TimelapseParams();
    }

    /**
     * The default never calls the callback, so a caller waiting on onSetOptionsResult is not
     * notified.
     */
    default void setVideoResolution(VideoResolution resolution, ISetOptionsCallback callback) {
    }

    /**
     * A new VideoResolution built from three zeros on each call, so a caller always has a non-null
     * object to read.
     */
    default VideoResolution getVideoResolution() {
        return new VideoResolution(0, 0, 0);
    }

    /**
     * Reports code 0 at once although nothing was fetched. cameraType and the options list are
     * ignored.
     */
    default void fetchPhotoOptions(int cameraType, List<String> options, IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * Unlike fetchPhotoOptions, the default reports -9999 with null options, so the callback must
     * handle a null PhotoOptions.
     */
    default void syncPhotoOptions(int cameraType, List<String> options, IGetPhotoOptionsCallback callback) {
        if (callback != null) {
            callback.onGetPhotoOptionsResult(-9999, null);
        }
    }


    //*********************相机多模同步*********************//
    default void beginOptionsTransaction() {
    }

    /**
     * The options transaction runs begin, then init or set, then commit. By default begin and init
     * do nothing and commitOptionsTransaction reports -9999.
     */
    default void initOptionsSet(Options options) {
    }

    /**
     * Reports code 0 immediately although no options were read.
     */
    default void fetchAllOptions(IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * Takes separate arrays of photo, video and timelapse mode codes. The default reads none of
     * them, so even null arrays are accepted, and it reports 0.
     */
    default void fetchAllTypeOptions(int[] photoModes, int[] videoModes, int[] timelapseModes, IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * Reports 0 without reading the option names.
     */
    default void fetchOptions(List<String> options, IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * Reports code 0 with sensor mode -1, the same sentinel that getCameraSensorMode returns.
     */
    default void syncCameraSensorMode(IGetCameraSensorModeCallback callback) {
        if (callback != null) {
            callback.onGetCameraSensorModeResult(0, -1);
        }
    }

    /**
     * Reports 0 although nothing changes, and supportSwitchCameraSensorMode stays false. Check
     * that method before trusting this result.
     */
    default void setCameraSensorMode(int mode, ISetCameraSensorModeCallback callback) {
        if (callback != null) {
            callback.onSetCameraSensorModeResult(0);
        }
    }

    /**
     * 是否支持切换传感器模式
     *
     * @return 支持切换传感器模式为true, 否则为false
     */
    default boolean supportSwitchCameraSensorMode() {
        return false;
    }

    /**
     * Like the other fetch methods, reports 0 at once.
     */
    default void fetchCameraSensorMode(IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * -1 means the sensor mode is not known. isCameraSingleSensorMode below returns false
     * independently of this value.
     */
    default int getCameraSensorMode() {
        return -1;
    }

    default boolean isCameraSingleSensorMode() {
        return false;
    }

    /**
     * Abstract, so every controller must deliver its type through
     * IFetchCameraTypeCallback.onFetchResult. The synchronous getCameraType below defaults to "".
     */
    void fetchCameraType(IFetchCameraTypeCallback callback);

    default String getCameraType() {
        return "";
    }

    /**
     * The sub-mode setters do nothing and never call their callback. The getters return -1.
     */
    default void setSubVideoMode(int subVideoMode, ISetOptionsCallback callback) {
    }

    default int getSubVideoMode() {
        return -1;
    }

    default void setSubPhotoMode(int subPhotoMode, ISetOptionsCallback callback) {
    }

    default int getSubPhotoMode() {
        return -1;
    }

    /**
     * The per-mode photo setters below do nothing by default, and their getters ignore cameraMode.
     * A set followed by a get therefore returns the placeholder, not the value set.
     */
    default void setPhotoSize(int cameraMode, int size) {
    }

    default int getPhotoSize(int cameraMode) {
        return -1;
    }

    /**
     * The burst count getter defaults to 0, not -1, so a zero here does not tell "unset" from
     * "zero shots".
     */
    default void setBurstCaptureNum(int cameraMode, int num) {
    }

    default int getBurstCaptureNum(int cameraMode) {
        return 0;
    }

    default void setPhotoSelfTimer(int cameraMode, int time) {
    }

    default int getPhotoSelfTimer(int cameraMode) {
        return 0;
    }

    default void setBurstCaptureTime(int cameraMode, int time) {
    }

    default int getBurstCaptureTime(int cameraMode) {
        return 0;
    }

    default void setBurstCacheNum(int cameraMode, int val) {
    }

    default int getBurstCacheNum(int cameraMode) {
        return 0;
    }

    /**
     * The AEB count getter returns -1, unlike the burst getters above, which return 0.
     */
    default void setAEBCaptureNum(int cameraMode, int val) {
    }

    default int getAEBCaptureNum(int cameraMode) {
        return -1;
    }

    /**
     * 设置延时摄影的延时间隔时间
     *
     * @param recordDurationS 延时间间隔，单位秒
     */
    default void setRecordDurationS(int cameraMode, int recordDurationS) {
    }

    /**
     * Defaults to 0 seconds for the interval set by setRecordDurationS.
     */
    default int getRecordDurationS(int cameraMode) {
        return 0;
    }

    /**
     * Video resolution ids are set through an ISetPhotoOptionsCallback. The default never calls
     * it.
     */
    default void setVideoResolutionId(int mode, int resolutionId, ISetPhotoOptionsCallback callback) {
    }

    default int getVideoResolutionId(int mode) {
        return -1;
    }

    /**
     * Like setVideoResolutionId, the default neither stores the id nor calls the callback.
     */
    default void setPhotoResolutionId(int cameraMode, int resolutionId, ISetPhotoOptionsCallback callback) {
    }

    default int getPhotoResolutionId(int cameraMode) {
        return -1;
    }

    /**
     * Cache capture is off by default and the flag passed here is discarded.
     */
    default void setCacheCaptureEnable(int cameraMode, boolean enable) {
    }

    default boolean getCacheCaptureEnable(int cameraMode) {
        return false;
    }

    /**
     * The encode-type setters keep nothing, and their getters return -1.
     */
    default void setVideoEncodeType(int encodeType) {
    }

    default int getVideoEncodeType() {
        return -1;
    }

    /**
     * There are two overloads, one global and one per cameraMode. Both return -1 by default, and
     * overriding one does not change what the other returns.
     */
    default int getVideoBitrate() {
        return -1;
    }

    default int getVideoBitrate(int cameraMode) {
        return -1;
    }

    /**
     * The star-lapse export type is discarded, and its getter returns -1.
     */
    default void setStarLapseExportType(int cameraMode, int type) {
    }

    default int getStarLapseExportType(int cameraMode) {
        return -1;
    }

    default void setMainVideoEncodeType(int encodeType) {
    }

    default int getMainVideoEncodeType() {
        return -1;
    }

    /**
     * Pano file saving is off by default. The flag is discarded.
     */
    default void setPanoFileSave(boolean needSave) {
    }

    default boolean getPanoFileSave() {
        return false;
    }

    /**
     * -1 preview count means the count is not known.
     */
    default int getPreviewNum() {
        return -1;
    }

    /**
     * Limits are keyed by sensor count. The default discards them.
     */
    default void setResRecLimit(int sensorCount, List<ResolutionLimit> limitList) {
    }

    /**
     * A new empty ArrayList is returned on each call. Adding to it stores nothing in the
     * controller.
     */
    default List<ResolutionLimit> getResRecLimit(int sensorCount) {
        return new ArrayList<>();
    }

    /**
     * The default ignores the start code.
     */
    default void setAccessCameraFileState(int startCode) {
    }


    //*********************相机多模同步*********************//
    default void saveOptions(ISaveOptionsCallback callback) {
    }

    /**
     * Reports -9999 immediately, whereas saveOptions above never calls its callback at all.
     */
    default void commitOptionsTransaction(INormalResultCallback callback) {
        if (callback != null) {
            callback.onResult(-9999);
        }
    }

    /**
     * Camera live start and stop are no-ops unless overridden.
     */
    default void startCameraLive() {
    }

    default void stopCameraLive() {
    }

    /**
     * Abstract. The callback receives an error code, the SSID and an int Wi‑Fi status.
     */
    void fetchWifiInfo(IFetchCameraWifiInfoCallback callback);

    default WifiInfo getWifiInfo() {
        // A new WifiInfo is built on each call. Its SSID and password are set explicitly to empty
        // strings, so callers read non-null values whatever WifiInfo's own field defaults are.
        WifiInfo info = new WifiInfo();
        info.setSsid("");
        info.setPwd("");
        return info;
    }

    /**
     * The password setters do nothing and never call their callback.
     */
    default void setWifiPwd(String pwd, ISetOptionsCallback callback) {
    }

    default void setKeyboardPwd(String pwd, ISetOptionsCallback callback) {
    }

    /**
     * The app id is discarded and the callback is not called.
     */
    default void setAppId(String appId, INormalResultOperationCallback callback) {
    }

    //setup
    default void fetchBatteryState() {
    }

    /**
     * The battery, storage and capture-state fetches do nothing by default. fetchCaptureState
     * below never calls its callback.
     */
    default void fetchStorageState() {
    }

    default void fetchCaptureState(RequestOptions options, IGetCameraStatusCallback callback) {
    }

    /**
     * Reports 0 although no storage is formatted.
     */
    default void formatStorage(IFormatStorageCallback callback) {
        if (callback != null) {
            callback.onFormatStorageResult(0);
        }
    }

    /**
     * Reports 0. standbyTime is ignored.
     */
    default void setStandByMode(int standbyTime, ISetStandByModeCallback callback) {
        if (callback != null) {
            callback.onSetStandByModeResult(0);
        }
    }

    /**
     * The active time is discarded. getActiveTime returns -1L.
     */
    default void setActiveTime(long activeTime, ISetOptionsCallback callback) {
    }

    default long getActiveTime() {
        return -1L;
    }

    /**
     * -1L lets callers tell "unknown" apart from a real zero of free or total space.
     */
    default long getStorageFreeSpace() {
        return -1L;
    }

    default long getStorageTotalSpace() {
        return -1L;
    }

    /**
     * Reports 0. Both the language and requestOptions are ignored.
     */
    default void setCameraLanguage(int language, ISetOptionsCallback callback, RequestOptions requestOptions) {
        if (callback != null) {
            callback.onSetOptionsResult(0);
        }
    }

    default int getCameraLanguage() {
        return -1;
    }

    /**
     * An empty host and port 0 mean there is no network endpoint to connect to.
     */
    default String getCameraHost() {
        return "";
    }

    default int getPort() {
        return 0;
    }

    /**
     * All firmware and version strings default to "", not null.
     */
    default String getFWVersion() {
        return "";
    }

    default String getCameraFwVersion() {
        return "";
    }

    default String getCameraBleVersion() {
        return "";
    }

    default String getFirmwareRevision() {
        return "";
    }

    default String getFirmwareUploadPath() {
        return "";
    }

    /**
     * No crash is reported by default.
     */
    default boolean hasCrash() {
        return false;
    }

    //下载 & 删除 文件
    default void getDownloadFileList(int startIndex, int count, IGetFileListCallback callback) {
        // Reports code 4417 with a null list and interval 0. The file operations below that take a
        // callback report the same code, so test nErrorCode before reading any list or data.
        if (callback != null) {
            callback.onGetFileListResult(4417, null, 0);
        }
    }

    /**
     * fileType, startIndex and count are ignored. Only the callback is used.
     */
    default void getFileList(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        if (callback != null) {
            callback.onGetFileListResult(4417, null, 0);
        }
    }

    /**
     * Like getFileList, reports 4417 and a null list.
     */
    default void getFileListIncludeRecording(int fileType, int startIndex, int count, IGetFileListCallback callback) {
        if (callback != null) {
            callback.onGetFileListResult(4417, null, 0);
        }
    }

    /**
     * Reports 4417 with a null fileUrl and size 0.
     */
    default void getCameraFile(int type, IGetCameraFileCallback callback) {
        if (callback != null) {
            callback.onGetCameraFileResult(4417, null, 0);
        }
    }

    default String getCameraFileUploadPath() {
        return "";
    }

    /**
     * The callback parameter is named iCallback here. The default reports 4417.
     */
    default void setLogFileTransferState(int type, int state, ISetFileTransferStateCallback iCallback) {
        if (iCallback != null) {
            iCallback.onSetFileTransferStateResult(4417);
        }
    }

    /**
     * Deleting a log file is a no-op by default.
     */
    default void deleteLogFile(int type) {
    }

    /**
     * Reports 4417 with a null EditInfo list.
     */
    default void getEditInfoList(IGetEditInfoListCallback callback) {
        if (callback != null) {
            callback.onGetEditInfoListResult(4417, null);
        }
    }

    /**
     * Reports 4417 with a null FileInfo list.
     */
    default void getFileInfoList(IGetFileInfoListCallback callback) {
        if (callback != null) {
            callback.onGetFileInfoListResult(4417, null);
        }
    }

    /**
     * The favorite list is not read. The callback gets 4417.
     */
    default void setFavoriteList(SetFavoriteList favoriteList, ISetFavoriteListCallback callback) {
        if (callback != null) {
            callback.onSetFavoriteListResult(4417);
        }
    }

    /**
     * Packing a log reuses IGetCameraFileCallback, so the result comes back as code, URL and size,
     * the same as a fetched camera file.
     */
    default void packLogFile(int type, IGetCameraFileCallback callback) {
        if (callback != null) {
            callback.onGetCameraFileResult(4417, null, 0);
        }
    }

    /**
     * The callback comes first and the file list second, the reverse of most methods here. The
     * default reports 4417 without reading fileList.
     */
    default void deleteFileList(IDeleteFileCallback callback, List<String> fileList) {
        if (callback != null) {
            callback.onDeleteFileResult(4417);
        }
    }

    /**
     * The getFile… extra-data methods all report through IGetFileExtraCallback, which carries raw
     * bytes. Each default returns 4417 with null data.
     */
    default void getFileGps(String filename, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileThumbnail(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileThumbnailExt(String fileUrlExt, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileTimelapseTimestamp(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExposureTimeData(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    /**
     * offset and size pick a byte range of gyro data. The default ignores both.
     */
    default void getFileGyroData(String fileUrl, final long offset, long size, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraMetaData(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    /**
     * The default discards the bytes and reports 4417.
     */
    default void setFileExtraMetaData(String fileUrl, byte[] data, final ISetFileExtraCallback callback) {
        if (callback != null) {
            callback.onSetFileExtraResult(4417);
        }
    }

    default void getFileExtraHighlight(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraAutoEditor(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    default void getFileExtraAPEI(String fileUrl, final IGetFileExtraCallback callback) {
        if (callback != null) {
            callback.onGetFileExtraResult(4417, null);
        }
    }

    /**
     * Download progress info is discarded.
     */
    default void updateDownloadInfo(DownLoadInfo downLoadInfo) {
    }


    //***********************************相机拍摄************************************//
    default BaseCamera.CaptureStatus getCaptureStatus() {
        return BaseCamera.CaptureStatus.IDLE;
    }

    default boolean isCameraWorking() {
        return false;
    }

    /**
     * Busy, working and pre-recording all default to false.
     */
    default boolean isCameraBusy() {
        return false;
    }

    default boolean isCameraPreRecording() {
        return false;
    }

    default BaseCamera.CaptureType getCaptureType() {
        return BaseCamera.CaptureType.IDLE;
    }

    default BaseCamera.CaptureSubStatus getCaptureSubStatus() {
        return BaseCamera.CaptureSubStatus.IDLE;
    }

    default BaseCamera.PreviewStatus getPreviewStats() {
        return BaseCamera.PreviewStatus.IDLE;
    }

    /**
     * Counters and times start at 0 by default.
     */
    default int getCaptureCount() {
        return 0;
    }

    default long getCaptureTime() {
        return 0L;
    }

    default long getMediaTime() {
        return 0L;
    }

    /**
     * -1 remaining time means unknown, which is different from 0 time left.
     */
    default int getRemainingTime(int cameraMode) {
        return -1;
    }

    /**
     * The pre-record control is discarded, and the maximum time below is 0.
     */
    default void setPreRecord(CtrlPreRecord ctrlPreRecord) {
    }

    default long getPreRecordMaxTime() {
        return 0;
    }

    default void setRawType(int cameraMode, int rawType) {
    }

    /**
     * The raw type defaults to -1 for every mode.
     */
    default int getRawType(int cameraMode) {
        return -1;
    }

    default void setP3ExternParam(int cameraMode, P3ExternParam externParam) {
    }

    /**
     * Returns null, so callers must null-check before reading extern params.
     */
    default P3ExternParam getP3ExternParam(int cameraMode) {
        return null;
    }

    /**
     * H.265 stream encoding is reported off. setStreamEncode does nothing.
     */
    default boolean isH265StreamEncode() {
        return false;
    }

    default void setStreamEncode(boolean enable) {
    }


    /**
     * Declared among the methods but, like the other member interfaces, it is implicitly static
     * and extends the IBaseOperationCallback marker.
     */
    public interface IGetOptionsCallback extends IBaseOperationCallback {
        void onGetOptionsResult(int nErrorCode, Options options);
    }

    /**
     * The result hands back the Options object itself, not an error code.
     */
    public interface ISaveOptionsCallback extends IBaseOperationCallback {
        void onSaveOptions(Options options);
    }

    /**
     * Reports -9999 with null TimelapseOptionsInfo.
     */
    default void syncTimelapseOptions(int mode, IGetTimelapseOptionsCallback callback) {
        if (callback != null) {
            callback.onGetTimelapseOptionsResult(-9999, null);
        }
    }

    /**
     * The sport mode flag and level are discarded. The getters return false and -1.
     */
    default void setSportModeEnable(int cameraMode, boolean enable) {
    }

    default boolean getSportModeEnable(int cameraMode) {
        return false;
    }

    default void setSportModeLevel(int cameraMode, int sportModeLevel) {
    }

    default int getSportModeLevel(int cameraMode) {
        return -1;
    }

    /**
     * The pano exposure mode is discarded. The getter returns -1.
     */
    default void setPanoExposureMode(int cameraMode, int exposureMode) {
    }

    default int getPanoExposureMode(int cameraMode) {
        return -1;
    }

    /**
     * -1 offset state means not known.
     */
    default int getOffsetState() {
        return -1;
    }

    /**
     * The offset getters return null, not "", so string handling needs a null check.
     */
    default String getOriginalOffset() {
        return null;
    }

    default String getOriginalOffsetV2() {
        return null;
    }

    default String getOriginalOffsetV3() {
        return null;
    }

    default String getMediaOffset() {
        return null;
    }

    default String getMediaOffsetV2() {
        return null;
    }

    default String getMediaOffsetV3() {
        return null;
    }

    /**
     * The single-offset setters do nothing by default.
     */
    default void setOriginalOffset(String offset) {
    }

    /**
     * The order is the three media offsets and then the three original offsets. All six are
     * String, so a swapped argument compiles and goes unnoticed.
     */
    default void setAllOffset(String mediaOffset, String mediaOffsetV2, String mediaOffsetV3, String originalOffset, String originalOffsetV2, String originalOffsetV3) {
    }

    default void setMediaOffset(String offset) {
    }

    /**
     * -1 means the P2P transfer state is unknown.
     */
    default int getP2pTransState() {
        return -1;
    }

    default void setAdoptionSystem(int sysType) {
    }

    /**
     * The cloud, phone-info and network-config methods below do nothing by default and never call
     * their callbacks.
     */
    default void setCloudUploadParams(CloudStorageUploadParams params, ISetCloudUploadParamsCallback callback) {
    }

    default void setCloudPromptInterval(int interval, ISetCloudPromptIntervalCallback callback) {
    }

    default void setShowCloudTab(boolean showCloudTab, ISetShowCloudTabsCallback callback) {
    }

    default void setCloudBindStatus(CloudStorageBindParams params, ISetCloudBindStatusCallback callback) {
    }

    default void getCloudBindStatus(IGetCloudBindStatusCallback callback) {
    }

    default void getCloudUploadParams(IGetCloudUploadStatusCallback callback) {
    }

    default void setPhoneInfo(String phoneBrand, String phoneModel, String phoneOs, ISetPhoneInfoCallback callback) {
    }

    default void setNetworkConfigEnable(SetNetworkConfigEnableParams params, ISetNetWorkConfigEnableCallback callback) {
    }

    /**
     * The Wi‑Fi mode, scan, connect-list and connection defaults likewise never call their
     * callbacks.
     */
    default void getWifiMode(IGetWifiModeCallback callback) {
    }

    default void setWifiMode(int wifiMode, ISetWifiModeCallback callback) {
    }

    default void getWifiScanList(int startIndex, int count, IWifiScanCallback callback) {
    }

    default void getWifiConnectList(IGetWifiConnectListCallback callback) {
    }

    default void setWifiConnectionInfo(WifiConnectionInfo wifiConnectionInfo, IWifiConnectCallback callback) {
    }

    default void setAvailableWifi(WifiConnectionInfo wifiConnectionInfo, ISetAvailableWifiCallback callback) {
    }

    /**
     * Returns a long. The default returns -1L and does not call the callback.
     */
    default long switchWifiChannel(int channel, int channelQuery, INormalResultOperationCallback callback) {
        return -1L;
    }

    /**
     * The quick reader status callback is never called by default.
     */
    default void getQuickReaderStatus(IGetQuickReaderStatusCallback callback) {
    }

    default void setQuickReaderMovingFlag(boolean moving) {
    }

    /**
     * Boxed Boolean so null can stand for "not set". Unboxing the default into a boolean throws
     * NullPointerException.
     */
    default Boolean getQuickReaderMovingFlag() {
        return null;
    }

    /**
     * The dark EIS status callback is never called by default.
     */
    default void getDarkEisStatus(IGetDarkEisStatusCallback callback) {
    }

    /**
     * Reports 0. The country is ignored.
     */
    default void setWifiChannelCountry(String country, ISetOptionsCallback callback) {
        if (callback != null) {
            callback.onSetOptionsResult(0);
        }
    }

    default String getWifiChannelCountry() {
        return "";
    }

    /**
     * Channel 0 and an empty channel list are the defaults.
     */
    default int getCameraWifiChannel() {
        return 0;
    }

    default String getCameraWifiChannelList() {
        return "";
    }

    /**
     * Like switchWifiChannel, returns -1L and does not call the callback.
     */
    default long getWifiInterfStatus(INormalResultOperationCallback callback) {
        return -1L;
    }

    /**
     * -1 means no close type is known.
     */
    default int getNotifyWifiCloseType() {
        return -1;
    }

    //setting
    default void setHdrStatus(int cameraType, boolean enabled) {
    }

    /**
     * HDR status is false for every camera type by default.
     */
    default boolean getHdrStatus(int cameraType) {
        return false;
    }

    /**
     * Sharpness is discarded. The getter returns -1.
     */
    default void setSharpness(int cameraType, int value) {
    }

    default int getSharpness(int cameraType) {
        return -1;
    }

    /**
     * Image flicker is a single global value, unlike setFlicker below, which is keyed by
     * cameraMode.
     */
    default void setImageFlicker(int flicker) {
    }

    default int getImageFlicker() {
        return -1;
    }

    /**
     * The maximum record time getter returns 0, not -1.
     */
    default void setMaxRecordTime(int cameraMode, int maxRecordTime) {
    }

    default int getMaxRecordTime(int cameraMode) {
        return 0;
    }

    /**
     * Live photo status is discarded, and its getter returns -1.
     */
    default void setLivePhotoSwitch(int cameraType, int status) {
    }

    default int getLivePhotoSwitch(int cameraType) {
        return -1;
    }

    /**
     * The photo HDR type getter returns 0, unlike most int getters here, which return -1.
     */
    default void setPhotoHdrType(int cameraType, int hdrType) {
    }

    default int getPhotoHdrType(int cameraType) {
        return 0;
    }

    /**
     * The ISO limit is discarded. The getter returns -1.
     */
    default void setISOTopLimit(int cameraMode, int isoTopLimit) {
    }

    default int getISOTopLimit(int cameraMode) {
        return -1;
    }

    /**
     * The FOV setter takes an ISetPhotoOptionsCallback that the default never calls.
     */
    default void setFovType(int cameraMode, int fovType, ISetPhotoOptionsCallback callback) {
    }

    default int getFovType(int cameraMode) {
        return -1;
    }

    /**
     * The distortion correction value is discarded.
     */
    default void setFovDistortionCorrection(int cameraMode, int value) {
    }

    default int getFovDistortionCorrection(int cameraMode) {
        return -1;
    }

    /**
     * The focus sensor is a single value, not per mode.
     */
    default void setFocusSensor(int focusSensor) {
    }

    default int getFocusSensor() {
        return -1;
    }

    /**
     * Global and per-mode metering flags are separate settings. Both default to false and ignore
     * writes.
     */
    default void setMeteringEnableGlobal(boolean meteringEnableGlobal) {
    }

    default boolean getMeteringEnableGlobal() {
        return false;
    }

    default void setMeteringEnable(int cameraMode, boolean meteringEnable) {
    }

    default boolean getMeteringEnable(int cameraMode) {
        return false;
    }

    /**
     * Dark EIS also has a global and a per-mode flag, with the same defaults.
     */
    default void setDarkEisEnableGlobal(boolean darkEisEnableGlobal) {
    }

    default boolean getDarkEisEnableGlobal() {
        return false;
    }

    default void setDarkEisEnable(int cameraMode, boolean darkEisEnable) {
    }

    default boolean getDarkEisEnable(int cameraMode) {
        return false;
    }

    /**
     * FlowState horizon takes an int, while setFlowstateEnable below takes a boolean.
     */
    default void setFlowstateHorizonEnable(int cameraType, int flowstateHorizonEnable) {
    }

    default int getFlowstateHorizonEnable(int cameraType) {
        return -1;
    }

    /**
     * The FlowState enable flags are discarded and read back as false.
     */
    default void setFlowstateEnable(int cameraType, boolean enabled) {
    }

    default boolean getFlowstateEnable(int cameraType) {
        return false;
    }

    default void setFlowstateVideoEnable(int cameraType, boolean enabled) {
    }

    default boolean getFlowstateVideoEnable(int cameraType) {
        return false;
    }

    /**
     * FlowStateLevel and FlowStateLevelByCv5 are two independent setting pairs, each defaulting to
     * -1.
     */
    default void setFlowStateLevel(int cameraType, int level) {
    }

    default int getFlowStateLevel(int cameraType) {
        return -1;
    }

    default void setFlowStateLevelByCv5(int cameraType, int level) {
    }

    default int getFlowStateLevelByCv5(int cameraType) {
        return -1;
    }

    /**
     * The BT wakeup state defaults to 0, not -1.
     */
    default void setBtWakeupSwState(int btWakeupSwState) {
    }

    default int getBtWakeupSwState() {
        return 0;
    }

    /**
     * Has no matching getter. The default discards the value.
     */
    default void setFmgAppStatus(int cameraType, int flowStateValue) {
    }

    /**
     * White balance value and id are separate settings. Both getters return -1.
     */
    default void setWhiteBalanceValue(int cameraType, int whiteBalanceValue) {
    }

    default int getWhiteBalanceValue(int cameraType) {
        return -1;
    }

    /**
     * The default discards both ints.
     */
    default void setFmgVirtualRc(int editor, int value) {
    }

    default void setWhiteBalanceId(int cameraType, int id) {
    }

    default int getWhiteBalanceId(int cameraType) {
        return -1;
    }

    /**
     * The exposure EV is discarded. The getter returns -1.
     */
    default void setExposureEV(int cameraType, int exposureVal) {
    }

    default int getExposureEV(int cameraType) {
        return -1;
    }

    /**
     * Takes seconds, not milliseconds, along with a TimeZone. The default does nothing.
     */
    default void setLocalTime(long timestampInSeconds, TimeZone timeZone) {
    }

    /**
     * The callback is never called by default.
     */
    default void syncAccurateTime(ISyncAccurateTimeCallback syncAccurateTimeCallback) {
    }

    /**
     * The time watermark is off by default.
     */
    default void setTimeWatermarkSwitch(boolean on) {
    }

    default boolean getTimeWatermarkSwitch() {
        return false;
    }

    /**
     * isBigSensor picks which sensor is asked. The default ignores it and returns -1.
     */
    default int getExposureMode(int cameraType, boolean isBigSensor) {
        return -1;
    }

    /**
     * The AE switch state defaults to -1.
     */
    default int getAESwitch(int cameraType) {
        return -1;
    }

    /**
     * ISO and shutter default to 0 rather than -1, so a zero reading may mean "not reported".
     */
    default int getISO(int cameraType, boolean isBigSensor) {
        return 0;
    }

    default double getShutter(int cameraType, boolean isBigSensor) {
        return 0;
    }

    /**
     * Writes the AE switch, ISO and shutter together. The default discards all of them.
     */
    default void setExposureOptions(int cameraType, int aeSwitchState, int iso, double shutter, boolean isBigSensor) {
    }

    /**
     * The exposure times and rolling-shutter and gyro timestamps default to 0.
     */
    default int getCurrentExposureTime() {
        return 0;
    }

    default int getTotalExposureTime() {
        return 0;
    }

    default double getRollingShutterTime() {
        return 0.0;
    }

    default double getGyroTimeStamp() {
        return 0.0;
    }

    /**
     * Pure video enhance is off by default.
     */
    default void setPureVideoEnhanceSwitch(int cameraType, boolean pureVideoOn) {
    }

    default boolean getPureVideoEnhanceSwitch(int cameraType) {
        return false;
    }

    /**
     * Takes two flags at once, but getUnDamageZoomEnable below returns only the first, and false
     * by default.
     */
    default void setUnDamageZoomEnable(int cameraMode, boolean unDamageZoomEnable, boolean varParoEnable) {
    }

    default boolean getUnDamageZoomEnable(int cameraMode) {
        return false;
    }

    /**
     * The zoom scale is discarded.
     */
    default void setZoomScale(int cameraMode, double zoomScale) {
    }

    /**
     * Defaults to 1.0, a neutral scale that leaves sizes unchanged when multiplied, rather than
     * the usual -1.
     */
    default double getZoomScale(int cameraMode) {
        return 1.0;
    }

    /**
     * The second parameter is named hdrType. The default never calls the callback.
     */
    default void setAESwitch(int cameraType, int hdrType, ISetPhotoOptionsCallback callback) {
    }

    /**
     * A null render mode means none is known. Null-check before switching on it.
     */
    default RenderMode getRenderMode() {
        return null;
    }

    /**
     * The render centre point is discarded.
     */
    default void setRenderCenterPoint(int cameraType, float x, float y) {
    }

    /**
     * The VLP setters take an ISetPhotoOptionsCallback that the defaults never call. Their getters
     * return null or -1.
     */
    default void setRenderVlpAction(int cameraType, int actionValue, ISetPhotoOptionsCallback callback) {
    }

    default RenderVlpActionResp getRenderVlpAction(int cameraType) {
        return null;
    }

    default void setRenderVlpSelectFov(int cameraType, int selectFovValue, ISetPhotoOptionsCallback callback) {
    }

    default int getRenderVlpSelectFov(int cameraType) {
        return -1;
    }

    default void setRenderVlpZoom(int cameraType, int zoomValue, ISetPhotoOptionsCallback callback) {
    }

    default int getRenderVlpZoom(int cameraType) {
        return -1;
    }

    default int getRenderVlpFixedFov(int cameraType) {
        return -1;
    }

    /**
     * The quaternion setter has no matching getter. Only Euler angles and resolution can be read
     * back.
     */
    default void setRenderVlpQuat(int cameraType, RenderVlpQuat renderVlpQuat, ISetPhotoOptionsCallback callback) {
    }

    default void setRenderVlpEuler(int cameraType, RenderVlpEuler renderVlpEuler, ISetPhotoOptionsCallback callback) {
    }

    default RenderVlpEuler getRenderVlpEuler(int cameraType) {
        return null;
    }

    default void setRenderVlpRes(int cameraType, RenderVlpRes renderVlpRes, ISetPhotoOptionsCallback callback) {
    }

    default RenderVlpRes getRenderVlpRes(int cameraType) {
        return null;
    }

    /**
     * The three basketball enums are discarded.
     */
    default void setBasketballMode(FmgModel.PtzBaksetballMode basketballModeValue, FmgModel.PtzBaksetballState basketballState, FmgModel.PtzBaksetballTransition basketballTransition) {
    }

    /**
     * The pitch LED is discarded. The getter returns null.
     */
    default void setPitchLed(FmgModel.PtzPitchLed value) {
    }

    default FmgModel.PtzPitchLed getPitchLed() {
        return null;
    }

    /**
     * The default drops the callback, so onComplete never fires.
     */
    default void setOnFmgSurroundShootCallBack(FmgSurroundShootFinishCallback onFmgSurroundShootFinishedCallback) {
    }

    /**
     * The focal length getter returns -1 as a double.
     */
    default void setFocalLengthValue(int cameraMode, double focalLengthValue) {
    }

    default double getFocalLengthValue(int cameraMode) {
        return -1;
    }

    /**
     * Per-mode flicker is separate from the global setImageFlicker above.
     */
    default void setFlicker(int cameraMode, int flickerValue) {
    }

    default int getFlicker(int cameraMode) {
        return -1;
    }

    /**
     * The gamma mode is discarded. The getter returns -1.
     */
    default void setGammaMode(int cameraMode, int gammaModeValue) {
    }

    default int getGammaMode(int cameraMode) {
        return -1;
    }

    /**
     * The macro lens switch is discarded. The getter returns -1.
     */
    default void setMacroLenSwitch(int cameraMode, int macroLenSwitch) {
    }

    default int getMacroLenSwitch(int cameraMode) {
        return -1;
    }

    /**
     * The beauty switch callback is never called by default.
     */
    default void setBeautySwitch(int cameraMode, boolean enable, ISetPhotoOptionsCallback callback) {
    }

    default boolean getBeautySwitch(int cameraMode) {
        return false;
    }

    /**
     * The beauty parameters are discarded. The getter returns null.
     */
    default void setBeautyInfo(int cameraMode, CaptureBeautyParam beautyParam) {
    }

    default CaptureBeautyParam getBeautyInfo(int cameraMode) {
        return null;
    }

    /**
     * The Android Handler would choose the thread that receives preview image notifications. The
     * default drops both.
     */
    default void setPreviewImageNotify(PreviewImageNotify previewImageNotify, Handler handler) {
    }

    /**
     * The accelerate frequency defaults to 0.
     */
    default void setAccelerateFrequency(int cameraType, int frequency) {
    }

    default int getAccelerateFrequency(int cameraType) {
        return 0;
    }

    /**
     * The assistive and free-frame grid flags default to false and ignore writes.
     */
    default boolean getAssistiveGridEnable() {
        return false;
    }

    default void setAssistiveGridEnable(boolean assistiveGridEnable) {
    }

    default boolean getFreeFrameGridEnable() {
        return false;
    }

    default void setFreeFrameGridEnable(boolean freeFrameGridEnable) {
    }

    /**
     * I-Log and its colour recovery switch are separate flags, both false by default.
     */
    default void setILogSwitchStatus(int cameraType, boolean status) {
    }

    default boolean getILogSwitchStatus(int cameraType) {
        return false;
    }

    default boolean getILogColorRecoverySwitch(int cameraType) {
        return false;
    }

    default void setILogColorRecoverySwitch(int cameraType, boolean recoverySwitch) {
    }

    /**
     * The selfie portrait switch is per mode and false by default.
     */
    default boolean getSelfPortaitSwitch(int cameraMode) {
        return false;
    }

    default void setSelfPortaitSwitch(int cameraMode, boolean state) {
    }

    /**
     * 获取打点信息
     */
    default String getCaptureKeyTimePointDetail() {
        // Returns null when no key time points are known.
        return null;
    }

    /**
     * Takes a long timestamp, an event type and a String delta. The default records nothing.
     */
    default void setKeyTimePoint(long timestamp, int eventType, String deltaDts) {
    }

    /**
     * The storage card state and location default to -1.
     */
    default int getStorageCardState() {
        return -1;
    }

    default int getStorageCardLocation() {
        return -1;
    }

    /**
     * The UUID defaults to "".
     */
    default String getUUID() {
        return "";
    }

    /**
     * The selfie mode callback is never called by default.
     */
    default void setVideoSelfieMode(int cameraType, int selfieMode, ISetPhotoOptionsCallback callback) {
    }

    default int getVideoSelfieMode(int cameraType) {
        return -1;
    }

    /**
     * GPS bytes are discarded.
     */
    default void setGpsData(byte[] b) {

    }

    /**
     * Enable and disable both take the same ArrayList type. The defaults ignore it.
     */
    default void enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dialSrcParams) {

    }

    default void disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> dialSrcParams) {

    }

    /**
     * Returns null when no face detection notification is held.
     */
    default NotifyDetectFace getNotifyDetectFace() {
        return null;
    }

    /**
     * The heat shell type defaults to -1.
     */
    default int getHeatShellType() {
        return -1;
    }

    /**
     * AI is reported offline by default.
     */
    default boolean isAiOnline() {
        return false;
    }


    /**
     * 是否静音
     */
    default boolean isMute() {
        // Mute defaults to false, and setMute below does nothing.
        return false;
    }

    /**
     * Resetting the recording is a no-op.
     */
    default void resetRecord() {
    }

    /**
     * The loop size is a long. The default discards it.
     */
    default void setDashCamLoopSize(long size) {
    }

    /**
     * Follows the pattern used by most recording modes below: start takes no arguments, stop takes
     * a byte[] sidecar, and the is…Recording query defaults to false.
     */
    default void startDashCamRecord() {
    }

    default void stopDashCamRecord(byte[] sidecar) {
    }

    default boolean isDashCamRecording() {
        return false;
    }

    /**
     * Returns null when no dash cam info is available.
     */
    default DashCamInfo getDashCamInfo() {
        return null;
    }

    /**
     * 设置静音
     */
    default void setMute(boolean mute) {
    }

    /**
     * The cloud busy status is false by default.
     */
    default boolean getCloudIsBusyStatus() {
        return false;
    }


    //***********************************间隔摄影************************************//
    default IntervalRecInfo getIntervalRecInfo() {
        return null;
    }

    default void setIntervalRecInfo(IntervalRecInfo intervalRecInfo) {
    }

    /**
     * Interval shooting and interval recording reverse the usual pattern: the sidecar goes to
     * start, and stop takes no arguments.
     */
    default void startIntervalShooting(byte[] sidecar) {
    }

    default void stopIntervalShooting() {
    }

    default boolean isIntervalShooting() {
        return false;
    }

    default void startIntervalRecord(byte[] sidecar) {
    }

    default void stopIntervalRecord() {
    }

    default boolean isIntervalRecording() {
        return false;
    }


    /**
     * The Wi‑Fi mode switch is never reported busy by default.
     */
    default boolean isSetWifiModeBusy() {
        return false;
    }


    //***********************************星延时************************************//
    default void startStarLapseShooting(byte[] sidecar) {
    }

    /**
     * Like the interval methods, the star-lapse sidecar is passed at start, not at stop.
     */
    default void stopStarLapseShooting() {
    }

    default boolean isStarLapseShooting() {
        return false;
    }


    //***********************************WIFI热点************************************//
    default void openCameraWifi(int seconds, IOpenCameraWifiCallback callback) {
        // Opening, closing and resetting Wi‑Fi report 0 at once. The seconds argument is ignored.
        if (callback != null) {
            callback.onOpenCameraWifiResult(0);
        }
    }

    default void closeCameraWifi(ICloseCameraWifiCallback callback) {
        if (callback != null) {
            callback.onCloseCameraWifiResult(0);
        }
    }

    default void resetCameraWifi(int seconds, IResetCameraWifiCallback callback) {
        if (callback != null) {
            callback.onResetCameraWifiResult(0);
        }
    }

    /**
     * Unlike its Wi‑Fi siblings, reports 4417 rather than 0.
     */
    default void setCameraWifiSeizable(int seconds, ISetCameraWifiSeizableCallback callback) {
        if (callback != null) {
            callback.onSetCameraWifiSeizableResult(4417);
        }
    }

    /**
     * The callback is never called by default.
     */
    default void deleteHistoryWifi(String ssid, IDeleteHistoryWifiCallback callback) {
    }

    //***********************************陀螺仪校准************************************//
    default void calibrateGyro(ICalibrateGyroCallback callback) {
        // Reports 0 without any onCalibrateGyroProgressChanged calls, so progress displays never
        // advance.
        if (callback != null) {
            callback.onCalibrateGyroResult(0);
        }
    }

    /**
     * Gyro bias is reported uncorrected by default.
     */
    default boolean checkGyroBiasCorrected() {
        return false;
    }

    //***********************************工厂专用************************************//
    default void notifyOTAError(INotifyOTAErrorCallback callback) {
    }

    /**
     * The factory shutdown and script operations below do nothing and never call their callbacks.
     */
    default void setShutdown(INormalResultOperationCallback callback) {
    }

    default void refreshScript(IFactoryScriptOperationCallback callback) {
    }

    /**
     * The script is passed as raw bytes, as JSON here and as a command in uploadScriptCmd.
     */
    default void uploadScriptJson(byte[] script, IFactoryScriptOperationCallback callback) {
    }

    default void uploadScriptCmd(byte[] script, IFactoryScriptOperationCallback callback) {
    }

    default void runScript(IFactoryScriptOperationCallback callback) {
    }

    /**
     * The USB card backup stop never calls its callback by default.
     */
    default void stopUsbCardBackup(INormalBaseOperationCallback callback) {
    }

    /**
     * The first parameter is named callback but is a DownloadListResultSync value. The real
     * callback is the second parameter.
     */
    default void notifyGetDownloadFileListResult(DownloadListResultSync callback,
                                                 INormalResultOperationCallback operationCallback) {

    }

    /**
     * The button follow options are discarded, and the callback is not called.
     */
    default void setButtonFollowOptions(ButtonFollowOptions buttonFollowOption, ISetOptionsCallback callback){
    }

    /**
     * A new ButtonFollowOptions is built on each call, so edits to it are not kept.
     */
    default ButtonFollowOptions getButtonFollowOptions() {
        return new ButtonFollowOptions();
    }

    /**
     * The six gyro offsets are passed as Strings, plus a flag for saving to the camera. All of
     * them are discarded.
     */
    default void setGyroBias(boolean isSaveToSelfCamera, String gyroOffsetX, String gyroOffsetY, String gyroOffsetZ, String gyroTempOffsetX, String gyroTempOffsetY, String gyroTempOffsetZ, ISetOptionsCallback callback) {
    }

    /**
     * The pure, normal and bullet-time record triads follow the start/stop-with-sidecar/query
     * pattern.
     */
    default void startPureRecord() {
    }

    default void stopPureRecord(byte[] sidecar) {
    }

    default boolean isPureRecording() {
        return false;
    }

    default void startNormalRecord() {
    }

    default void stopNormalRecord(byte[] sidecar) {
    }

    default boolean isNormalRecording() {
        return false;
    }

    default void startBulletTime() {
    }

    default void stopBulletTime(byte[] sidecar) {
    }

    default boolean isBulletTimeRecording() {
        return false;
    }

    //循环录像
    default void startLooperRecording() {
    }

    /**
     * Looper recording stop also takes the sidecar.
     */
    default void stopLooperRecording(byte[] sidecar) {
    }

    default boolean isLooperRecording() {
        return false;
    }

    /**
     * HDR, selfie, slow motion, time shift, timelapse and movie recording all share the same
     * start/stop/query shape and defaults.
     */
    default void startHDRRecord() {
    }

    default void stopHDRRecord(byte[] sidecar) {
    }

    default boolean isHDRRecording() {
        return false;
    }

    default void startSelfieRecord() {
    }

    default void stopSelfieRecord(byte[] sidecar) {
    }

    default boolean isSelfieRecording() {
        return false;
    }

    default void startSlowMotionRecord() {
    }

    default void stopSlowMotionRecord(byte[] sidecar) {
    }

    default boolean isSlowMotionRecording() {
        return false;
    }

    default void startTimeShift() {
    }

    default void stopTimeShift(byte[] sidecar) {
    }

    default boolean isTimeShiftRecording() {
        return false;
    }

    default void startTimelapse() {
    }

    default void stopTimelapse(byte[] sidecar) {
    }

    default boolean isTimelapseRecording() {
        return false;
    }

    default void startMovieRecord() {
    }

    default void stopMovieRecord(byte[] sidecar) {
    }

    default boolean isMovieRecording() {
        return false;
    }

    /**
     * 自拍录像
     */
    default boolean isSelfie() {
        // Separate from isSelfieRecording above. Both default to false.
        return false;
    }

    /**
     * 灵动
     */
    default void startSuperRecord() {
    }

    /**
     * 灵动
     */
    default void stopSuperRecord(byte[] sidecar) {
    }

    /**
     * 灵动
     */
    default boolean isSuperRecording() {
        // The super record query defaults to false.
        return false;
    }

    /**
     * The mosquito, static timelapse, gimbal and FPV recordings below use the same pattern.
     */
    default void startMosquitoRecord() {
    }

    default void stopMosquitoRecord(byte[] sidecar) {
    }

    default boolean isMosquitoRecording() {
        return false;
    }

    default void startStaticTimelapse() {
    }

    default void stopStaticTimelapse(byte[] sidecar) {
    }

    default boolean isStaticTimelapseRecording() {
        return false;
    }

    default void startGimbalRecord() {
    }

    default void stopGimbalRecord(byte[] sidecar) {
    }

    default boolean isGimbalRecording() {
        return false;
    }

    default void startFpvRecord() {
    }

    default void stopFpvRecord(byte[] sidecar) {
    }

    default boolean isFpvRecording() {
        return false;
    }

    /**
     * Both temperature flags default to false, so neither warning is raised without an override.
     */
    default boolean isLowTemperature() {
        return false;
    }

    default boolean isHighTemperature() {
        return false;
    }


    //***********************************拍照************************************//
    default void startNormalCapture(int captureType, byte[] sidecar, int durationMs) {
    }

    /**
     * Takes no sidecar. The sidecar is passed to startNormalCapture together with captureType and
     * durationMs.
     */
    default void stopNormalCapture() {
    }

    /**
     * mergedTypes comes first here, while startHDRPanoCapture puts captureType first. Mixing an
     * int with an int[] makes a swap a compile error, but the int arguments can still be swapped
     * unnoticed.
     */
    default void startHDRCapture(int[] mergedTypes, int captureType, byte[] sidecar) {
    }

    default boolean isHDRCapturing() {
        return false;
    }

    default void startHDRPanoCapture(int captureType, int[] mergedTypes, int durationMs, byte[] sidecar) {
    }

    /**
     * cnt is a plain int next to captureType. The default ignores both.
     */
    default void startNormalPanoCapture(int captureType, int cnt, byte[] sidecar) {
    }

    /**
     * Burst capture takes an interval mode and a sidecar.
     */
    default void startBurstCapture(int timeIntervalMode, byte[] sidecar) {
    }

    default boolean isBurstCapturing() {
        return false;
    }

    default void startNightScene(int captureType, byte[] sidecar) {
    }

    default boolean isNightSceneCapturing() {
        return false;
    }

    /**
     * All capturing queries default to false.
     */
    default boolean isNormalCapturing() {
        return false;
    }

    default boolean isNormalPanoCapturing() {
        return false;
    }

    default boolean isHDRPanoCapturing() {
        return false;
    }

    /**
     * The default never calls listener.onFinish, so a caller waiting for it is not released.
     */
    default void startCaptureWhileRecording(int timeIntervalMode, byte[] sidecar, ICaptureWhileRecordingFinishListener listener) {
    }

    /**
     * Pausing a recording does nothing by default.
     */
    default void pauseRecord() {
    }

    /**
     * Reports code 0 but null options, so success does not guarantee data.
     */
    default void getCameraLiveOptions(List<String> optionNames, IGetCameraLiveOptionsCallback callback) {
        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    /**
     * Both listeners are discarded by default.
     */
    default void setCameraLiveListener(ICameraLiveStateListener cameraLiveStateListener, InfoUpdateListener infoUpdateListener) {
    }

    /**
     * Reports 0 without applying the options.
     */
    default void setCameraLiveOptions(CameraLiveOptions options, INormalResultOperationCallback callback) {
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /**
     * The live status and error code default to -1.
     */
    default int getCameraLiveStatus() {
        return -1;
    }

    default int getCameraLiveErrorCode() {
        return -1;
    }

    /**
     * Nine stream settings. The default ignores all of them and starts nothing.
     */
    default void startLive(int type, int size, int bitrate, int audio, String streamUrl, int maxResolution, long enableGyro, boolean enableOffsetSpeed, boolean captureMode) {
    }

    default void stopLive() {
    }

    default void prepareCameraLive() {
    }

    /**
     * 写入WiFi代理数据
     */
    default void writeWiFiProxyData(IWifiProxyData param) {
    }

    /**
     * The BLE error-skip flag is discarded.
     */
    default void setSupportBleErrorSkip(boolean isSupport) {
    }

    /**
     * The charge box battery level and USB state default to 0, and its version strings to "".
     */
    default int getChargeBoxBatteryLevel() {
        return 0;
    }

    default boolean isChargeBoxCharging() {
        return false;
    }

    default String getChargeBoxFwVersion() {
        return "";
    }

    default String getChargeBoxBleVersion() {
        return "";
    }

    default int getChargeBoxUsbConnectedState() {
        return 0;
    }

    /**
     * All charge box connection flags default to false.
     */
    default boolean isChargeBoxConnectedWhenCaptureStart() {
        return false;
    }

    /**
     * -1 means no offset detection type.
     */
    default int getOffsetDetectedType() {
        return -1;
    }

    default boolean isChargeBoxConnected() {
        return false;
    }

    /**
     * Uploading files to the camera is unsupported by default.
     */
    default boolean supportUploadFileToCamera() {
        return false;
    }

    /**
     * The facing flag is discarded, so isCameraPositiveDirection keeps returning true.
     */
    default void setFmgCameraFacing(boolean isPositive) {

    }

    /**
     * Defaults to true, unlike most boolean queries here, so a non-overriding controller counts as
     * facing the positive direction.
     */
    default boolean isCameraPositiveDirection() {
        return true;
    }

    /**
     * Charging defaults to false. Posture and battery type default to -1, and battery level to 0.
     */
    default boolean isCharging() {
        return false;
    }

    default int getCameraPosture() {
        return -1;
    }

    default int getCameraPostureWhenCaptureStart() {
        return -1;
    }

    default int getBatteryType() {
        return -1;
    }

    default int getBatteryLevel() {
        return 0;
    }

    /**
     * Eight button-action pairs follow, for click, double, long press and triple on the main
     * button and on the shutdown button. Each setter is a no-op and each getter returns -1.
     */
    default void setBtnClickMode(int mode) {
    }

    default int getBtnClickMode() {
        return -1;
    }

    default void setBtnDoubleClickMode(int mode) {
    }

    default int getBtnDoubleClickMode() {
        return -1;
    }

    default void setBtnLongPressMode(int mode) {
    }

    default int getBtnLongPressMode() {
        return -1;
    }

    default void setBtnTripleClickMode(int mode) {
    }

    default int getBtnTripleClickMode() {
        return -1;
    }

    default void setBtnShutdownClickMode(int mode) {
    }

    default int getBtnShutdownClickMode() {
        return -1;
    }

    default void setBtnShutdownDoubleClickMode(int mode) {
    }

    default int getBtnShutdownDoubleClickMode() {
        return -1;
    }

    default void setBtnShutdownLongPressMode(int mode) {
    }

    default int getBtnShutdownLongPressMode() {
        return -1;
    }

    default void setBtnShutdownTripleClickMode(int mode) {
    }

    default int getBtnShutdownTripleClickMode() {
        return -1;
    }


    //***********************************BleRemoteController************************************//
    default String getBleRemoteVersion() {
        // Returns null, unlike the other version getters, which return "".
        return null;
    }

    default void setBleRemoteVersion(String version) {

    }

    /**
     * The remote type defaults to -1.
     */
    default int getBleRemoteType() {
        return -1;
    }

    /**
     * Scan, connect and disconnect for the BLE remote are no-ops, so no
     * IBleRemoteControllerListener events follow.
     */
    default void scanBleRemoteController() {

    }

    default void connectBleRemoteControl(BTPeripheral peripheral) {

    }

    default void disconnectBle(BTPeripheral peripheral) {

    }

    /**
     * Defaults to false, so callers that gate recording on this block it on non-overriding
     * controllers.
     */
    default boolean canRecord() {
        return false;
    }

    /**
     * Reports 0 immediately without applying anything.
     */
    default void setCameraSingleSensorFlowstate(int sensorType, int flowstateType, boolean enable, ISetCameraSingleSensorOptionsCallback callback) {
        if (callback != null) {
            callback.onSetCameraSingleSensorOptionsResult(0);
        }
    }

    default boolean getCameraSingleSensorFlowstateEnable(int sensorType) {
        return false;
    }

    /**
     * The vision type is discarded. Its getter returns -1.
     */
    default void setCameraSingleSensorVisionType(int sensorType, int videoExposureMode, int videoExposureModeValue) {
    }

    default int getCameraSingleSensorVisionType(int sensorType) {
        return -1;
    }

    default int getCameraSingleSensorDimensionType(int sensorType) {
        return -1;
    }

    /**
     * Reports 0 like setCameraSingleSensorFlowstate.
     */
    default void setCameraSingleSensorDimensionType(int sensorType, int videoExposureMode, int videoExposureModeValue, ISetCameraSingleSensorOptionsCallback callback) {
        if (callback != null) {
            callback.onSetCameraSingleSensorOptionsResult(0);
        }
    }

    /**
     * Unlike its neighbours, the default never calls the callback.
     */
    default void setCameraSingleSensorResolution(int sensorType, int resolutionId, int resolutionIdValue, ISetCameraSingleSensorOptionsCallback callback) {
    }

    default int getCameraSingleSensorResolutionId(int sensorType) {
        return -1;
    }

    /**
     * The remote listener is discarded.
     */
    default void setBleRemoteControllerListener(IBleRemoteControllerListener listener) {

    }

    /**
     * Reports 0 with a new, non-null MultiPhotoOptions, unlike syncPhotoOptions, which passes
     * null.
     */
    default void syncSingleSensorOptions(int sensorType, int cameraMode, List<String> options, IGetCameraSingleSensorOptionsCallback callback) {
        if (callback != null) {
            callback.onGetCameraSingleSensorOptionsResult(0, new MultiPhotoOptions());
        }
    }

    /**
     * Reports 0 without fetching anything.
     */
    default void fetchCameraSingleSensorOptions(int sensorType, List<String> options, IFetchOptionsListener listener) {
        if (listener != null) {
            listener.onFetchOptionsResult(0);
        }
    }

    /**
     * Gimbal record mode init is a no-op.
     */
    default void initFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
    }

    /**
     * Gimbal payload and state queries default to false, and getFmgMode to null.
     */
    default boolean isFmgPayload() {
        return false;
    }

    default FmgModel.PtzMode getFmgMode() {
        return null;
    }

    default boolean isFmgLimitedYaw() {
        return false;
    }

    default boolean isFmgLimitedPitch() {
        return false;
    }

    default boolean isFmgStalled() {
        return false;
    }

    default boolean isFmgSleep() {
        return false;
    }

    default boolean isFmgImbalance() {
        return false;
    }

    default boolean isFmgSportMode() {
        return false;
    }

    default boolean isFmgRollMode() {
        return false;
    }

    /**
     * Roll 360 is discarded. The getter returns null.
     */
    default void setRoll360(FmgModel.PtzRoll360 roll360) {
    }

    default FmgModel.PtzRoll360 getRoll360(){
        return null;
    }

    /**
     * fmg轴臂调用恢复默认设置
     */
    default void resetFmgDefaultSettings(IFmgSetResetDefaultCallback callback){
    }

    /**
     * Three float angles plus a callback. The default moves nothing and never calls the callback.
     */
    default void setFmgAngle(float rh, float pv, float rl, IFmgSetAngleCallback callback) {
    }

    /**
     * The mode, state and duration in milliseconds are ignored.
     */
    default void setFmgTimeElapse(FmgModel.PtzTemMode temMode, FmgModel.PtzTemState temState, int durationMs, IFmgSetTimeElapseCallback callback) {
    }

    /**
     * The speed setters and getters never call their callbacks by default.
     */
    default void setFmgSpeed(float speed1, float speed2, float speed3, IFmgSetSpeedCallback callback) {
    }

    default void getFmgSpeed(IFmgGetSpeedCallback callback) {
    }

    default void setFmgIdle(IFmgSetIdleCallback callback) {
    }

    /**
     * The gimbal mode and pano commands are no-ops.
     */
    default void setFmgMode(FmgModel.PtzMode targetMode) {
    }

    default void setFmgPano(FmgModel.PtzPanoMode targetMode) {
    }

    /**
     * The roll action callback, including onComplete, is never called by default.
     */
    default void setFmgRoll360Action(FmgModel.PtzRoll360Action targetMode, IFmgSetRoll360ActionCallback callback) {
    }

    default void stopFmgRoll360Action(){
        
    }

    /**
     * Surround shoot is discarded. getPtzSurroundShoot returns null.
     */
    default void setFmgSurroundShoot(FmgModel.PtzSurroundShoot targetMode) {
    }

    default FmgModel.PtzSurroundShoot getPtzSurroundShoot() {
        return null;
    }

    /**
     * Heartbeat start and stop are no-ops.
     */
    default void startFmgHeartBeat() {
    }

    default void stopFmgHeartBeat() {
    }

    /**
     * Starting and stopping the record mode does nothing by default.
     */
    default void startFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
    }

    default void stopFmgRecMode(FmgModel.PtzRecMode ptzRecMode) {
    }

    /**
     * The action id is a short.
     */
    default void setFmgAction(short actionId) {
    }

    default void updateHbRecMode(FmgModel.PtzRecMode ptzRecMode) {
    }

    /**
     * The target-follow commands are no-ops by default.
     */
    default void compositionFmgTargetFollow() {
    }

    default void speculateFmgTargetFollow(FmgTargetFollowParams targetFollowParams) {
    }

    default void startOrUpdateFmgTargetFollow(FmgTargetFollowParams targetFollowParams) {
    }

    default void exitFmgTargetFollow() {
    }

    default void lostFmgTargetFollow() {
    }

    /**
     * The back-to-centre callback is never called by default.
     */
    default void backCenter(IFmgBackCenterCallback callback) {
    }

    /**
     * Takes a short, unlike the per-mode setZoomScale, which takes a double.
     */
    default void setFmgZoomScale(short zoomValue) {
    }

    /**
     * Add and remove both ignore the listener, so button events never reach it.
     */
    default void addFmgButtonClickListener(IFmgButtonClickListener listener) {
    }

    default void removeFmgButtonClickListener(IFmgButtonClickListener listener) {
    }

    /**
     * The source-event flag is discarded.
     */
    default void setFmgDwSrcEventState(boolean isEnable) {
    }

    /**
     * The enable and disable button commands never call their callbacks.
     */
    default void setFmgButtonEnabled(FmgButtonAbleParams buttonAble, INormalResultOperationCallback callback) {
    }

    default void setFmgButtonDisabled(FmgButtonAbleParams buttonAble, INormalResultOperationCallback callback) {
    }

    /**
     * Reports -9999 at once without any onProgress calls. The firmware bytes are not read.
     */
    default void startFmgUpgrade(byte[] firmware, boolean forceUpgrade, int upgradeType, boolean needReboot, IFmgUpgradeListener listener) {
        if (listener != null) {
            listener.onResult(-9999);
        }
    }

    default void cancelFmgUpgrade() {
    }

    /**
     * Same as startFmgUpgrade: -9999 and no progress.
     */
    default void startFmgAITrackUpgrade(AITrackUpgradeConfig config, IFmgAiTrackerUpgradeListener listener) {
        if (listener != null) {
            listener.onResult(-9999);
        }
    }

    /**
     * Cancelling is a no-op.
     */
    default void cancelFmgAiTrackerUpgrade() {

    }

    /**
     * The gimbal setting pairs below have no-op setters and getters that return null, except LED
     * brightness, which returns 0, and trim degree, which returns 0f.
     */
    default void setFmgVerticalDir(FmgModel.PtzRcVerticalDir verticalDir) {
    }

    default FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return null;
    }

    default void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir horizontalDir) {
    }

    default FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return null;
    }

    default void setFmgFollowSpeed(FmgModel.PtzFollowSpeed speed) {
    }

    default FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        return null;
    }

    default void setFmgHvMode(FmgModel.PtzHvMode hvMoe) {
    }

    default FmgModel.PtzHvMode getFmgHvMode() {
        return null;
    }

    default void setFmgSoundEnable(FmgModel.PtzSoundMode basketballModeValue) {
    }

    default FmgModel.PtzSoundMode getFmgSoundEnable() {
        return null;
    }

    default void setFmgLedBrightness(int brightnessValue) {
    }

    default int getFmgLedBrightness() {
        return 0;
    }

    default void setFmgVerticalTrimDegree(float trimDegreeValue) {
    }

    default float getFmgVerticalTrimDegree() {
        return 0;
    }

    default void setFmgZoomSpeed(FmgModel.PtzZoomSpeed zoomSpeed) {
    }

    default FmgModel.PtzZoomSpeed getFmgZoomSpeed() {
        return null;
    }

    default void setFmgRcSpeed(FmgModel.PtzRcSpeed rcSpeed) {
    }

    default FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return null;
    }

    default void setFmgDirectionMemoryMode(FmgModel.PtzEnableSaveHv ptzEnableSaveHv) {
    }

    default FmgModel.PtzEnableSaveHv getFmgDirectionMemoryMode() {
        return null;
    }

    /**
     * The angle-sequence callback never gets onProcess or onComplete by default.
     */
    default void setFmgAngleSeq(List<FmgSetAngleSeqBean> seqBeans, IFmgSetFmgAngleSeqCallback callback) {
    }

    default void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay switchModeWay) {
    }

    default FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return null;
    }

    default void setMotorStrength(FmgModel.PtzMotorStrength motorStrength) {
    }

    default FmgModel.PtzMotorStrength getMotorStrength() {
        return null;
    }

    /**
     * Internal splicing is off. The expected output type is -1.
     */
    default void setInternalSplicingEnable(boolean enable) {
    }

    default boolean getInternalSplicingEnable() {
        return false;
    }

    default void setExpectOutputType(int type) {
    }

    default int getExpectOutputType() {
        return -1;
    }

    /**
     * The track reset value is ignored.
     */
    default void trackReset(int value) {
    }

    /**
     * Quick capture defaults to false. The quick start getter returns null.
     */
    default void setQuickCaptureEnable(boolean quickCaptureEnable) {
    }

    default boolean getQuickCaptureEnable() {
        return false;
    }

    default void setQuickStartEnable(FmgModel.PtzQuickStart ptzQuickStart) {
    }

    default FmgModel.PtzQuickStart getQuickStartEnable() {
        return null;
    }

    /**
     * Both crop-info getters return null.
     */
    default WindowCropInfo getWindowCropInfo() {
        return null;
    }

    default WindowCropInfo getHalfWindowCropInfo() {
        return null;
    }

    /**
     * Takes a nanosecond timestamp. The default returns null.
     */
    default StreamGimbalData getStreamGimbalData(long timestampNs) {
        return null;
    }


    /**
     * The AI tracker setters never call onSuccess or onError by default.
     */
    default void setAiTrackerAutoStandbyTime(FmgModel.PtzAiTrackerAutoStandbyTime autoStandbyTime, IFmgSetAiTrackerSettingsCallback callback) {
    }

    default FmgModel.PtzAiTrackerAutoStandbyTime getAiTrackerAutoStandbyTime() {
        return null;
    }

    default void setAiTrackerStandbyMode(FmgModel.PtzAiTrackerStandbyMode standbyMode, IFmgSetAiTrackerSettingsCallback callback) {
    }

    default FmgModel.PtzAiTrackerStandbyMode getAiTrackerStandbyMode() {
        return null;
    }

    default void setAiTrackerOnePlamShoot(FmgModel.PtzAiTrackerOnePlamShoot onePlamShoot, IFmgSetAiTrackerSettingsCallback callback) {
    }

    default FmgModel.PtzAiTrackerOnePlamShoot getAiTrackerOnePlamShoot() {
        return null;
    }

    /**
     * Refreshing AI tracker settings and device info does nothing.
     */
    default void updateAiTrackerSettings() {

    }

    default void updateAiTrackerDeviceInfo() {

    }

    /**
     * The AI tracker device strings default to null, not "".
     */
    default String getAiTrackerDeviceType() {
        return null;
    }

    default String getAiTrackerDeviceSn() {
        return null;
    }

    default String getAiTrackerDeviceKernelVersion() {
        return null;
    }

    /**
     * Returns null, not an empty list, so null-check before iterating.
     */
    default List<Integer> getAiTrackerDeviceModelVersionList() {
        return null;
    }


    //***********************************audio codec************************************//
    default int getAudioCodec() {
        // -1 means the audio codec is unknown.
        return -1;
    }

    /**
     * Recording is not reported paused by default.
     */
    default boolean isCameraRecordOnPause() {
        return false;
    }

    /**
     * Reports -9999 with a null mode.
     */
    default void getFmgTrackSensitivityMode(IFmgGetTrackSensitivityModeCallback callback) {
        if (callback != null) {
            callback.onGetTrackSensitivityModeCallback(-9999, null);
        }
    }

    /**
     * Reports -9999.
     */
    default void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, IFmgSetTrackSensitivityModeCallback callback) {
        if (callback != null) {
            callback.onSetTrackSensitivityModeCallback(-9999);
        }
    }

    /**
     * Pitch is a short. The callback is never called by default.
     */
    default void setFmgPanoIndex(short pitch, FmgModel.PtzPanoIndexFrame frame, IFmgSetPanoIndexCallback callback) {
    }

    /**
     * Clearing the gimbal remote control is a no-op.
     */
    default void clearFmgRc(){
        
    }

    /**
     * The angle callback is never called by default.
     */
    default void getFmgAngle(IFmgGetAngleCallback callback) {
    }

    default void basketballInitNoBask() {
    }

    /**
     * The image data is discarded.
     */
    default void forcePutPreviewImage(ImageData[] imageData) {
    }

    /**
     * The basketball status callback is discarded.
     */
    default void setBasketballFmgStatusListener(BasketballFmgStatusCallback callback) {
    }

    default void clearFmgAnalyticsData() {
    }

    /**
     * Both analytics reads report -9999 with a null response.
     */
    default void getFmgAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        if (callback != null) {
            callback.onGetAnalyticsDataResult(-9999, null);
        }
    }

    default void clearFmgBleAnalyticsData() {
    }

    default void getFmgBleAnalyticsData(IFmgGetAnalyticsDataCallback callback) {
        if (callback != null) {
            callback.onGetAnalyticsDataResult(-9999, null);
        }
    }

    /**
     * Vibration and phone IMU updates are no-ops.
     */
    default void fmgVibration() {
    }

    default void updateFmgPhoneImu(float[] imu) {
    }

    default void updateFmgPhoneImuAngle(FmgAngleBean angleBean) {
    }

    /**
     * Closing the preview stream is a no-op by default.
     */
    default void closePreviewStream() {
    }

    /**
     * Takes two stream resolutions and seven further settings. The default opens nothing.
     */
    default void openPreviewStream(StreamResolution streamResolution0, StreamResolution streamResolution1, int livePreviewMode, RenderMode renderMode, boolean isOuter, int rotation, boolean is4KEnable, String targetRecModeKey, boolean isFullSensorMode) {
    }

    /**
     * Same arguments as openPreviewStream, plus shouldSaveConfig. The default ignores them all.
     */
    default void reopenPreviewStream(StreamResolution streamResolution0, StreamResolution streamResolution1, int livePreviewMode, RenderMode renderMode, boolean isOuter, int rotation, boolean is4KEnable, String targetRecModeKey, boolean isFullSensorMode, boolean shouldSaveConfig) {}

    /**
     * The current first, second and current second resolutions are separate getters, each null by
     * default.
     */
    default StreamResolution getCurFirstStreamResolution() {
        return null;
    }

    default StreamResolution getSecondStreamResolution() {
        return null;
    }

    default StreamResolution getCurSecondStreamResolution() {
        return null;
    }

    /**
     * Returns null, not a zero-filled VideoResolution as getVideoResolution does.
     */
    default VideoResolution getCurRealCameraStreamResolution() {
        return null;
    }

    /**
     * Stream processing defaults to false.
     */
    default boolean isStreamProcessing() {
        return false;
    }

    /**
     * The I-frame and static-data requests are no-ops.
     */
    default void requestStreamIframe() {
    }

    default void requestP3StaticStreamData() {

    }



    /**
     * onPreviewStatusChanged is the only abstract method, so the listener can be written as a
     * lambda. The other hooks default to no-ops.
     */
    public interface IPreviewStatusChangedListener {
        default void onResolutionUpdate(int width, int height, int codecType){

        }
        void onPreviewStatusChanged(BaseCamera.PreviewStatus status, int error);

        /**
         * Gyro, exposure and raw video data hooks are optional overrides.
         */
        default void onGyroData(List<OneGyroField> gyroFields) {

        }

        default void onExposureData(double exp, long timestamp) {

        }

        /**
         * nano_time is a nanosecond timestamp for the frame.
         */
        default void onVideoData(byte[] videoData, int width, int height, long nano_time) {

        }
    }

    /**
     * Has six abstract methods, so it cannot be a lambda. errorCode and errorInfo are boxed and
     * may be null.
     */
    public interface ICaptureStatusChangedListener {
        void onCaptureStatusChanged(BaseCamera.CaptureType type, BaseCamera.CaptureStatus status, String[] result, Integer errorCode, Long errorInfo);

        void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus status, Integer data);

        void onCaptureCountChanged(int captureCount);

        /**
         * 拍摄时间变化
         */
        void onCaptureTimeChanged(long currentTime);

        void onCaptureKeyTimePointDetailChanged(String keyTimePointDetail);

        /**
         * Receives both the old and the new sub mode.
         */
        void onCameraSubModeChanged(NotifyCameraSubMode oldSubMode, NotifyCameraSubMode newSubMode);

    }

    /**
     * The single method makes it usable as a lambda.
     */
    public interface ISyncStatusChangedListener {
        void onSyncStatusChanged(BaseCamera.CameraSyncStatus oldStatus, BaseCamera.CameraSyncStatus curStatus, int errCode, String errStr);
    }

    /**
     * Both authorization hooks are predicates keyed by option name.
     */
    public interface INeedCheckAuthorization {
        boolean needCheckAuthorization(String optionName);
    }

    public interface ICheckAuthorizationCallback extends IBaseOperationCallback {
        void onCheckAuthorizationResult(int errorCode, int result);
    }

    public interface IAuthorizationChecker {
        boolean isAuthorized(String optionName);
    }

    /**
     * A no-argument notification.
     */
    public interface INormalCallback {
        void onCallback();
    }

    /**
     * Used by commitOptionsTransaction, whose default passes -9999.
     */
    public interface INormalResultCallback {
        void onResult(int nErrorCode);
    }

    /**
     * An empty marker type. Most callbacks extend it so they can be handled as one type.
     */
    public interface IBaseOperationCallback {
    }

    /**
     * Fetch methods report only an error code. The values themselves are read through the getters.
     */
    public interface IFetchOptionsListener {
        void onFetchOptionsResult(int nErrorCode);
    }

    public interface IGetTimelapseOptionsCallback extends IBaseOperationCallback {
        void onGetTimelapseOptionsResult(int nErrorCode, TimelapseOptionsInfo options);
    }

    public interface IGetPhotoOptionsCallback extends IBaseOperationCallback {
        void onGetPhotoOptionsResult(int nErrorCode, PhotoOptions options);
    }

    public interface ISetTimelapseOptionsCallback extends IBaseOperationCallback {
        void onSetTimelapseOptionsResult(int nErrorCode);
    }

    public interface ISetPhotoOptionsCallback extends IBaseOperationCallback {
        void onSetPhotoOptionsResult(int nErrorCode);
    }

    public interface ISetOptionsCallback extends IBaseOperationCallback {
        void onSetOptionsResult(int nErrorCode);
    }

    public interface ISetStandByModeCallback extends IBaseOperationCallback {
        void onSetStandByModeResult(int nErrorCode);
    }

    /**
     * Delivers the camera type string alongside the code.
     */
    public interface IFetchCameraTypeCallback extends IBaseOperationCallback {
        void onFetchResult(int nErrorCode, String type);
    }

    public interface IGetCameraSensorModeCallback extends IBaseOperationCallback {
        void onGetCameraSensorModeResult(int nErrorCode, int sensorMode);
    }

    public interface ISetCameraSensorModeCallback extends IBaseOperationCallback {
        void onSetCameraSensorModeResult(int nErrorCode);
    }

    public interface IFormatStorageCallback extends IBaseOperationCallback {
        void onFormatStorageResult(int nErrorCode);
    }

    /**
     * intervalTimeMs travels with the list. The defaults above pass 0.
     */
    public interface IGetFileListCallback extends IBaseOperationCallback {
        void onGetFileListResult(int nErrorCode, List<String> fileList, int intervalTimeMs);
    }

    public interface IGetEditInfoListCallback extends IBaseOperationCallback {
        void onGetEditInfoListResult(int nErrorCode, List<EditInfo> editInfos);
    }

    public interface IGetFileInfoListCallback extends IBaseOperationCallback {
        void onGetFileInfoListResult(int nErrorCode, List<FileInfo> fileInfos);
    }

    public interface ISetFavoriteListCallback extends IBaseOperationCallback {
        void onSetFavoriteListResult(int nErrorCode);
    }

    /**
     * Used both for fetched camera files and for packed log files.
     */
    public interface IGetCameraFileCallback extends IBaseOperationCallback {
        void onGetCameraFileResult(int nErrorCode, String fileUrl, int size);
    }

    public interface IDeleteFileCallback extends IBaseOperationCallback {
        void onDeleteFileResult(int nErrorCode);
    }

    /**
     * Carries raw bytes, which are null in every default above.
     */
    public interface IGetFileExtraCallback extends IBaseOperationCallback {
        void onGetFileExtraResult(int nErrorCode, byte[] data);
    }

    /**
     * Progress and the final result are separate methods.
     */
    public interface ICalibrateGyroCallback extends IBaseOperationCallback {
        void onCalibrateGyroProgressChanged(int nProgress);

        void onCalibrateGyroResult(int nErrorCode);
    }

    public interface ISetFileExtraCallback extends IBaseOperationCallback {
        void onSetFileExtraResult(int nErrorCode);
    }

    public interface ISetFileTransferStateCallback extends IBaseOperationCallback {
        void onSetFileTransferStateResult(int nErrorCode);
    }

    /**
     * Delivers the SSID and an int Wi‑Fi status.
     */
    public interface IFetchCameraWifiInfoCallback extends IBaseOperationCallback {
        void onFetchResult(int nErrorCode, String ssid, int wifiStatus);
    }

    /**
     * The capture status arrives as a CameraCaptureStatus.
     */
    public interface IGetCameraStatusCallback extends IBaseOperationCallback {
        void onGetCameraStatusResult(int nErrorCode, CameraCaptureStatus status);
    }

    /**
     * Both methods must be implemented. The default requestAuthorization only calls
     * onRequestError.
     */
    public interface IRequestAuthorizationCallback extends IBaseOperationCallback {
        void onRequestAuthorizationResult(int nErrorCode);
        void onRequestError();
    }

    public interface ICancelAuthorizationCallback extends IBaseOperationCallback {
        void onAuthorizationCanceled();
    }

    public interface IOpenCameraWifiCallback extends IBaseOperationCallback {
        void onOpenCameraWifiResult(int nErrorCode);
    }

    public interface ICloseCameraWifiCallback extends IBaseOperationCallback {
        void onCloseCameraWifiResult(int nErrorCode);
    }

    public interface IResetCameraWifiCallback extends IBaseOperationCallback {
        void onResetCameraWifiResult(int nErrorCode);
    }

    /**
     * The Wi‑Fi seizable result is reported as a plain error code.
     */
    public interface ISetCameraWifiSeizableCallback extends IBaseOperationCallback {
        void onSetCameraWifiSeizableResult(int nErrorCode);
    }

    /**
     * Both upgrade listeners separate the percentage progress from the final code.
     */
    public interface IFmgUpgradeListener extends IBaseOperationCallback {
        void onResult(int nErrorCode);

        void onProgress(int percent);
    }

    public interface IFmgAiTrackerUpgradeListener extends IBaseOperationCallback {
        void onResult(int nErrorCode);

        void onProgress(int percent);
    }

    /**
     * Delivers the mode with the code. The default passes -9999 and null.
     */
    public interface IFmgGetTrackSensitivityModeCallback extends IBaseOperationCallback {
        void onGetTrackSensitivityModeCallback(int nErrorCode, FmgModel.PtzTrackSensitivityMode mode);
    }

    public interface IFmgSetTrackSensitivityModeCallback extends IBaseOperationCallback {
        void onSetTrackSensitivityModeCallback(int nErrorCode);
    }

    /**
     * Delivers the analytics response with the code. The defaults pass -9999 and null.
     */
    public interface IFmgGetAnalyticsDataCallback extends IBaseOperationCallback {
        void onGetAnalyticsDataResult(int nErrorCode, FmgGetAnalyticsDataResp resp);
    }

    public interface IFmgBackCenterCallback extends IBaseOperationCallback {
        void onResult(int nErrorCode);
    }

    public interface IFmgGetAiTrackerSettingsCallback extends IBaseOperationCallback {
        void onGetAiTrackerSettingsCallback(int nErrorCode, FmgAiTrackerSettingsParams params);
    }

    /**
     * onResult carries only the response, with no error code.
     */
    public interface IFmgGetAiTrackerDeviceInfoCallback extends IBaseOperationCallback {
        void onResult(FmgGetAiTrackerDeviceInfoResp resp);
    }

    /**
     * Success and failure arrive through separate methods, and onError carries the code.
     */
    public interface IFmgSetAiTrackerSettingsCallback extends IBaseOperationCallback {
        void onSuccess();

        void onError(int error);
    }

    public interface ISyncAccurateTimeCallback extends IBaseOperationCallback {
        void onResult(int nErrorCode);
    }

    /**
     * Receives raw basketball response messages.
     */
    public interface BasketballFmgStatusCallback {
        void onFmgResult(PtzBasketballG2ARespMsg msg);
    }

    /**
     * Nine abstract methods, so implementers must handle every button, dial, touch and joystick
     * event.
     */
    public interface IFmgButtonClickListener {
        void onPowerBtnEvent(FmgModel.PtzButtonEvent event);
        void onShutterButtonEvent(FmgModel.PtzButtonEvent event);
        void onDialWheelEvent(FmgModel.PtzButtonEvent value);
        void onMiddleButtonEvent(FmgModel.PtzButtonEvent event);
        void onHoldButtonEvent(FmgModel.PtzButtonEvent event);
        void onModeButtonEvent(FmgModel.PtzButtonEvent event);
        void onTouchPanelEvent(FmgModel.PtzButtonEvent event);
        void onDialWheelSrcValueEvent(int event);
        /**
         * The joystick reports separate x and y ints.
         */
        void onjoyStickSrcValueEvent(int xValue, int yValue);
    }

    /**
     * Besides the error result, onComplete signals the end of the move.
     */
    public interface IFmgSetAngleCallback extends IBaseOperationCallback {

        void onSetAngleCallback(int error);

        void onComplete();
    }

    /**
     * Adds a separate notice for angles that are not supported.
     */
    public interface IFmgSetPanoIndexCallback extends IBaseOperationCallback {

        void onSetPanoIndexCallback(int error);
        void onAngleNoSupportCallback();

        void onComplete();
    }

    /**
     * The get-angle and get-speed callbacks share the FmgGetRunControlResp type.
     */
    public interface IFmgGetAngleCallback extends IBaseOperationCallback {

        void onGetAngleCallback(int error, FmgGetRunControlResp resp);

    }

    public interface IFmgGetSpeedCallback extends IBaseOperationCallback {

        void onGetSpeedCallback(int error, FmgGetRunControlResp resp);

    }

    public interface IFmgSetIdleCallback extends IBaseOperationCallback {

        void onSetIdleCallback(int error);

    }

    /**
     * The speed result is reported as a plain error code.
     */
    public interface IFmgSetSpeedCallback extends IBaseOperationCallback {
        void onSetSpeedCallback(int error);
    }

    public interface IFmgSetTimeElapseCallback extends IBaseOperationCallback {
        void onSetTimeElapseCallback(int error);
    }

    public interface IFmgSetPanoCallback extends IBaseOperationCallback {
        void onSetPanoCallback(int error);
    }

    /**
     * The roll action reports an error code and then, separately, onComplete.
     */
    public interface IFmgSetRoll360ActionCallback extends IBaseOperationCallback {
        void onSetRoll360ActionCallback(int error);
        void onComplete();
    }

    public interface IFmgSetResetDefaultCallback extends IBaseOperationCallback {
        void onSetResetDefaultCallback(int error);
    }

    /**
     * The vertical trim set and get callbacks are separate interfaces.
     */
    public interface IFmgSetVerticalTrimDegreeCallback extends IBaseOperationCallback {
        void onSetVerticalTrimDegreeCallback(int error);

    }

    public interface IFmgGetVerticalTrimDegreeCallback extends IBaseOperationCallback {
        void onGetVerticalTrimDegreeCallback(int error, float degree);

    }

    /**
     * The zoom scale result is reported as a plain error code.
     */
    public interface IFmgSetZoomScaleCallback extends IBaseOperationCallback {
        void onSetZoomScaleCallback(int error);

    }

    /**
     * Written without public, but member interfaces of an interface are implicitly public and
     * static anyway.
     */
    interface IFmgSetFmgAngleSeqCallback extends IBaseOperationCallback {
        void onProcess(int processCount);

        void onComplete();

        void onSetFmgAngleSeqCallback(int error);

    }

    /**
     * The settings set and get callbacks are separate interfaces.
     */
    interface IFmgSetSettingsCallback extends IBaseOperationCallback {
        void onSetSettingsCallback(int error);

    }

    /**
     * Delivers FmgSettingsParams with the code.
     */
    interface IFmgGetSettingsCallback extends IBaseOperationCallback {
        void onGetSettingsCallback(int error, FmgSettingsParams params);
    }

    /**
     * Delivers the UUID string with the code.
     */
    interface IFmgGetUUIDCallback extends IBaseOperationCallback {
        void onGetUUIDResult(int error, String uuid);
    }

    interface IFmgSetActiveTimeCallback extends IBaseOperationCallback {
        void onSetActiveTimeResult(int error);
    }

    interface IFmgGetActiveTimeCallback extends IBaseOperationCallback {
        void onGetActiveTimeResult(int error, long time);
    }

    /**
     * Delivers CameraDeviceInfo with the code.
     */
    interface IFmgGetDeviceInfoCallback extends IBaseOperationCallback {
        void onGetDeviceInfoResult(int error, CameraDeviceInfo cameraInfo);
    }

    /**
     * Used by setAvailableWifi, whose default never calls it.
     */
    interface ISetAvailableWifiCallback extends IBaseOperationCallback {
        void onResult(int error);
    }

    /**
     * Receives the connect result object, not an error code.
     */
    interface IWifiConnectCallback extends IBaseOperationCallback {
        void onConnectComplete(NotifyWifiConnectResult notifyWifiConnectResult);
    }

    /**
     * Receives only the scan list.
     */
    interface IWifiScanCallback extends IBaseOperationCallback {
        void onScan(List<WifiScanInfo> list);
    }

    interface IGetWifiConnectListCallback extends IBaseOperationCallback {
        void onResult(int errorCode, GetConnectWifiListResp resp);
    }

    /**
     * Delivers the upload status response with the code.
     */
    interface ISetCloudUploadParamsCallback extends IBaseOperationCallback {
        void onResult(int errorCode, SetCloudStorageUploadStatusResp resp);
    }

    interface ISetWifiModeCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    /**
     * Pairs a code with the connect result.
     */
    interface ISetWifiConnectInfoCallback extends IBaseOperationCallback {
        void onResult(int errorCode, NotifyWifiConnectResult resp);
    }

    interface IGetWifiModeCallback extends IBaseOperationCallback {
        void onResult(int errorCode, int wifiMode);
    }

    /**
     * Pairs the code with a timeout in seconds.
     */
    interface IDeleteHistoryWifiCallback extends IBaseOperationCallback {
        void onResult(int errorCode, int timeOutSeconds);
    }

    interface IGetCloudUploadStatusCallback extends IBaseOperationCallback {
        void onResult(int errorCode, GetCloudStorageUploadStatusResp resp);
    }

    interface ISetCloudBindStatusCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    interface ISetShowCloudTabsCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    interface ISetCloudPromptIntervalCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    interface ISetPhoneInfoCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    interface ISetNetWorkConfigEnableCallback extends IBaseOperationCallback {
        void onResult(int errorCode, SetNetworkConfigEnableResp resp);
    }

    interface IGetCloudBindStatusCallback extends IBaseOperationCallback {
        void onResult(int errorCode, GetCloudStorageBindStatusResp resp);
    }

    /**
     * Same shape as INormalResultOperationCallback below, but a distinct type, so a lambda written
     * for one cannot be passed where the other is expected.
     */
    interface INormalBaseOperationCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    interface INormalResultOperationCallback extends IBaseOperationCallback {
        void onResult(int errorCode);
    }

    /**
     * Carries no result data, only the finish signal.
     */
    interface ICaptureWhileRecordingFinishListener {
        void onFinish();
    }

    /**
     * The live options may be null even with code 0, as the default above shows.
     */
    interface IGetCameraLiveOptionsCallback extends IBaseOperationCallback {
        void onResult(int errorCode, CameraLiveOptions options);
    }

    interface ISetCameraSingleSensorOptionsCallback extends IBaseOperationCallback {
        void onSetCameraSingleSensorOptionsResult(int errorCode);
    }

    /**
     * Carries MultiPhotoOptions. The default passes a new empty instance.
     */
    interface IGetCameraSingleSensorOptionsCallback extends IBaseOperationCallback {
        void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions options);
    }

    interface INotifyOTAErrorCallback extends IBaseOperationCallback {
        void onNotifyOTAErrorResult(int errorCode);
    }

    /**
     * Shared by every factory script operation.
     */
    interface IFactoryScriptOperationCallback extends IBaseOperationCallback {
        void onScriptResult(int errorCode);
    }

    /**
     * Used by setOnFmgSurroundShootCallBack, whose default discards it.
     */
    interface FmgSurroundShootFinishCallback extends IBaseOperationCallback {
        void onComplete();
    }

    /**
     * Scan results pair an RSSI with an array of peripherals. Connect and disconnect give a state
     * or reason with the device.
     */
    interface IBleRemoteControllerListener {
        void onScanResult(int rssi, BTPeripheral[] devices);

        void onConnect(int state, BTPeripheral device);

        void onDisconnect(int reason, BTPeripheral device);

        void onRemoteVersionUpdate(String version);
    }

    /**
     * Carries the nested DarkEisStatus type rather than the whole notification.
     */
    interface IGetDarkEisStatusCallback extends IBaseOperationCallback {
        void onGetDarkEisStatusResult(int nErrorCode, NotifyDarkEisStatus.DarkEisStatus darkEisStatus);
    }

    /**
     * Pairs the code with a QuickReaderStatus.
     */
    interface IGetQuickReaderStatusCallback extends IBaseOperationCallback {
        void onGetQuickReaderStatusResult(int nErrorCode, QuickReaderStatus quickReaderStatus);
    }
}
