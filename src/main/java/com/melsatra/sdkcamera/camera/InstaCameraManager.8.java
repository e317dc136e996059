package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import camera.exposure.ExposureUtils;
import recording.LiveBitrateSettings;
import recording.RecordResolutionProvider;
import switchmap.CaptureSupportConfigFactory;
import java.util.List;
import java.util.stream.Stream;

public final class InstaCameraManager {
    CaptureSupportConfig captureSupportConfig;

    public interface IDependChecker {
        void check(List<CaptureSetting> settings);
    }

    // Derives the exposure program from the current shutter and ISO, unless the mode uses adaptive or full-auto exposure.
    private void adjustExposureForShutterIso(CaptureMode mode, IDependChecker dependChecker) {
        Exposure exposure = getExposure(mode);
        // Exposure is recomputed only when it is null or neither ADAPTIVE nor FULL_AUTO; those two
        // modes are left alone whatever the shutter and ISO are.
        if (exposure == null || Stream.of(Exposure.ADAPTIVE, Exposure.FULL_AUTO).noneMatch(exposure::equals)) {
            Shutter shutter = getShutter(mode);
            ISO iso = getISO(mode);
            Exposure newExposure = exposure;
            // The four conditions below cover every auto/fixed pairing of shutter and ISO, so
            // exactly one always applies. Auto shutter with auto ISO gives AUTO, and fixed shutter
            // with fixed ISO gives MANUAL.
            if (shutter == Shutter.SHUTTER_AUTO && iso == ISO.ISO_AUTO) {
                newExposure = Exposure.AUTO;
            }
            if (shutter == Shutter.SHUTTER_AUTO && iso != ISO.ISO_AUTO) {
                newExposure = Exposure.ISO_FIRST;
            }
            if (shutter != Shutter.SHUTTER_AUTO && iso == ISO.ISO_AUTO) {
                newExposure = Exposure.SHUTTER_FIRST;
            }
            if (shutter != Shutter.SHUTTER_AUTO && iso != ISO.ISO_AUTO) {
                newExposure = Exposure.MANUAL;
            }
            // The write happens only when the derived program differs, so an exposure that already
            // matches never triggers setExposure or its dependency check.
            if (exposure != newExposure) {
                setExposure(mode, newExposure, dependChecker);
            }
        }
    }

    // Reads a setting's current value from the camera, falling back to the configured default when it is unknown.
    private static Object resolveSettingValue(CaptureMode mode, CaptureSetting setting) {
        // With no active camera there is nothing to read and no config to supply defaults, so the
        // result is null rather than a default.
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return null;
        }
        // The config is built from the active camera on each call, so the defaults follow
        // whichever camera is connected now.
        CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);
        Object value;
        switch (setting) {
            case AEB:
                value = AEB.nativeValueOf(camera.getAEBCaptureNum(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultAEB(mode);
            case EV:
                value = EV.nativeValueOf(camera.getExposureEV(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultEV(mode);
            case EV_INTERVAL:
                // EV interval is read through the same getExposureEV getter as EV, but it is
                // decoded with EVInterval instead.
                value = EVInterval.nativeValueOf(camera.getExposureEV(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultEVInterval(mode);
            case SHUTTER:
                value = Shutter.nativeValueOf(camera.getShutter(mode.nativeValue, mode.isVideoMode()));
                return value != null ? value : captureSupportConfig.getDefaultShutter(mode);
            case SHUTTER_MODE:
                value = ShutterMode.nativeValueOf(camera.getSportModeLevel(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultShutterMode(mode);
            case ISO_TOP_LIMIT:
                value = ISOTopLimit.nativeValueOf(camera.getISOTopLimit(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultISOTopLimit(mode);
            case ISO:
                value = ISO.nativeValueOf(camera.getISO(mode.nativeValue, mode.isVideoMode()));
                return value != null ? value : captureSupportConfig.getDefaultISO(mode);
            case EXPOSURE:
                value = ExposureUtils.getExposure(mode, camera, mode.nativeValue);
                return value != null ? value : captureSupportConfig.getDefaultExposure(mode);
            case LATENCY:
                value = Latency.nativeValueOf(camera.getPhotoSelfTimer(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultLatency(mode);
            case HDR_STATUS:
                value = HdrStatus.nativeValueOf(camera.getHdrStatus(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultHdrStatus(mode);
            case PHOTO_HDR_TYPE:
                // Unlike the other cases, a missing PHOTO_HDR_TYPE falls back to the default HDR
                // status rather than to a default of its own type.
                value = PhotoHdrType.nativeValueOf(camera.getPhotoHdrType(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultHdrStatus(mode);
            case I_LOG:
                value = ILogStatus.nativeValueOf(camera.getILogSwitchStatus(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultILogStatus(mode);
            case WB:
                CameraType cameraTypeCopy = CameraType.getForType(camera.getCameraType());
                // These camera types report white balance as an id that nativeIdOf decodes. All
                // other types report a raw value that goes to nativeValueOf.
                if (cameraTypeCopy == CameraType.AKIKO || cameraTypeCopy == CameraType.DRONE || cameraTypeCopy == CameraType.ONEX2 || cameraTypeCopy == CameraType.ONEX) {
                    value = WB.nativeIdOf(camera.getWhiteBalanceId(mode.nativeValue));
                } else {
                    value = WB.nativeValueOf(camera.getWhiteBalanceValue(mode.nativeValue));
                }
                return value != null ? value : captureSupportConfig.getDefaultWB(mode);
            case RECORD_RESOLUTION:
                // The return value of this call is not used here.
                captureSupportConfig.supportNewCaptureControlFlow();
                value = new RecordResolutionProvider(camera).resolve(mode);
                return value != null ? value : captureSupportConfig.getDefaultRecordResolution(mode);
            case PHOTO_RESOLUTION:
                value = PhotoResolution.nativeValueOf(camera.getPhotoResolutionId(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultPhotoResolution(mode);
            case INTERVAL:
                // Interval is read from the timelapse parameters chosen by the mode's timelapse
                // mode, not by mode.nativeValue.
                value = Interval.nativeValueOf(camera.getTimelapseParams(mode.getTimelapseMode()).mIntervalMs);
                return value != null ? value : captureSupportConfig.getDefaultInterval(mode);
            case RECORD_DURATION:
                CameraType cameraTypeCopyRecordDuration = CameraType.getForType(camera.getCameraType());
                // On X4, X5 and B2, looper recording reads its recorded duration and every other
                // mode reads the maximum record time. Timelapse parameters are never consulted for
                // these types.
                if (cameraTypeCopyRecordDuration == CameraType.X4 || cameraTypeCopyRecordDuration == CameraType.X5 || cameraTypeCopyRecordDuration == CameraType.B2) {
                    if (mode == CaptureMode.LOOPER_RECORDING) {
                        value = RecordDuration.nativeValueOf(camera.getRecordDurationS(mode.nativeValue));
                    } else {
                        value = RecordDuration.nativeValueOf(camera.getMaxRecordTime(mode.nativeValue));
                    }
                } else {
                    // A timelapse mode of -1 marks a mode with no timelapse parameters, so the
                    // plain record duration is read instead.
                    if (mode.getTimelapseMode() != -1) {
                        value = RecordDuration.nativeValueOf(camera.getTimelapseParams(mode.getTimelapseMode()).mDurationS);
                    } else {
                        value = RecordDuration.nativeValueOf(camera.getRecordDurationS(mode.nativeValue));
                    }
                }
                return value != null ? value : captureSupportConfig.getDefaultRecordDuration(mode);
            case BURST_CAPTURE:
                // Burst capture combines two readings, the count and the time, into a single
                // value.
                value = BurstCapture.valueOf(camera.getBurstCaptureNum(mode.nativeValue), camera.getBurstCaptureTime(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultBurstCapture(mode);
            case PANO_EXPOSURE_MODE:
                value = PanoExposureMode.nativeValueOf(camera.getPanoExposureMode(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultPanoExposureMode(mode);
            case RAW_TYPE:
                value = RawType.nativeValueOf(camera.getRawType(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultRawType(mode);
            case GAMMA_MODE:
                value = GammaMode.nativeValueOf(camera.getGammaMode(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultGammaMode(mode);
            case INTERNAL_SPLICING:
                // This reading does not depend on the mode, although the fallback default is still
                // chosen per mode.
                value = InternalSplicing.nativeValueOf(camera.getInternalSplicingEnable());
                return value != null ? value : captureSupportConfig.getDefaultInternalSplicing(mode);
            case ACCELERATE_FREQUENCY:
                value = AccelerateFrequency.nativeValueOf(camera.getAccelerateFrequency(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultAccelerateFrequency(mode);
            case DARK_EIS_ENABLE:
                value = DarkEisType.nativeValueOf(camera.getDarkEisEnable(mode.nativeValue));
                return value != null ? value : captureSupportConfig.getDefaultDarkEis(mode);
            case LIVE_BITRATE:
                // Live bitrate comes from LiveBitrateSettings and is never read from the camera.
                value = LiveBitrateSettings.bitrate;
                return value != null ? value : captureSupportConfig.getDefaultLiveBitrate(mode);
        }
        // This is reached only for a setting that has no case above, and the result is then null
        // with no default.
        return null;
    }

    // Maps a native capture mode id to a CaptureMode; unknown ids fall back to CAPTURE_NORMAL.
    private static CaptureMode toCaptureMode(int angleViewMode) {
        // Several native ids map to the same mode: 6, 14, 19 and 20 all give CAPTURE_NORMAL, and 8
        // and 15 both give HDR_CAPTURE.
        switch (angleViewMode) {
            case 1:
                return CaptureMode.LIVE;
            case 2:
                return CaptureMode.TIMELAPSE;
            case 3:
                return CaptureMode.INTERVAL_SHOOTING;
            case 4:
                return CaptureMode.BULLETTIME;
            case 5:
                return CaptureMode.BURST;
            case 6:
            case 14:
            case 19:
            case 20:
                return CaptureMode.CAPTURE_NORMAL;
            case 7:
                return CaptureMode.RECORD_NORMAL;
            case 8:
            case 15:
                return CaptureMode.HDR_CAPTURE;
            case 9:
                return CaptureMode.HDR_RECORD;
            case 12:
                return CaptureMode.TIME_SHIFT;
            case 13:
                return CaptureMode.NIGHT_SCENE;
            case 16:
                return CaptureMode.SUPER_RECORD;
            case 17:
                return CaptureMode.LOOPER_RECORDING;
            case 18:
                return CaptureMode.STARLAPSE_SHOOTING;
            case 21:
                return CaptureMode.SLOW_MOTION;
            case 22:
                return CaptureMode.SELFIE_RECORD;
            default:
                break;
        }
        // Any id not listed above, including 10 and 11, falls back to CAPTURE_NORMAL, so an
        // unknown id can never be told apart from a real normal capture.
        return CaptureMode.CAPTURE_NORMAL;
    }

    @Deprecated
    public int getFovTypeFromCamera(int angleViewMode) {
        // This always returns -1 and never reads from the camera.
        return -1;
    }

    @Deprecated
    public void setFovTypeToCamera(int angleViewMode, int fovType) {

    }

    @Deprecated
    public int getLatencyFromCamera(int angleViewMode) {
        // This always returns -1 and never reads from the camera.
        return -1;
    }

    @Deprecated
    public void setLatencyToCamera(int angleViewMode, int latency) {

    }

    @Deprecated
    public void setPhotoSizeToCamera(int sizeType, int width, int height) {

    }

    public interface IActivateCameraCallback {
        void onStart();

        void onSuccess();

        void onFailed(String msg);
    }

    public interface IFetchWifiChannelCallback {
        void onFetchResult(String ssid, int channel);
    }
}
