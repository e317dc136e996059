package com.melsatra.sdkcamera.camera;

import com.melsatra.insbase.autils.Network;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.IBleConnectDelegate;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;
import com.melsatra.sdkcamera.camera.callback.IPreviewStatusListener;
import com.melsatra.sdkcamera.camera.callback.IScanBleListener;
import com.melsatra.sdkcamera.camera.config.AkikoCaptureConfig;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneRCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneRsCaptureConfig2;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.FocusSensor;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.ResolutionType;
import com.melsatra.sdkcamera.camera.model.SensorMode;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;
import java.util.ArrayList;

public final class InstaCameraManager {

    static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

    CaptureSupportConfig captureSupportConfig;
    /**
     * Guarded by this instance's monitor; any access outside synchronized(this) could race with
     * unregister.
     */
    final ArrayList<ICameraChangedCallback> cameraChangedCallbacks = new ArrayList<>();
    private final IBleConnectDelegate bleConnectDelegate = CameraManager.getInstance().getBleConnectDelegate();
    

    /**
     * Removes the first entry equal to the callback; removing one that was never registered has no
     * effect.
     */
    public void unregisterCameraChangedCallback(ICameraChangedCallback callback) {
        synchronized (this) {
            cameraChangedCallbacks.remove(callback);
        }
    }

    public void setWakeupBleState(int state) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        camera.setBtWakeupSwState(state);
    }

    public void startWakeUpBle(String macAddress, String wifiSn) {
        // The last argument is a fixed byte value passed to the delegate on every wake-up; callers
        // cannot change it.
        bleConnectDelegate.startWakeUpBle(macAddress, wifiSn, (byte) -28);
    }

    public void stopWakeUpBle() {
        bleConnectDelegate.stopWakeUpBle();
    }

    public void startBleScan() {
        bleConnectDelegate.startScan();
    }

    public void stopBleScan() {
        bleConnectDelegate.stopScan();
    }

    public void setScanBleListener(IScanBleListener listener) {
        // Passing null clears the scan listener; otherwise the listener is wrapped so results go
        // through this manager.
        if (listener == null) {
            bleConnectDelegate.setScanListener(null);
        } else {
            // A new collector is created on each call, so repeated calls replace, not stack,
            // listeners.
            bleConnectDelegate.setScanListener(new BleScanCollector(this, listener));
        }
    }

    public void setISOTopLimit(CaptureMode captureMode, ISOTopLimit isoTopLimit) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO_TOP_LIMIT, isoTopLimit, null);
    }

    public void setShutter(CaptureMode captureMode, Shutter shutter) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER, shutter, null);
    }

    public void setISO(CaptureMode captureMode, ISO iso) {
        applyCaptureSetting(captureMode, CaptureSetting.ISO, iso, null);
    }

    @Deprecated
    public void setExposureMode(int mode, int type) {
        CaptureMode captureMode = toCaptureMode(mode);
        // An unknown native type maps to null and the call is ignored rather than sending a null
        // exposure.
        Exposure exposure = Exposure.nativeValueOf(type);
        if (exposure != null) {
            setExposure(captureMode, exposure);
        }
    }

    public void setExposure(CaptureMode captureMode, Exposure exposure) {
        applyCaptureSetting(captureMode, CaptureSetting.EXPOSURE, exposure, null);
    }

    @Deprecated
    public void setExposureEV(int mode, float step) {
        // The step is accepted only within -4..4 and scaled by ten to the native EV value, e.g.
        // 0.5 becomes 5 and -2.3 becomes -23. Out-of-range steps are dropped silently.
        if (step >= -4 && step <= 4) {
            // The cast truncates toward zero, so -0.35 becomes -3, not -4.
            setEv(toCaptureMode(mode), EV.nativeValueOf((int) (step * 10)));
        }
    }

    @Deprecated
    public void setWhiteBalance(int mode, int type) {
        CaptureMode captureMode = toCaptureMode(mode);
        // An unknown native id yields null and the call is skipped.
        WB wb = WB.nativeIdOf(type);
        if (wb != null) {
            setWB(captureMode, wb);
        }
    }

    @Deprecated
    public void setStaticTimeLapseInterval(int second) {
        setTimeLapseInterval(second);
    }


    public void setInterval(CaptureMode captureMode, Interval interval) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERVAL, interval, null);
    }

    public void setInternalSplicingEnable(CaptureMode captureMode, InternalSplicing internalSplicing) {
        applyCaptureSetting(captureMode, CaptureSetting.INTERNAL_SPLICING, internalSplicing, null);
    }

    public void startIntervalShooting() {
        // The no-argument start and stop calls delegate to their byte-array overloads with an
        // empty payload.
        startIntervalShooting(new byte[0]);
    }

    public void stopIntervalShooting() {
        // The stop is sent only when the current support config exists and lists this mode; with
        // no config yet, stop requests are ignored like start requests.
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.INTERVAL_SHOOTING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.stopIntervalShooting();
            }
        }
    }

    public void startStarLapseShooting() {
        startStarLapseShooting(new byte[0]);
    }

    public void stopStarLapseShooting() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.STARLAPSE_SHOOTING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.stopStarLapseShooting();
            }
        }
    }

    public void setLatency(CaptureMode captureMode, Latency latency) {
        applyCaptureSetting(captureMode, CaptureSetting.LATENCY, latency, null);
    }

    public void startTimeLapse() {
        // Same gate as the other start calls: a missing config, an unsupported mode or no active
        // camera turns this into a no-op with no callback.
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIMELAPSE)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startTimelapse();
            }
        }
    }

    public void stopTimeLapse() {
        stopTimeLapse(new byte[0]);
    }

    public void startHDRCapture() {
        startHDRCapture(new byte[0]);
    }

    @Deprecated
    public void startHDRPanoCapture(int functionMode, int priority) {
        startHDRCapture();
    }

    public void startBurstCapture() {
        startBurstCapture(new byte[0]);
    }

    public void setRecordDuration(CaptureMode captureMode, RecordDuration recordDuration) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_DURATION, recordDuration, null);
    }

    public void setHdrStatus(CaptureMode captureMode, HdrStatus hdrStatus) {
        applyCaptureSetting(captureMode, CaptureSetting.HDR_STATUS, hdrStatus, null);
    }

    public void setPhotoHdrType(CaptureMode captureMode, PhotoHdrType photoHdrType) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_HDR_TYPE, photoHdrType, null);
    }

    public void startHDRRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startHDRRecord();
            }
        }
    }

    public void stopHDRRecord() {
        stopHDRRecord(new byte[0]);
    }


    public void setLiveBitrate(CaptureMode captureMode, LiveBitrate liveBitrate) {
        applyCaptureSetting(captureMode, CaptureSetting.LIVE_BITRATE, liveBitrate, null);
    }

    public void startTimeShift() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.TIME_SHIFT)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startTimeShift();
            }
        }
    }

    public void stopTimeShift() {
        stopTimeShift(new byte[0]);
    }

    public void startBulletTime() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BULLETTIME)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startBulletTime();
            }
        }
    }

    public void stopBulletTime() {
        stopBulletTime(new byte[0]);
    }

    public void startSuperRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SUPER_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSuperRecord();
            }
        }
    }

    public void stopSuperRecord() {
        stopSuperRecord(new byte[0]);
    }

    @Deprecated
    public void setWhiteBalanceValue(int mode, int value) {
        setWhiteBalance(mode, value);
    }

    public void setGpsData(byte[] bytes) {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            camera.setGpsData(bytes);
        }
    }

    public void setWifiCountry(String countryCode, ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            // With no active camera the request is never sent; the callback, if present, gets a
            // connection error instead of failure.
            if (callback != null) {
                callback.onCameraConnectError();
            }
            return;
        }

        camera.setWifiChannelCountry(countryCode, result -> {
            logger.d("setWifiChannelCountry result : " + result);
            if (callback == null) {
                return;
            }

            // Any nonzero result counts as failure; a null callback still lets the request go out
            // and only the result is dropped.
            if (result == 0) {
                callback.onSuccessful();
            } else {
                callback.onFailed();
            }
        });
    }

    public void shutdownCamera() {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        CameraType type = CameraType.getForType(camera.getCameraType());
        // Only these two camera types receive a shutdown request; for any other type, or with no
        // active camera, the call does nothing.
        if (type == CameraType.X5 || type == CameraType.B2) {
            camera.setShutdown(result -> {
                logger.d("shutdownCamera  result " + result);
                // The camera is destroyed in the manager only when the shutdown succeeds (result
                // 0), so a failed shutdown leaves it registered.
                if (result == 0) {
                    CameraManager.getInstance().destroyCamera(camera);
                }
            });
        }
    }

    @Deprecated
    public void switchCameraMode(int currentMode, int expectMode, ICameraOperateCallback callback) {
        switchPanoramaSensorMode(callback);
    }

    public void setNetIdToCamera(long netId) {
        Network.setNetIdForNativeLibs(netId);
    }

    /**
     * Sensor switch flow: configurations of the listed types report success at once with no camera
     * call. Otherwise it needs an active camera, sets output type 0 and all focus sensors,
     * requests panorama sensor mode, and only on result 0 refreshes options before the caller
     * hears back.
     */
    public void switchPanoramaSensorMode(ICameraOperateCallback callback) {
        BaseCamera camera = getActiveCamera();
        // These configurations need no sensor mode switch
        if (captureSupportConfig instanceof OneRCaptureConfig
                || captureSupportConfig instanceof OneRsCaptureConfig2
                || captureSupportConfig instanceof AkikoCaptureConfig)
        {
            if (callback != null) {
                callback.onSuccessful();
            }
            return;
        }

        if (camera != null) {
            // These two settings are sent before the sensor-mode request so the camera applies
            // them as part of the panorama switch.
            camera.setExpectOutputType(0);
            camera.setFocusSensor(FocusSensor.ALL.nativeValue);
            camera.setCameraSensorMode(SensorMode.PANORAMA.nativeValue, result -> {
                if (result == 0) {
                    // Success is not reported here directly; the wrapper receives the outcome of
                    // the options fetch, so the caller is told only after options match the new
                    // mode.
                    fetchCameraOptions(new OperateCallbackWrapper(this, camera, callback));
                } else if (callback != null) {
                    callback.onFailed();
                }
            });
        } else if (callback != null) {
            callback.onCameraConnectError();
        }
    }

    @Deprecated
    public void setHDRExposureEVStep(float step) {
        // Mode 8 is passed as is to the int-to-mode conversion used by the other legacy setters.
        setExposureEV(8, step);
    }

    @Deprecated
    public void setFunctionModeToCamera(int mode) {
        setCaptureMode(toCaptureMode(mode));
    }


    @Deprecated
    public void setTimeLapseInterval(int val) {
        // Unlike the interval-shooting variant below, a null mapping is passed through here.
        setInterval(CaptureMode.TIMELAPSE, Interval.nativeValueOf(val));
    }

    @Deprecated
    public void setIntervalShootingTime(int val) {
        Interval interval = Interval.nativeValueOf(val);
        if (interval != null) {
            setInterval(CaptureMode.INTERVAL_SHOOTING, interval);
        }
    }

    @Deprecated
    public void startStaticTimeLapse() {
        startTimeLapse();
    }

    @Deprecated
    public void stopStaticTimeLapse() {
        stopTimeLapse();
    }

    @Deprecated
    public void setLogToCamera(int mode, boolean isTrue) {
        // true maps to gamma value 1 and false to 0 in the switch below.
        setGammaModeToCamera(mode, isTrue ? 1 : 0);
    }

    @Deprecated
    public void setRawToCamera(int mode, int raw) {
        setRawType(toCaptureMode(mode), RawType.nativeValueOf(raw));
    }

    public void setPanoExposureMode(CaptureMode captureMode, PanoExposureMode panoExposureMode) {
        applyCaptureSetting(captureMode, CaptureSetting.PANO_EXPOSURE_MODE, panoExposureMode, null);
    }

    public void startSelfieRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SELFIE_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSelfieRecord();
            }
        }
    }

    public void stopSelfieRecord() {
        stopSelfieRecord(new byte[0]);
    }

    public void startNightScene() {
        startNightScene(new byte[0]);
    }

    @Deprecated
    public void startNormalPanoCapture(int functionMode, int priority) {
        startNormalCapture();
    }

    public void startNormalCapture() {
        startNormalCapture(new byte[0]);
    }

    public void startNormalRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.RECORD_NORMAL)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startNormalRecord();
            }
        }
    }

    public void stopNormalRecord() {
        stopNormalRecord(new byte[0]);
    }

    public void startPreviewStream() {
        // Starting without a resolution argument uses 0 in the overloaded call.
        startPreviewStream(0);
    }

    public void startPureRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.PURE_RECORD)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startPureRecord();
            }
        }
    }

    public void stopPureRecord() {
        stopPureRecord(new byte[0]);
    }

    public void startSlowMotionRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.SLOW_MOTION)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startSlowMotionRecord();
            }
        }
    }

    public void stopSlowMotionRecord() {
        stopSlowMotionRecord(new byte[0]);
    }

    @Deprecated
    public void setResolutionToCamera(int mode, PreviewStreamResolution streamResolution) {
        CaptureMode fromMode = toCaptureMode(mode);
        // Resolution is matched by width, height and fps as a normal type, with the live flag
        // taken from the converted mode.
        setRecordResolution(fromMode, RecordResolution.sizeValueOf(streamResolution.width, streamResolution.height, streamResolution.fps, ResolutionType.NORMAL, fromMode.isLiveMode()));
    }

    public void setRecordResolution(CaptureMode captureMode, RecordResolution recordResolution) {
        applyCaptureSetting(captureMode, CaptureSetting.RECORD_RESOLUTION, recordResolution, null);
    }

    @Deprecated
    public void setPhotoResolutionToCamera(int mode, com.melsatra.sdkcamera.camera.resolution.PhotoResolution photoResolution) {
        setPhotoResolution(toCaptureMode(mode), PhotoResolution.sizeValueOf(photoResolution.width, photoResolution.height));
    }

    public void setPhotoResolution(CaptureMode captureMode, PhotoResolution photoResolution) {
        applyCaptureSetting(captureMode, CaptureSetting.PHOTO_RESOLUTION, photoResolution, null);
    }

    public void setStreamEncode() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("Preview setStreamEncode " + camera.getVideoEncodeType());
            // Only encode type 1 switches stream encoding on; every other value sends false.
            camera.setStreamEncode(camera.getVideoEncodeType() == 1);
        }
    }

    public void setPipeline(Object obj) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        // Null releases the camera's pipeline; objects of any other type are ignored without
        // logging.
        if (obj == null) {
            logger.i("Release Pipeline");
            camera.setPipeline(null);
        } else if (obj instanceof ICameraPreviewPipeline) {
            logger.i("Preview setPipeline");
            camera.setPipeline((ICameraPreviewPipeline) obj);
        }
    }

    public void setPreviewStatusChangedListener(IPreviewStatusListener listener) {
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }
        if (listener == null) {
            camera.setPreviewStatusChangedListener(null);
        } else {
            // The adapter is bound to the camera active at this moment; a camera connected later
            // needs the listener set again.
            camera.setPreviewStatusChangedListener(new PreviewStatusListenerAdapter(listener, camera));
        }
    }

    public void setShutterMode(CaptureMode captureMode, ShutterMode shutterMode) {
        applyCaptureSetting(captureMode, CaptureSetting.SHUTTER_MODE, shutterMode, null);
    }

    @Deprecated
    public void setGammaModeToCamera(int mode, int gammaMode) {
        CaptureMode captureMode = toCaptureMode(mode);
        GammaMode internalMode = null;
        // Accepted values are 0 standard, 1 log, 2 vivid; anything else throws rather than being
        // ignored like other legacy setters.
        switch (gammaMode) {
            case 0:
                internalMode = GammaMode.STAND;
                break;
            case 1:
                internalMode = GammaMode.LOG;
                break;
            case 2:
                internalMode = GammaMode.VIVID;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + gammaMode);
        }
        setGammaMode(captureMode, internalMode);
    }

    public void setGammaMode(CaptureMode captureMode, GammaMode gammaMode) {
        applyCaptureSetting(captureMode, CaptureSetting.GAMMA_MODE, gammaMode, null);
    }

    public void setILogStatus(CaptureMode captureMode, ILogStatus iLogStatus) {
        applyCaptureSetting(captureMode, CaptureSetting.I_LOG, iLogStatus, null);
    }

    public void setRawType(CaptureMode captureMode, RawType rawType) {
        applyCaptureSetting(captureMode, CaptureSetting.RAW_TYPE, rawType, null);
    }

    public void startLive(String url, ILiveStatusListener listener) {
        // -1 is passed as the numeric argument of the three-argument overload.
        startLive(url, -1L, listener);
    }

    public void stopLive() {
        BaseCamera camera = getActiveCamera();
        if (camera != null) {
            logger.i("StopLive");
            camera.stopLive();
        }
    }

    public void setWB(CaptureMode captureMode, WB wb) {
        applyCaptureSetting(captureMode, CaptureSetting.WB, wb, null);
    }

    public void startLooperRecord() {
        if (captureSupportConfig != null && captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.LOOPER_RECORDING)) {
            BaseCamera camera = getActiveCamera();
            if (camera != null) {
                camera.startLooperRecording();
            }
        }
    }

    public void stopLooperRecord() {
        stopLooperRecord(new byte[0]);
    }
}
