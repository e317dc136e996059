package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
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
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import recording.LiveBitrateSettings;
import switchmap.CaptureSupportConfigFactory;

public final class InstaCameraManager {

    CaptureSupportConfig captureSupportConfig;

    /**
     * The checker receives the settings that may have changed because of one applied setting, so
     * that callers can refresh them.
     */
    public interface IDependChecker {
        void check(List<CaptureSetting> settings);
    }

    // Applies a capture setting to the camera, then resets the settings that depend on it
    // to their defaults when their current value is no longer supported.
    private void applyCaptureSetting(CaptureMode captureMode, CaptureSetting captureSetting, Object setting, IDependChecker checker) {

        // With no active camera or a null setting the method returns before anything is applied,
        // and the checker is never called.
        BaseCamera camera = getActiveCamera();
        if (camera == null) {
            return;
        }

        if (setting == null) {
            return;
        }

        // This local config is built fresh from the active camera on every call and shadows the
        // field, so the field is neither read nor updated here. Every support list and default
        // below comes from this local config.
        CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);

        List<CaptureSetting> list = new ArrayList<>();

        int nativeCaptureMode = captureMode.nativeValue;

        // apiType 1: apply to LIVE mode only, 2: apply to the given mode only, 3: apply to both
        int apiType;
        // customizedLogic targets the LIVE mode slot and followingLogic targets the slot of the
        // given mode. apiType 3 sets both, so one call writes the same value twice, to two modes.
        boolean customizedLogic;
        boolean followingLogic;

        // 根据设置类型调用具体的API设置
        switch (captureSetting) {

            case BURST_CAPTURE:
                // Each case casts setting to the type that matches captureSetting. Passing a value
                // of another type throws ClassCastException before the camera is touched.
                BurstCapture burstCapture = (BurstCapture) setting;
                camera.setBurstCaptureNum(nativeCaptureMode, burstCapture.num);
                camera.setBurstCaptureTime(nativeCaptureMode, burstCapture.time);
                break;

            case DARK_EIS_ENABLE:
                DarkEisType darkEisType = (DarkEisType) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        // X4, X5 and B2 only ever write the requested mode and never the LIVE
                        // slot.
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setDarkEisEnable(CaptureMode.LIVE.nativeValue, darkEisType.nativeValue);
                }
                if (followingLogic) {
                    camera.setDarkEisEnable(nativeCaptureMode, darkEisType.nativeValue);
                }
                break;

            case INTERNAL_SPLICING:
                InternalSplicing internalSplicing = (InternalSplicing) setting;
                camera.setInternalSplicingEnable(internalSplicing.nativeValue);
                break;

            case WB:
                WB wb = (WB) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        // On ONEX, apiType 1 means only the LIVE slot is written, whatever
                        // captureMode was passed. The requested mode's own slot stays unchanged.
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                // ONEX2, AKIKO, DRONE and ONEX take white balance as an id (nativeId). Every other
                // camera takes the numeric value (nativeValue). Both fields must be populated on
                // WB for this switch to work across models.
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX2:
                    case AKIKO:
                    case DRONE:
                    case ONEX:
                        if (customizedLogic) {
                            camera.setWhiteBalanceId(CaptureMode.LIVE.nativeValue, wb.nativeId);
                        }
                        if (followingLogic) {
                            camera.setWhiteBalanceId(nativeCaptureMode, wb.nativeId);
                        }
                        break;

                    default:
                        if (customizedLogic) {
                            camera.setWhiteBalanceValue(CaptureMode.LIVE.nativeValue, wb.nativeValue);
                        }
                        if (followingLogic) {
                            camera.setWhiteBalanceValue(nativeCaptureMode, wb.nativeValue);
                        }
                }
                break;

            case AEB:
                AEB aeb = (AEB) setting;
                camera.setAEBCaptureNum(nativeCaptureMode, aeb.nativeValue);
                break;

            case EV:
                EV ev = (EV) setting;

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureEV(CaptureMode.LIVE.nativeValue, ev.nativeValue);
                }
                if (followingLogic) {
                    camera.setExposureEV(nativeCaptureMode, ev.nativeValue);
                }
                break;

            case EV_INTERVAL:
                EVInterval evInterval = (EVInterval) setting;
                camera.setExposureEV(nativeCaptureMode, evInterval.nativeValue);
                break;

            case SHUTTER:
                Shutter shutter = (Shutter) setting;

                // setExposureOptions writes exposure mode, ISO and shutter together. The current
                // mode and ISO are read first so that only the shutter changes. Skipping this read
                // would overwrite the other two.
                int exposureMode = camera.getExposureMode(nativeCaptureMode, captureMode.isVideoMode());
                int iso = camera.getISO(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposureMode, iso, shutter.nativeValue, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposureMode, iso, shutter.nativeValue, captureMode.isVideoMode());
                }
                break;

            case SHUTTER_MODE:
                ShutterMode shutterMode = (ShutterMode) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setSportModeLevel(CaptureMode.LIVE.nativeValue, shutterMode.nativeValue);
                }
                if (followingLogic) {
                    camera.setSportModeLevel(nativeCaptureMode, shutterMode.nativeValue);
                }
                break;

            case ISO_TOP_LIMIT:
                ISOTopLimit isoTopLimit = (ISOTopLimit) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setISOTopLimit(CaptureMode.LIVE.nativeValue, isoTopLimit.nativeValue);
                }
                if (followingLogic) {
                    camera.setISOTopLimit(nativeCaptureMode, isoTopLimit.nativeValue);
                }
                break;

            case ISO:
                ISO iso2 = (ISO) setting;

                // Same read-before-write as for SHUTTER: the current exposure mode and shutter are
                // kept so that only ISO changes.
                exposureMode = camera.getExposureMode(nativeCaptureMode, captureMode.isVideoMode());
                double shutter2 = camera.getShutter(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposureMode, iso2.nativeValue, shutter2, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposureMode, iso2.nativeValue, shutter2, captureMode.isVideoMode());
                }
                break;

            case EXPOSURE:
                Exposure exposure = (Exposure) setting;

                // The current ISO and shutter are kept so that only the exposure mode changes.
                iso = camera.getISO(nativeCaptureMode, captureMode.isVideoMode());
                shutter2 = camera.getShutter(nativeCaptureMode, captureMode.isVideoMode());

                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        apiType = 1;
                        break;
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setExposureOptions(CaptureMode.LIVE.nativeValue, exposure.nativeValue, iso, shutter2, captureMode.isVideoMode());
                }
                if (followingLogic) {
                    camera.setExposureOptions(nativeCaptureMode, exposure.nativeValue, iso, shutter2, captureMode.isVideoMode());
                }
                break;

            case PANO_EXPOSURE_MODE:
                PanoExposureMode panoExposureMode = (PanoExposureMode) setting;
                camera.setPanoExposureMode(nativeCaptureMode, panoExposureMode.nativeValue);
                break;

            case RAW_TYPE:
                RawType rawType = (RawType) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setRawType(CaptureMode.LIVE.nativeValue, rawType.nativeValue);
                }
                if (followingLogic) {
                    camera.setRawType(nativeCaptureMode, rawType.nativeValue);
                }
                break;

            case GAMMA_MODE:
                GammaMode gammaMode = (GammaMode) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        apiType = 2;
                        break;
                    default:
                        apiType = 3;
                        break;
                }
                customizedLogic = apiType == 1 || apiType == 3;
                followingLogic = apiType == 2 || apiType == 3;
                if (customizedLogic) {
                    camera.setGammaMode(CaptureMode.LIVE.nativeValue, gammaMode.nativeValue);
                }

                if (followingLogic) {
                    camera.setGammaMode(nativeCaptureMode, gammaMode.nativeValue);
                }
                break;

            case INTERVAL:
                Interval interval = (Interval) setting;
                // The timelapse params are read, modified and written back whole, so fields other
                // than the interval, such as mDurationS, keep their current values.
                TimelapseParams tpr = camera.getTimelapseParams(captureMode.getTimelapseMode());
                tpr.mIntervalMs = interval.nativeValue;
                camera.setTimelapseParams(captureMode.getTimelapseMode(), tpr);
                break;

            case PHOTO_RESOLUTION:
                PhotoResolution photoResolution = (PhotoResolution) setting;
                camera.setPhotoResolutionId(nativeCaptureMode, photoResolution.nativeValue, null);
                break;

            case RECORD_RESOLUTION:
                captureSupportConfig.supportNewCaptureControlFlow();
                RecordResolution recordResolution = (RecordResolution) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case ONEX:
                        // ONEX takes the resolution as fps, width and height instead of the
                        // nativeValue id.
                        camera.setVideoResolution(new VideoResolution(recordResolution.fps, recordResolution.width, recordResolution.height), null);
                        break;
                    case X3:
                    case ONEX2:
                        // In single sensor mode, X3 and ONEX2 keep the current sensor mode and
                        // change only the resolution. Outside that mode they use the generic id
                        // path.
                        if (camera.isCameraSingleSensorMode()) {
                            camera.setCameraSingleSensorResolution(nativeCaptureMode, camera.getCameraSensorMode(), recordResolution.nativeValue, null);
                            break;
                        }
                        // not in single sensor mode: falls through
                    default:
                        camera.setVideoResolutionId(nativeCaptureMode, recordResolution.nativeValue, null);
                        break;
                }
                break;

            case RECORD_DURATION:
                RecordDuration recordDuration = (RecordDuration) setting;
                switch (CameraType.getForType(camera.getCameraType())) {
                    case X4:
                    case X5:
                    case B2:
                        // On X4, X5 and B2, loop recording stores the value as record duration.
                        // Every other mode on these cameras stores it as the maximum record time.
                        if (captureMode == CaptureMode.LOOPER_RECORDING) {
                            camera.setRecordDurationS(nativeCaptureMode, recordDuration.nativeValue);
                        } else {
                            camera.setMaxRecordTime(nativeCaptureMode, recordDuration.nativeValue);
                        }
                        break;
                    default:
                        // A timelapse mode of -1 marks a mode that is not timelapse. Timelapse
                        // modes keep their duration inside the timelapse params, which are read,
                        // modified and written back whole.
                        if (captureMode.getTimelapseMode() != -1) {
                            TimelapseParams r = camera.getTimelapseParams(captureMode.getTimelapseMode());
                            r.mDurationS = recordDuration.nativeValue;
                            camera.setTimelapseParams(captureMode.getTimelapseMode(), r);
                        } else {
                            camera.setRecordDurationS(nativeCaptureMode, recordDuration.nativeValue);
                        }
                }
                break;

            case LATENCY:
                Latency latency = (Latency) setting;
                camera.setPhotoSelfTimer(nativeCaptureMode, latency.nativeValue);
                break;

            case HDR_STATUS:
                HdrStatus hdrStatus = (HdrStatus) setting;
                camera.setHdrStatus(nativeCaptureMode, hdrStatus.nativeValue);
                break;

            case PHOTO_HDR_TYPE:
                PhotoHdrType photoHdrType = (PhotoHdrType) setting;
                camera.setPhotoHdrType(nativeCaptureMode, photoHdrType.getNativeValue());
                break;

            case I_LOG:
                ILogStatus iLogStatus = (ILogStatus) setting;
                camera.setILogSwitchStatus(nativeCaptureMode, iLogStatus.nativeValue);
                break;

            case ACCELERATE_FREQUENCY:
                AccelerateFrequency accelerateFrequency = (AccelerateFrequency) setting;
                camera.setAccelerateFrequency(nativeCaptureMode, accelerateFrequency.nativeValue);
                break;

            case LIVE_BITRATE:
                LiveBitrate liveBitrate = (LiveBitrate) setting;
                // The live bitrate is only stored in a static field and is not sent to the camera.
                // Later readers of LiveBitrateSettings see the last value set through here.
                LiveBitrateSettings.liveBitrate = liveBitrate;
                break;

            default:
                break;
        }

        // The second pass handles couplings between exposure settings that a dependency list
        // cannot express. Each setting it changes is recorded in list so that the checker hears
        // about it.
        CameraType forType = CameraType.getForType(camera.getCameraType());
        // handle customized logic first
        switch (captureSetting) {
            case SHUTTER:
                // Under the new AAA rule, changing the shutter triggers
                // adjustExposureForShutterIso and records EXPOSURE as affected.
                if (captureSupportConfig.supportNewAAARule()) {
                    adjustExposureForShutterIso(captureMode, checker);
                    list.add(CaptureSetting.EXPOSURE);
                }
                break;

            case SHUTTER_MODE:
                switch (forType) {

                    case ONEX:
                        // On ONEX, any shutter mode other than AUTO forces the ISO top limit back
                        // to AUTO.
                        if (getShutterMode(captureMode) != ShutterMode.AUTO) {
                            setISOTopLimit(captureMode, ISOTopLimit.ISO_TOP_LIMIT_AUTO, checker);
                            list.add(CaptureSetting.ISO_TOP_LIMIT);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case ISO_TOP_LIMIT:
                switch (forType) {

                    case ONEX:
                        // This mirrors the rule above: on ONEX, a non-AUTO ISO top limit forces
                        // the shutter mode back to AUTO. Under the new AAA rule it also forces ISO
                        // to AUTO.
                        if (getISOTopLimit(captureMode) != ISOTopLimit.ISO_TOP_LIMIT_AUTO) {
                            setShutterMode(captureMode, ShutterMode.AUTO, checker);
                            list.add(CaptureSetting.SHUTTER_MODE);
                        }
                        if (captureSupportConfig.supportNewAAARule()) {
                            if (getISOTopLimit(captureMode) != ISOTopLimit.ISO_TOP_LIMIT_AUTO) {
                                setISO(captureMode, ISO.ISO_AUTO, checker);
                                list.add(CaptureSetting.ISO);
                            }
                            adjustExposureForShutterIso(captureMode, checker);
                            list.add(CaptureSetting.EXPOSURE);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case ISO:
                if (captureSupportConfig.supportNewAAARule()) {
                    // A manual ISO and an ISO top limit are not kept at the same time: a fixed ISO
                    // resets the top limit to AUTO. Exposure is then recomputed under the new AAA
                    // rule.
                    if (getISO(captureMode) != ISO.ISO_AUTO) {
                        setISOTopLimit(captureMode, ISOTopLimit.ISO_TOP_LIMIT_AUTO, checker);
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    adjustExposureForShutterIso(captureMode, checker);
                    list.add(CaptureSetting.EXPOSURE);
                }
                break;

            default:
                break;
        }

        // handle following-back logic
        List<CaptureSetting> dependOnList = captureSupportConfig.getDependOnList(captureMode, captureSetting);

        for (CaptureSetting cs : dependOnList) {
            // A dependent setting that this mode does not support is skipped without checking its
            // value.
            if (!captureSupportConfig.getSupportCaptureSettings(captureMode).contains(cs)) {
                continue;
            }
            switch (cs) {
                case BURST_CAPTURE:
                    List<BurstCapture> supportBurstCaptureList = captureSupportConfig.getSupportBurstCaptureList((captureMode));
                    BurstCapture currentBurstCapture = getBurstCapture(captureMode);
                    boolean currentBurstCaptureFlag = currentBurstCapture != null;
                    // A value is reset to its default only when three things hold: the support
                    // list is non-empty, a current value exists, and that value is not in the
                    // list. An empty list or a null current value leaves the setting as it is.
                    // Matching uses equals.
                    if (!supportBurstCaptureList.isEmpty() && currentBurstCaptureFlag && supportBurstCaptureList.stream().noneMatch((e) -> currentBurstCapture.equals(e))) {
                        setBurstCapture(captureMode, captureSupportConfig.getDefaultBurstCapture(captureMode), checker);
                    }
                    break;
                case DARK_EIS_ENABLE:
                    List<DarkEisType> supportDarkEisTypeList = captureSupportConfig.getSupportDarkEisList((captureMode));
                    DarkEisType currentDarkEisType = getDarkEisType(captureMode);
                    boolean currentDarkEisTypeFlag = currentDarkEisType != null;
                    if (!supportDarkEisTypeList.isEmpty() && currentDarkEisTypeFlag && supportDarkEisTypeList.stream().noneMatch((e) -> currentDarkEisType.equals(e))) {
                        setDarkEisType(captureMode, captureSupportConfig.getDefaultDarkEis(captureMode), checker);
                    }
                    break;
                case INTERNAL_SPLICING:
                    List<InternalSplicing> supportInternalSplicingList = captureSupportConfig.getSupportInternalSplicingList((captureMode));
                    InternalSplicing currentInternalSplicing = getInternalSplicingEnable(captureMode);
                    boolean currentInternalSplicingFlag = currentInternalSplicing != null;
                    if (!supportInternalSplicingList.isEmpty() && currentInternalSplicingFlag && supportInternalSplicingList.stream().noneMatch((e) -> currentInternalSplicing.equals(e))) {
                        setInternalSplicingEnable(captureMode, captureSupportConfig.getDefaultInternalSplicing(captureMode), checker);
                    }
                    // the HDR status is checked as well: falls through
                case HDR_STATUS:
                    List<HdrStatus> supportHdrStatusList = captureSupportConfig.getSupportHdrStatusList((captureMode));
                    HdrStatus currentHdrStatus = getHdrStatus(captureMode);
                    boolean currentHdrStatusFlag = currentHdrStatus != null;
                    if (!supportHdrStatusList.isEmpty() && currentHdrStatusFlag && supportHdrStatusList.stream().noneMatch((e) -> currentHdrStatus.equals(e))) {
                        setHdrStatus(captureMode, captureSupportConfig.getDefaultHdrStatus((captureMode)), checker);
                    }
                    break;
                case WB:
                    List<WB> supportWBList = captureSupportConfig.getSupportWBList((captureMode));
                    WB currentWB = getWB(captureMode);
                    boolean currentWBFlag = currentWB != null;
                    if (!supportWBList.isEmpty() && currentWBFlag && supportWBList.stream().noneMatch((e) -> currentWB.equals(e))) {
                        setWB(captureMode, captureSupportConfig.getDefaultWB(captureMode), checker);
                    }
                    break;
                case AEB:
                    List<AEB> supportAEBList = captureSupportConfig.getSupportAEBList((captureMode));
                    AEB currentAEB = getAEB(captureMode);
                    boolean currentAEBFlag = currentAEB != null;
                    if (!supportAEBList.isEmpty() && currentAEBFlag && supportAEBList.stream().noneMatch((e) -> currentAEB.equals(e))) {
                        setAEB(captureMode, captureSupportConfig.getDefaultAEB(captureMode), checker);
                    }
                    break;
                case EV:
                    List<EV> supportEvList = captureSupportConfig.getSupportEVList((captureMode));
                    EV currentEv = getEv(captureMode);
                    boolean currentEvFlag = currentEv != null;
                    if (!supportEvList.isEmpty() && currentEvFlag && supportEvList.stream().noneMatch((e) -> currentEv.equals(e))) {
                        setEv(captureMode, captureSupportConfig.getDefaultEV(captureMode), checker);
                    }
                    break;
                case EV_INTERVAL:
                    List<EVInterval> supportEvIntervals= captureSupportConfig.getSupportEVIntervalList((captureMode));
                    EVInterval currentEvInterval = getEVInterval(captureMode);
                    boolean currentEvIntervalFlag = currentEvInterval != null;
                    if (!supportEvIntervals.isEmpty() && currentEvIntervalFlag && supportEvIntervals.stream().noneMatch((e) -> currentEvInterval.equals(e))) {
                        setEVInterval(captureMode, captureSupportConfig.getDefaultEVInterval(captureMode));
                    }
                    break;
                case SHUTTER:
                    List<Shutter> supportShutterList = captureSupportConfig.getSupportShutterList((captureMode));
                    Shutter currentShutter = getShutter(captureMode);
                    boolean currentShutterFlag = currentShutter != null;
                    if (!supportShutterList.isEmpty() && currentShutterFlag && supportShutterList.stream().noneMatch((e) -> currentShutter.equals(e))) {
                        setShutter(captureMode, captureSupportConfig.getDefaultShutter(captureMode), checker);
                    }
                    break;
                case SHUTTER_MODE:
                    List<ShutterMode> supportShutterModeList = captureSupportConfig.getSupportShutterModeList((captureMode));
                    ShutterMode currentShutterMode = getShutterMode(captureMode);
                    boolean currentShutterModeFlag = currentShutterMode != null;
                    if (!supportShutterModeList.isEmpty() && currentShutterModeFlag && supportShutterModeList.stream().noneMatch((e) -> currentShutterMode.equals(e))) {
                        setShutterMode(captureMode, captureSupportConfig.getDefaultShutterMode(captureMode), checker);
                    }
                    break;
                case ISO_TOP_LIMIT:
                    List<ISOTopLimit> supportISOTopLimitList = captureSupportConfig.getSupportISOTopLimitList((captureMode));
                    ISOTopLimit currentISOTopLimit = getISOTopLimit(captureMode);
                    boolean currentISOTopLimitFlag = currentISOTopLimit != null;
                    if (!supportISOTopLimitList.isEmpty() && currentISOTopLimitFlag && supportISOTopLimitList.stream().noneMatch((e) -> currentISOTopLimit.equals(e))) {
                        setISOTopLimit(captureMode, captureSupportConfig.getDefaultISOTopLimit(captureMode), checker);
                    }
                    break;
                case ISO:
                    List<ISO> supportISOList = captureSupportConfig.getSupportISOList((captureMode));
                    ISO currentISO = getISO(captureMode);
                    boolean currentISOFlag = currentISO != null;
                    if (!supportISOList.isEmpty() && currentISOFlag && supportISOList.stream().noneMatch((e) -> currentISO.equals(e))) {
                        setISO(captureMode, captureSupportConfig.getDefaultISO(captureMode), checker);
                    }
                    break;
                case EXPOSURE:
                    List<Exposure> supportExposureList = captureSupportConfig.getSupportExposureList((captureMode));
                    Exposure currentExposure = getExposure(captureMode);
                    boolean currentExposureFlag = currentExposure != null;
                    if (!supportExposureList.isEmpty() && currentExposureFlag && supportExposureList.stream().noneMatch((e) -> currentExposure.equals(e))) {
                        setExposure(captureMode, captureSupportConfig.getDefaultExposure(captureMode), checker);
                    }
                    break;
                case PANO_EXPOSURE_MODE:
                    List<PanoExposureMode> supportPanoExposureModeList = captureSupportConfig.getSupportPanoExposureModeList((captureMode));
                    PanoExposureMode currentPanoExposureMode = getPanoExposureMode(captureMode);
                    boolean currentPanoExposureModeFlag = currentPanoExposureMode != null;
                    if (!supportPanoExposureModeList.isEmpty() && currentPanoExposureModeFlag && supportPanoExposureModeList.stream().noneMatch((e) -> currentPanoExposureMode.equals(e))) {
                        setPanoExposureMode(captureMode, captureSupportConfig.getDefaultPanoExposureMode(captureMode), checker);
                    }
                    break;
                case RAW_TYPE:
                    List<RawType> supportRawTypeList = captureSupportConfig.getSupportRawTypeList((captureMode));
                    RawType currentRawType = getRawType(captureMode);
                    boolean currentRawTypeFlag = currentRawType != null;
                    if (!supportRawTypeList.isEmpty() && currentRawTypeFlag && supportRawTypeList.stream().noneMatch((e) -> currentRawType.equals(e))) {
                        setRawType(captureMode, captureSupportConfig.getDefaultRawType(captureMode), checker);
                    }
                    break;
                case GAMMA_MODE:
                    List<GammaMode> supportGammaModeList = captureSupportConfig.getSupportGammaModeList((captureMode));
                    GammaMode currentGammaMode = getGammaMode(captureMode);
                    boolean currentGammaModeFlag = currentGammaMode != null;
                    if (!supportGammaModeList.isEmpty() && currentGammaModeFlag && supportGammaModeList.stream().noneMatch((e) -> currentGammaMode.equals(e))) {
                        setGammaMode(captureMode, captureSupportConfig.getDefaultGammaMode(captureMode), checker);
                    }
                    break;
                case INTERVAL:
                    List<Interval> supportIntervalList = captureSupportConfig.getSupportIntervalList((captureMode));
                    Interval currentInterval = getInterval(captureMode);
                    boolean currentIntervalFlag = currentInterval != null;
                    if (!supportIntervalList.isEmpty() && currentIntervalFlag && supportIntervalList.stream().noneMatch((e) -> currentInterval.equals(e))) {
                        setInterval(captureMode, captureSupportConfig.getDefaultInterval(captureMode), checker);
                    }
                    break;
                case PHOTO_RESOLUTION:
                    List<PhotoResolution> supportPhotoResolutionList = captureSupportConfig.getSupportPhotoResolutionList((captureMode));
                    PhotoResolution currentPhotoResolution = getPhotoResolution(captureMode);
                    boolean currentPhotoResolutionFlag = currentPhotoResolution != null;
                    if (!supportPhotoResolutionList.isEmpty() && currentPhotoResolutionFlag && supportPhotoResolutionList.stream().noneMatch((e) -> currentPhotoResolution.equals(e))) {
                        setPhotoResolution(captureMode, captureSupportConfig.getDefaultPhotoResolution(captureMode), checker);
                    }
                    break;
                case RECORD_RESOLUTION:
                    List<RecordResolution> supportRecordResolutionList = captureSupportConfig.getSupportRecordResolutionList(captureMode);
                    RecordResolution currentRecordResolution = getRecordResolution(captureMode);
                    boolean currentRecordResolutionFlag = currentRecordResolution != null;
                    if (!supportRecordResolutionList.isEmpty() && currentRecordResolutionFlag && supportRecordResolutionList.stream().noneMatch((e) -> currentRecordResolution.equals(e))) {
                        setRecordResolution(captureMode, captureSupportConfig.getDefaultRecordResolution(captureMode), checker);
                    }
                    break;
                case RECORD_DURATION:
                    List<RecordDuration> supportRecordDurationList = captureSupportConfig.getSupportRecordDurationList(captureMode);
                    RecordDuration currentRecordDuration = getRecordDuration(captureMode);
                    boolean currentRecordDurationFlag = currentRecordDuration != null;
                    if (!supportRecordDurationList.isEmpty() && currentRecordDurationFlag && supportRecordDurationList.stream().noneMatch((e) -> currentRecordDuration.equals(e))) {
                        setRecordDuration(captureMode, captureSupportConfig.getDefaultRecordDuration(captureMode), checker);
                    }
                    break;
                case LATENCY:
                    List<Latency> supportLatencyList = captureSupportConfig.getSupportLatencyList(captureMode);
                    Latency currentLatency = getLatency(captureMode);
                    boolean currentLatencyFlag = currentLatency != null;
                    if (!supportLatencyList.isEmpty() && currentLatencyFlag && supportLatencyList.stream().noneMatch((e) -> currentLatency.equals(e))) {
                        setLatency(captureMode, captureSupportConfig.getDefaultLatency(captureMode), checker);
                    }
                    break;
                case PHOTO_HDR_TYPE:
                    List<PhotoHdrType> supportPhotoHdrTypeList = captureSupportConfig.getSupportPhotoHdrTypeList((captureMode));
                    PhotoHdrType currentPhotoHdrType = getPhotoHdrType(captureMode);
                    boolean currentPhotoHdrTypeFlag = currentPhotoHdrType != null;
                    if (!supportPhotoHdrTypeList.isEmpty() && currentPhotoHdrTypeFlag && supportPhotoHdrTypeList.stream().noneMatch((e) -> currentPhotoHdrType.equals(e))) {
                        setPhotoHdrType(captureMode, captureSupportConfig.getDefaultPhotoHdrType((captureMode)), checker);
                    }
                    break;
                case I_LOG:
                    List<ILogStatus> supportILogStatusList = captureSupportConfig.getSupportILogStatusList((captureMode));
                    ILogStatus currentILogStatus = getILogStatus(captureMode);
                    boolean currentILogStatusFlag = currentILogStatus != null;
                    if (!supportILogStatusList.isEmpty() && currentILogStatusFlag && supportILogStatusList.stream().noneMatch((e) -> currentILogStatus.equals(e))) {
                        setILogStatus(captureMode, captureSupportConfig.getDefaultILogStatus((captureMode)), checker);
                    }
                    break;

                case ACCELERATE_FREQUENCY:
                    List<AccelerateFrequency> supportAccelerateFrequencyList = captureSupportConfig.getSupportAccelerateFrequencyList((captureMode));
                    AccelerateFrequency currentAccelerateFrequency = getAccelerateFrequency(captureMode);
                    boolean currentAccelerateFrequencyFlag = currentAccelerateFrequency != null;
                    if (!supportAccelerateFrequencyList.isEmpty() && currentAccelerateFrequencyFlag && supportAccelerateFrequencyList.stream().noneMatch((e) -> currentAccelerateFrequency.equals(e))) {
                        setAccelerateFrequency(captureMode, captureSupportConfig.getDefaultAccelerateFrequency((captureMode)), checker);
                    }
                    break;
            }
        }
        // The checker gets every dependent setting from the config, whether or not it was reset,
        // plus the settings changed in the second pass. Dependent settings come first, and
        // distinct() keeps only the first occurrence of any duplicate. Example: dependOnList [ISO,
        // EXPOSURE] and list [ISO_TOP_LIMIT, EXPOSURE] give [ISO, EXPOSURE, ISO_TOP_LIMIT].
        List<CaptureSetting> retList = Stream.concat(dependOnList.stream(), list.stream()).distinct().collect(
                Collectors.toCollection(ArrayList::new));
        // A null checker is allowed, and then no notification is sent.
        if (checker != null) {
            checker.check(retList);
        }
    }
}
