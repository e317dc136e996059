package com.melsatra.sdkcamera.camera;
import android.os.Handler;
import android.os.Looper;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraSupportConfig;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.onecamera.render.RenderMethod;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.camera.preview.PreviewParamsBuilder;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class InstaCameraManager {

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    CaptureSupportConfig captureSupportConfig;

    /**
     * Start preview stream.
     *
     * @param previewType 2 opens the preview in dual mode
     */
    public void startPreviewStream(int previewType) {
        // Does nothing when no camera is active.
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        PreviewParams previewParams;
        // previewType 2 means dual mode and 1 asks for a second stream. Any other value opens a
        // single stream in non-recording form unless the camera is already recording.
        boolean isDual = previewType == 2;
        boolean enableSecondStream = previewType == 1;
        // no preview while interval or star-lapse shooting is running
        boolean isStarLapseShooting = camera.isIntervalShooting() || camera.isStarLapseShooting();
        // Checked before any stream parameters are built, so interval or star-lapse shooting
        // prevents opening a preview at all.
        if (isStarLapseShooting) {
            return;
        }
        // a second-stream request is passed on like an active recording
        boolean isRecording = enableSecondStream | (camera.isNormalRecording() || camera.isTimeShiftRecording() || camera.isIntervalRecording() || camera.isBulletTimeRecording() || camera.isHDRRecording() || camera.isTimelapseRecording() || camera.isStaticTimelapseRecording());

        CaptureSupportConfig cameraConfig = CaptureSupportConfigFactory.Creator.createConfig(camera);
        CaptureMode captureMode = getCurrentCaptureMode();
        CaptureSupportConfig supportConfig = getSupportConfig();
        // Without a support config, the preview falls back to a fixed 1280x960 at 30 fps first
        // stream, a 424x240 at 15 fps second stream, and a preview number of 0.
        if (supportConfig != null) {
            previewParams = supportConfig.getPreviewParams(captureMode, isDual, isRecording, isFlowstateOn(captureMode));
        } else {
            previewParams = new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        }

        // Dual mode renders through GL with PlanarKeep, while every other type decodes directly.
        RenderMode renderMode = isDual ? RenderMode.withGlRenderer(RenderMethod.PlanarKeep) : RenderMode.directDecoding();

        // find the PreviewStreamResolution matching the first stream, if any
        PreviewStreamResolution previewStreamResolution = null;
        int width = previewParams.firstStream.getWidth();
        int height = previewParams.firstStream.getHeight();
        int fps = previewParams.firstStream.getFps();
        // The first enum constant that matches width, height and fps exactly is taken. If none
        // matches, null is passed on to isDualStream.
        for (PreviewStreamResolution resolution : PreviewStreamResolution.values()) {
            if (resolution.width == width && resolution.height == height && resolution.fps == fps) {
                previewStreamResolution = resolution;
                break;
            }
        }

        boolean enableMediaOffsetV2 = cameraConfig.isDualStream(previewStreamResolution);

        // The fourth argument is 1 only in dual mode and 0 otherwise.
        camera.openPreviewStream(previewParams.firstStream, previewParams.secondStream, isDual ? 1 : 0, renderMode, isDual, previewParams.previewNum, enableMediaOffsetV2, camera.getMediaOffset(), false);
    }

    public void startStarLapseShooting(byte[] datas) {
        // Like the other start and stop methods here, this silently does nothing when the support
        // config has not been set or does not list the mode. It also does nothing when no camera
        // is active.
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.STARLAPSE_SHOOTING)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.startStarLapseShooting(datas);
        }
    }

    /**
     * Stop recording bullet time;
     */
    public void stopBulletTime(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BULLETTIME)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopBulletTime(to);
        }
    }

    public void stopHDRRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopHDRRecord(to);
        }
    }

    /**
     * Stop Looper recording;
     */
    public void stopLooperRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.LOOPER_RECORDING)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopLooperRecording(to);
        }
    }

    /**
     * Stop recording video;
     */
    public void stopNormalRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.RECORD_NORMAL)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopNormalRecord(to);
        }
    }

    /**
     * Stop pure recording;
     */
    public void stopPureRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.PURE_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopPureRecord(to);
        }
    }

    public void stopSelfieRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SELFIE_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSelfieRecord(to);
        }
    }

    /**
     * Stop recording slow motion;
     */
    public void stopSlowMotionRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SLOW_MOTION)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSlowMotionRecord(to);
        }
    }

    @Deprecated
    public void stopStaticTimeLapse(byte[] to) {
        // Delegates to stopTimeLapse, so it is gated on TIMELAPSE support rather than on a
        // separate static timelapse mode.
        stopTimeLapse(to);
    }

    /**
     * Stop recording SUPER HD video;
     */
    public void stopSuperRecord(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SUPER_RECORD)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopSuperRecord(to);
        }
    }

    /**
     * Stop timelapse recording;
     */
    public void stopTimeLapse(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIMELAPSE)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopTimelapse(to);
        }
    }

    /**
     * Stop TimeShift recording;
     */
    public void stopTimeShift(byte[] to) {
        if (captureSupportConfig == null || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIME_SHIFT)) {
            return;
        }

        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.stopTimeShift(to);
        }
    }

    @Deprecated
    public void setISO(int captureMode, int iso) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        ISO isoValue = ISO.nativeValueOf(iso);
        // An ISO value with no matching constant is ignored rather than applied.
        if (isoValue != null) {
            setISO(modeValue, isoValue);
        }
    }

    @Deprecated
    public void setISOTopLimit(int captureMode, int iso) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        ISOTopLimit topISOValue = ISOTopLimit.nativeValueOf(iso);
        if (topISOValue != null) {
            setISOTopLimit(modeValue, topISOValue);
        }
    }

    @Deprecated
    public void setInternalSplicingEnable(boolean enable) {
        // Always applies to CAPTURE_NORMAL, whatever mode is current.
        setInternalSplicingEnable(CaptureMode.CAPTURE_NORMAL, InternalSplicing.nativeValueOf(enable));
    }

    @Deprecated
    public void setRawType(int mode, RawType rawType) {
        setRawType(toCaptureMode(mode), rawType);
    }

    @Deprecated
    public void setShutter(int captureMode, double shutterSpeed) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        Shutter shutterValue = Shutter.nativeValueOf(shutterSpeed);
        if (shutterValue != null) {
            setShutter(modeValue, shutterValue);
        }
    }

    @Deprecated
    public void setShutterMode(int captureMode, int shutterValue) {
        CaptureMode modeValue = toCaptureMode(captureMode);

        ShutterMode mode = ShutterMode.nativeValueOf(shutterValue);
        if (mode != null) {
            setShutterMode(modeValue, mode);
        }
    }

    /**
     * shotId, captureMode and fileNum are ignored; only the target bytes are forwarded.
     */
    @Deprecated
    public void startHDRPanoCapture(int shotId, int captureMode, byte[] to, int fileNum) {
        startHDRCapture(to);
    }

    @Deprecated
    public void startNormalPanoCapture(int shotId, int captureMode, byte[] to, int fileNum) {
        startNormalCapture(to);
    }

    /**
     * @see #getSupportRawTypeList(CaptureMode)
     */
    @Deprecated
    public List<RawType> getSupportRawTypeList(int index) {
        return getSupportRawTypeList(toCaptureMode(index));
    }

    /**
     * @see #getISO(CaptureMode)
     */
    @Deprecated
    public int getISO(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ISO iso = getISO(modeValue);
        if (iso != null) {
            return iso.nativeValue;
        }
        // -1 means the value is unset for this mode. Callers of these int getters must treat -1 as
        // "no value", not as a setting.
        return -1;
    }

    /**
     * @see #getISOTopLimit(CaptureMode)
     */
    @Deprecated
    public int getISOTopLimit(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ISOTopLimit topISOIndex = getISOTopLimit(modeValue);
        if (topISOIndex != null) {
            return topISOIndex.nativeValue;
        }
        return -1;
    }

    /**
     * @see #getInternalSplicingEnable(CaptureMode)
     */
    @Deprecated
    public boolean getInternalSplicingEnable() {
        // Always reads the CAPTURE_NORMAL setting.
        InternalSplicing enable = getInternalSplicingEnable(CaptureMode.CAPTURE_NORMAL);
        return enable.nativeValue;
    }

    /**
     * Obtain RawType;
     *
     * @see #getRawTyPeInCamera(int)
     */
    @Deprecated
    public int getRawType(int captureMode) {
        return getRawTyPeInCamera(captureMode);
    }

    @Deprecated
    public double getShutter(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        Shutter shutter = getShutter(modeValue);
        if (shutter != null) {
            return shutter.nativeValue;
        }
        return -1;
    }

    @Deprecated
    public int getShutterMode(int captureMode) {
        CaptureMode modeValue = toCaptureMode(captureMode);
        ShutterMode shutterMode = getShutterMode(modeValue);
        if (shutterMode != null) {
            return shutterMode.nativeValue;
        }
        return -1;
    }

    /**
     * Both arguments are ignored.
     */
    @Deprecated
    public void startBurstCapture(int captureMode, int burstNumber) {
        startBurstCapture();
    }

    @Deprecated
    public void startNightScene(int captureMode, int fileNum) {
        startNightScene();
    }

    @Deprecated
    public void startNormalCapture(int captureMode, int shotId) {
        startNormalCapture();
    }


    @Deprecated
    public void startBurstCapture(int captureMode, byte[] to, int burstNumber) {
        startBurstCapture(to);
    }

    @Deprecated
    public void startNightScene(int captureMode, byte[] to, int fileNum) {
        startNightScene(to);
    }

    @Deprecated
    public void startNormalCapture(int captureMode, byte[] to, int shotId) {
        startNormalCapture(to);
    }

    public void setCaptureMode(CaptureMode mode) {
        // Passes no callback, so the caller gets no result.
        setCaptureMode(mode, null);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(PreviewStreamResolution, int)
     */
    @Deprecated
    public void startPreviewStream(PreviewStreamResolution resolution) {
        startPreviewStream(resolution, 0);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(PreviewParamsBuilder)
     */
    @Deprecated
    public void startPreviewStream(PreviewStreamResolution resolution, int previewType) {
        // The resolution argument is ignored; the stream is chosen from the support config as in
        // startPreviewStream(int).
        startPreviewStream(previewType);
    }

    /**
     * Start preview stream.
     *
     * @see #startPreviewStream(int)
     */
    @Deprecated
    public void startPreviewStream(PreviewParamsBuilder format) {
        // Only the builder's preview type is used; any other settings in it are ignored.
        startPreviewStream(format.getPreviewType());
    }

    @Deprecated
    public void startHDRCapture(int captureMode, int fileNum) {
        startHDRCapture();
    }

    @Deprecated
    public void startHDRCapture(int captureMode, byte[] to, int fileNum) {
        startHDRCapture(to);
    }

    /**
     * Returns null when no camera is active. With several active cameras, the one whose connect
     * type has the highest enum ordinal wins, so reordering BaseCamera.ConnectType changes which
     * camera every method here talks to.
     */
    static BaseCamera getActiveCamera() {
        List<BaseCamera> allCameras = CameraManager.getInstance().getAllActiveCamera();
        if (allCameras.isEmpty()) {
            return null;
        }

        // pick the camera whose connect type has the highest ordinal
        return Collections.max(allCameras, Comparator.comparingInt(camera -> camera.getConnectType().ordinal()));
    }

    /**
     * Maps USB, WIFI and BLE to 1, 2 and 3. Any other constant falls out of the switch and throws,
     * so a new ConnectType value must be added here before this is called with it.
     */
    private static int getConnectTypeIndex(BaseCamera.ConnectType type) {
        switch (type) {

            case USB:
                return 1;
            case WIFI:
                return 2;
            case BLE:
                return 3;
        }
        throw new IncompatibleClassChangeError();
    }

    /**
     * A null camera is reported as a connect error rather than a failure. A null callback still
     * lets the fetch run, but its result is dropped.
     */
    private void fetchCameraOptions2(BaseCamera camera, ICameraOperateCallback callback) {
        if (camera == null) {
            if (null != callback) {
                callback.onCameraConnectError();
            }
            return;
        }

        // Fetch fundamental params
        camera.fetchAllOptions(value -> {
            if (null != callback) {
                if (value == 0) {
                    // Only BLE connections go on to the per-mode checks; other connection types
                    // report success straight after the basic fetch.
                    if (camera.getConnectType() == BaseCamera.ConnectType.BLE) {
                        checkSupportedOptions(camera, callback);
                    } else {
                        callback.onSuccessful();
                    }
                } else {
                    // Any non-zero result from fetchAllOptions is reported as a failure, and the
                    // per-mode checks are not run.
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Runs three fetches (main, timelapse and photo options) that may finish in any order. The
     * shared one-element arrays let each callback see the others' progress, and whichever finishes
     * last while the others are done reports onSuccessful.
     */
    private static void checkSupportedOptions(BaseCamera camera, ICameraOperateCallback callback) {
        // completion flags shared with the asynchronous fetch callbacks
        final boolean[] finishMainOptions = {false};
        final boolean[] finishTimelapseOptions = {false};
        final boolean[] finishPhotoOptions = {false};
        // Set by the first failure so that onFailed is delivered at most once, however many
        // fetches fail.
        final boolean[] callbackOk = {false};
        CameraSupportConfig config = new CameraSupportConfig(camera.getCameraType(), camera.getConnectType());
        // fetch the main options the config does not already cover
        List<String> mainOptions = Arrays.asList("video_resolution-width", "video_resolution-height",
                "video_resolution-fps", "video_bitrate", "image_flicker", "origin_offset", "battery_status-power_type",
                "battery_status-battery_level", "battery_status-battery_scale", "chargebox_connected_state",
                "chargingbox_battery_status-power_type", "chargingbox_battery_status-battery_level",
                "chargingbox_battery_status-battery_scale", "local_time", "time_zone_seconds_from_gmt", "mute",
                "serial_number", "activate_time", "storage_state-card_state", "storage_state-free_space",
                "storage_state-total_space", "media_offset", "firmwarerevision", "wifi_ssid", "wifi_password",
                "wifi_channel", "wifi_mode", "wifi_channel_country", "authorization_id", "second_stream_res",
                "photo_sub_mode", "video_sub_mode", "camera_type", "bt_remote_version", "bt_remote_type",
                "video_encode_type", "sensor0_serial_vr360", "sensor1_serial_vr360", "sensor_serial_vr180", "is_selfie",
                "camera_posture", "expect_output", "focus_sensor", "gyro_time_stamp", "sensor_type", "camera_language",
                "media_time", "rolling_shutter_time");
        // Only options the config does not already list are requested. removeAll drops every
        // occurrence, and an empty result skips the fetch entirely.
        List<String> excludes = new ArrayList<>(mainOptions);
        excludes.removeAll(config.getSupportOptionsList());
        if (excludes.isEmpty()) {
            finishMainOptions[0] = true;
        } else {
            camera.fetchOptions(excludes, value -> {
                if (value == 0) {
                    finishMainOptions[0] = true;
                    // Success is reported only if the timelapse and photo parts are also done;
                    // otherwise their callbacks are left to report it.
                    if (finishPhotoOptions[0] && finishTimelapseOptions[0]) {
                        if (null != callback) callback.onSuccessful();
                    }
                } else {
                    if (!callbackOk[0]) {
                        callbackOk[0] = true;
                        if (null != callback) callback.onFailed();
                    }
                }
            });
        }

        // timelapse modes to check for this camera type
        CameraType cameraType = CameraType.getForType(camera.getCameraType());
        String fwVersion = camera.getFWVersion();
        // The camera type's ordinal is translated through this table, and the case numbers below
        // refer to the table's entries, not to ordinals.
        int[] cameraTypeCases = CameraTypeSwitchMap.Holder.CAMERA_TYPE;
        int[] supportFunctionTypes;
        switch (cameraTypeCases[cameraType.ordinal()]) {
            case 1:
                // For this case, mode 5 is added only when the firmware compares equal to or above
                // "1.2.80".
                supportFunctionTypes = FirmwareHelper.compareVersion(fwVersion, "1.2.80") >= 0 ? new int[]{1, 2, 5} : new int[]{1, 2};
                break;
            case 2:
            case 7:
            case 8:
                supportFunctionTypes = new int[]{1, 2};
                break;
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                supportFunctionTypes = new int[]{1, 2, 5};
                break;
            case 5:
            case 6:
                supportFunctionTypes = new int[]{1, 2, 5, 8, 9, 6, 7};
                break;
            // Unmapped camera types check no timelapse modes, so the timelapse part completes
            // immediately.
            default:
                supportFunctionTypes = new int[0];
                break;
        }
        int[] cameraSupportTimelapseModes = config.getSupportTimelapseModes(camera.getFWVersion());
        Set<Integer> cameraSupportTimelapseSet = Arrays.stream(cameraSupportTimelapseModes).boxed().collect(Collectors.toSet());
        // Keeps, in their original order, only the modes the config does not already support for
        // this firmware. For example, {1, 2, 5} with the config supporting {2} leaves {1, 5}.
        int[] supportTimelapseModes = Arrays.stream(supportFunctionTypes).filter(v -> !cameraSupportTimelapseSet.contains(v)).toArray();

        // fetch the timelapse options the config does not already cover
        final int[] index = {0};
        // With nothing left to check, the timelapse part counts as done. Otherwise only the first
        // mode is requested here, and the callback receives the shared index to continue with the
        // rest.
        if (supportTimelapseModes.length == 0) {
            finishTimelapseOptions[0] = true;
        } else {
            camera.fetchTimelapseOptions(supportTimelapseModes[0], new TimelapseOptionsCallback(index, cameraSupportTimelapseModes, camera, finishTimelapseOptions, finishMainOptions, finishPhotoOptions, callback, callbackOk));
        }

        // photo function modes to check for this camera type
        int[] supportPhotoModes;
        switch (cameraTypeCases[CameraType.getForType(camera.getCameraType()).ordinal()]) {
            case 1:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 21};
                break;
            case 2:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17};
                break;
            case 3:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 19, 20, 21};
                break;
            case 4:
                supportPhotoModes = new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0};
                break;
            case 5:
            case 6:
                supportPhotoModes = new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0, 17, 8, 23, 24, 25, 26};
                break;
            case 7:
                supportPhotoModes = new int[]{1, 6, 8, 3, 7, 2, 4, 9};
                break;
            case 8:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 14, 15, 7, 2, 4, 9, 13, 12, 17};
                break;
            case 9:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22};
                break;
            case 10:
            case 11:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16};
                break;
            case 12:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16, 63};
                break;
            case 13:
                supportPhotoModes = new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22, 16, 63};
                break;
            // Unmapped camera types check no photo modes, which marks the photo part done below.
            default:
                supportPhotoModes = new int[0];
                break;
        }
        List<String> supportPhotoOptions;
        switch (cameraTypeCases[CameraType.getForType(camera.getCameraType()).ordinal()]) {
            // This case requests no photo options, which also skips the photo fetch.
            case 14:
                supportPhotoOptions = Collections.emptyList();
                break;
            default:
                supportPhotoOptions = OptionsHelper.getAllPhotoOptions();
                break;
        }
        List<String> curSupportPhotoOptions = new ArrayList<>(supportPhotoOptions);
        int[] finalSupportPhotoModes = config.getSupportFunctionModes();
        List<String> finalSupportPhotoOptions = config.getSupportPhotoOptionsList();
        Set<Integer> finalSupportPhotoModeSet = Arrays.stream(finalSupportPhotoModes).boxed().collect(Collectors.toSet());
        int[] allSupportPhotoModes = supportPhotoModes;
        // Photo modes the config already supports are removed while the listed order is kept, and
        // photo options the config already lists are removed as well.
        supportPhotoModes = Arrays.stream(allSupportPhotoModes).filter(v -> !finalSupportPhotoModeSet.contains(v)).toArray();
        curSupportPhotoOptions.removeAll(finalSupportPhotoOptions);
        final int[] photoIndex = {0};
        // Both a remaining mode and a remaining option are needed for the fetch; if either list is
        // empty, the photo part is treated as finished.
        if (supportPhotoModes.length == 0 || curSupportPhotoOptions.isEmpty()) {
            finishPhotoOptions[0] = true;
        } else {
            // The fetch starts at photoIndex 0, and the listener advances the shared index through
            // the remaining modes.
            camera.fetchPhotoOptions(supportPhotoModes[photoIndex[0]], curSupportPhotoOptions, new PhotoOptionsFetchListener(photoIndex, finalSupportPhotoModes, camera, finalSupportPhotoOptions, finishPhotoOptions, finishMainOptions, finishTimelapseOptions, callback, callbackOk));
        }
    }

}
