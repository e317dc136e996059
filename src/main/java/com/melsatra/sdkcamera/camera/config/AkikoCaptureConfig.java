/*
 * Supplies capture defaults and the allowed option lists for each capture mode of one camera type,
 * working from the wrapped BaseCamera's firmware version string, its AEB count, its selfie flag
 * and its media offset. Many answers branch twice: once on the parent's supportNewAAARule() and
 * once on firmware checks, so the same mode can give different lists on different firmware.
 * Several methods look up the mode's current record resolution through RecordResolutionProvider
 * and fall back to getDefaultRecordResolution when it returns null. The shutter list, live params
 * and preview params all build on that resolution. The ISO and shutter defaults and the old-rule
 * shutter list read the current exposure through ExposureUtils and fall back to
 * getDefaultExposure. The class adds no fields of its own, so each call reads the camera again.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import firmware.VersionChecks;
import camera.exposure.ExposureUtils;
import app.util.VersionUtils;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each override answers for one CaptureMode at a time. Modes that a switch does not name fall to
 * its default branch, which returns an empty list or the general-purpose value.
 */
public final class AkikoCaptureConfig extends CaptureSupportConfig {

    public AkikoCaptureConfig(BaseCamera camera) {
        super(camera);
    }

    /**
     * Builds a new AssetInfo on each call with fixed values for this camera type. Only offset and
     * isSelfie come from the connected camera, and neither mode nor fromRemote changes the result.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean fromRemote) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.AKIKO.type;
        // The crop window maps a 3040 by 3040 source area to 2880 by 2880, a reduction of 160
        // pixels on each axis.
        assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowSrcHeight = 3040;
        assetInfo.cropWindowDstWidth = 2880;
        assetInfo.cropWindowDstHeight = 2880;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 33;
        return assetInfo;
    }

    /**
     * Three-shot bracketing is the default for every mode, and AEB_3 is also the first entry of
     * getSupportAEBList.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    /**
     * Picks the bracketing step from the AEB count the camera currently reports for this mode, so
     * the default moves when that count changes.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        // A count that maps to no AEB value is treated as AEB_3, the same fallback
        // getSupportEVIntervalList uses, so both methods agree on which step list applies.
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // Each default lies inside the matching support list: 20 for AEB_3, 10 for AEB_5, and 6
        // for AEB_7 or AEB_9, whose lists stop at 13 and 10.
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        }
        if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        }
        return EVInterval.EV_INTERVAL_6;
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode mode) {
        return AccelerateFrequency.SPEED_1;
    }

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    /**
     * Starlapse starts in manual exposure. getDefaultISO and getDefaultShutter use this as their
     * fallback when the camera reports no exposure, which is what gives them their fixed starlapse
     * values.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        Exposure exposure;
        switch (mode) {
            case STARLAPSE_SHOOTING: {
                exposure = Exposure.MANUAL;
                break;
            }
            default: {
                exposure = Exposure.AUTO;
                break;
            }
        }
        return exposure;
    }

    /**
     * VIVID is offered only when the isVersion1619OrLater check passes (see
     * getSupportGammaModeList), so older firmware always gets STAND, which keeps the default
     * inside the supported list.
     */
    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
            // HDR_RECORD is excluded even on newer firmware and stays on STAND; photo modes also
            // get STAND.
            if (mode.isVideoMode() && mode != CaptureMode.HDR_RECORD) {
                return GammaMode.VIVID;
            } else {
                return GammaMode.STAND;
            }
        } else {
            return GammaMode.STAND;
        }
    }

    /**
     * Under the new AAA rule the default depends on the current exposure: starlapse in manual gets
     * a fixed ISO_800, and everything else gets ISO_AUTO. Under the old rule ISO_800 is returned
     * for every mode, which matches that rule's ISO list, since it has no auto entry.
     */
    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        if (supportNewAAARule()) {
            Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
            // A null exposure falls back to this class's per-mode default, so a starlapse camera
            // that reports nothing is treated as manual and gets ISO_800.
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            // Only the pairing of starlapse with manual gets a fixed value; starlapse under any
            // other exposure program gets ISO_AUTO.
            if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return ISO.ISO_800;
            }
            return ISO.ISO_AUTO;
        } else {
            return ISO.ISO_800;
        }
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * TIMELAPSE defaults to an interval of 5 and all other modes to 3. Both values appear in the
     * lists getSupportIntervalList returns for TIMELAPSE and INTERVAL_SHOOTING on any firmware.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        Interval interval;
        switch (mode) {
            case TIMELAPSE: {
                interval = Interval.INTERVAL_5;
                break;
            }
            default: {
                interval = Interval.INTERVAL_3;
                break;
            }
        }
        return interval;
    }

    /**
     * RAW stays OFF by default, and OFF heads both lists from getSupportRawTypeList.
     */
    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    /**
     * DURATION_3M is the default for every mode, although only LOOPER_RECORDING gets a non-empty
     * duration list, and 3M sits inside it.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * Serves as the fallback whenever RecordResolutionProvider has no stored resolution for a
     * mode, so its fps also drives the video shutter filter. For example, BULLETTIME falls back to
     * 100 fps, which keeps only shutters whose nativeValue is at most 0.01.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        RecordResolution recordResolution;
        switch (mode) {
            case HDR_RECORD: {
                recordResolution = RecordResolution.CAPTURE_5760_2880_25FPS;
                break;
            }
            case BULLETTIME: {
                recordResolution = RecordResolution.CAPTURE_3008_1504_100FPS;
                break;
            }
            case LIVE: {
                recordResolution = RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
                break;
            }
            default: {
                recordResolution = RecordResolution.CAPTURE_5760_2880_30FPS;
                break;
            }
        }
        return recordResolution;
    }

    /**
     * Mirrors getDefaultISO. The new rule returns SHUTTER_60 only for starlapse in manual,
     * including the null-exposure fallback, and SHUTTER_AUTO otherwise.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        if (supportNewAAARule()) {
            Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return Shutter.SHUTTER_60;
            }
            return Shutter.SHUTTER_AUTO;
        } else {
            // Under the old rule the default is chosen by mode alone: BULLETTIME gets 1/120 and
            // the rest 1/30. By their names, these fit within one frame at the default 100 fps and
            // 30 fps resolutions.
            Shutter shutter;
            switch (mode) {
                case BULLETTIME: {
                    shutter = Shutter.SHUTTER_1_120;
                    break;
                }
                default: {
                    shutter = Shutter.SHUTTER_1_30;
                    break;
                }
            }
            return shutter;
        }
    }

    /**
     * WB_AUTO heads the list on both firmware branches of getSupportWBList, so the default is
     * always offered.
     */
    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    /**
     * Sizes the live stream from the mode's current record resolution, falling back to the mode
     * default (1280P live for LIVE). The caller's maximum and minimum bit rates pass through
     * unchanged.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode mode, int defaultMaxBitRate, int defaultMinBitRate) {
        BaseCamera camera = baseCamera;
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(camera).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        return new LiveParams(
                recordResolution.width,
                recordResolution.height,
                defaultMaxBitRate,
                defaultMinBitRate
        );
    }

    /**
     * Returns the same file type for every mode and preview kind.
     */
    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isPhotoPreview) {
        return 2;
    }

    /**
     * The gyro type depends only on whether the camera reports selfie mode, not on the capture
     * mode or preview kind.
     */
    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isPhotoPreview) {
        if (baseCamera.isSelfie()) {
            return 19;
        } else {
            return 17;
        }
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isPhotoPreview) {
        return 0;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isPhotoPreview) {
        return 2;
    }

    /**
     * Chooses the live and playback preview streams. The live stream comes from the mode's current
     * record resolution through its nativeValue, except in the last branch, which always uses 1440
     * by 720. Playback is 480 by 240 on every path.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean isPhotoPreview, boolean isFrontRear, boolean isSideBySide) {
        BaseCamera camera = baseCamera;
        supportNewCaptureControlFlow();
        RecordResolution recordResolution = new RecordResolutionProvider(camera).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // getFromCameraValue can yield null when the recording value has no matching stream, so
        // each branch below substitutes its own fallback.
        StreamResolution liveStreamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        StreamResolution playbackStreamResolution = StreamResolution.STREAM_480_240_30FPS;
        // isPhotoPreview is tested first, so a photo preview that is also front-rear still takes
        // this branch, with the 1920 by 960 fallback and a last argument of 0.
        if (isPhotoPreview) {
            if (liveStreamResolution == null) {
                liveStreamResolution = StreamResolution.STREAM_1920_960_30FPS;
            }
            return new PreviewParams(liveStreamResolution, playbackStreamResolution, 0);
        } else if (isFrontRear) {
            if (liveStreamResolution == null) {
                liveStreamResolution = StreamResolution.STREAM_5760_2880_30FPS;
            }
            return new PreviewParams(liveStreamResolution, playbackStreamResolution, 1);
        } else {
            playbackStreamResolution = StreamResolution.STREAM_480_240_30FPS;
            return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, playbackStreamResolution, 0);
        }
    }

    /**
     * Lists all four bracketing counts for every mode; getSupportEVIntervalList narrows the step
     * list as the count grows.
     */
    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    /**
     * Only TIME_SHIFT offers speeds, and its SPEED_1 entry matches getDefaultAccelerateFrequency.
     * All other modes get an empty immutable list.
     */
    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        List<AccelerateFrequency> list;
        switch (mode) {
            case TIME_SHIFT: {
                list = List.of(AccelerateFrequency.SPEED_1, AccelerateFrequency.SPEED_6);
                break;
            }
            default: {
                list = Collections.emptyList();
                break;
            }
        }
        return list;
    }

    /**
     * Builds a new ArrayList of the settings shown for a mode, in a fixed order, so callers may
     * modify it. A mode the switch does not name gets an empty ArrayList.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        List<CaptureSetting> list = new ArrayList<>();
        switch (mode) {
            case CAPTURE_NORMAL:
            case BURST: {
                list = new ArrayList<>();
                // The new AAA rule adds PANO_EXPOSURE_MODE and ISO_TOP_LIMIT to the exposure
                // controls, while the old rule offers only the four basic controls.
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            // HDR and night photos expose no ISO, shutter or EV controls. EXPOSURE appears only
            // under the new rule, where getSupportExposureList limits these modes to AUTO.
            case HDR_CAPTURE: {
                list = new ArrayList<>();
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                }
                list.add(CaptureSetting.AEB);
                list.add(CaptureSetting.EV_INTERVAL);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            case NIGHT_SCENE: {
                list = new ArrayList<>();
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                list.add(CaptureSetting.LATENCY);
                break;
            }
            // Interval shooting leads with INTERVAL and, unlike the single-shot photo modes, has
            // no LATENCY entry.
            case INTERVAL_SHOOTING: {
                list = new ArrayList<>();
                list.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case STARLAPSE_SHOOTING: {
                list = new ArrayList<>();
                // Until the isVersion1619OrLater check passes, starlapse shows only EXPOSURE,
                // matching the MANUAL-only exposure list for that firmware under the new rule.
                // PANO_EXPOSURE_MODE additionally needs the new rule.
                if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                    list.add(CaptureSetting.EXPOSURE);
                    if (supportNewAAARule()) {
                        list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            }
            // Looper recording shares this branch and adds RECORD_DURATION right after the
            // resolution.
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                list = new ArrayList<>();
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (mode == CaptureMode.LOOPER_RECORDING) {
                    list.add(CaptureSetting.RECORD_DURATION);
                }
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    // When isVersion120OrLater is false, the old rule also offers ISO_TOP_LIMIT
                    // and SHUTTER_MODE. The two separate checks give the order EXPOSURE,
                    // ISO_TOP_LIMIT, EV, SHUTTER_MODE, ISO, SHUTTER.
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case TIMELAPSE: {
                list = new ArrayList<>();
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                // ACCELERATE_FREQUENCY is appended for timelapse only when compareVersion against
                // "1.2.49" is not negative.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.49") >= 0) {
                    list.add(CaptureSetting.ACCELERATE_FREQUENCY);
                }
                break;
            }
            // HDR video shows EXPOSURE only under the new rule, and SHUTTER_MODE only under the
            // old rule on firmware where isVersion120OrLater is false. It never lists ISO or
            // shutter entries.
            case HDR_RECORD: {
                list = new ArrayList<>();
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                } else if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                    list.add(CaptureSetting.SHUTTER_MODE);
                }
                list.add(CaptureSetting.WB);
                break;
            }
            case TIME_SHIFT: {
                list = new ArrayList<>();
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case BULLETTIME: {
                list = new ArrayList<>();
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // Live modes lead with LIVE_BITRATE. The new rule leaves EV as the only exposure
            // control and never lists EXPOSURE itself.
            case LIVE:
            case LIVE_ANIMATION: {
                list = new ArrayList<>();
                list.add(CaptureSetting.LIVE_BITRATE);
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EV);
                } else {
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                }
                list.add(CaptureSetting.WB);
                break;
            }
        }
        return list;
    }

    /**
     * Returns the EV steps allowed for the AEB count the camera currently reports, and the list
     * shrinks as shots are added: 12 steps for 3 shots, 6 for 5, 4 for 7 and 3 for 9.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        // A null result from nativeValueOf falls back to AEB_3, matching getDefaultEVInterval.
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        if (AEB.AEB_3.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23,
                    EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36,
                    EVInterval.EV_INTERVAL_40
            );
        }
        if (AEB.AEB_5.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        }
        if (AEB.AEB_7.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        }
        if (AEB.AEB_9.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        // A count outside the four supported values gets an empty list.
        return Collections.emptyList();
    }

    /**
     * Offers EV from -4 to +4 in half steps, 17 values, the same for every mode. EV_0 in the
     * middle is the default.
     */
    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        return List.of(
                EV.EV_MINUS_4,
                EV.EV_MINUS_3P5,
                EV.EV_MINUS_3,
                EV.EV_MINUS_2P5,
                EV.EV_MINUS_2,
                EV.EV_MINUS_1P5,
                EV.EV_MINUS_1,
                EV.EV_MINUS_0P5,
                EV.EV_0,
                EV.EV_0P5,
                EV.EV_1,
                EV.EV_1P5,
                EV.EV_2,
                EV.EV_2P5,
                EV.EV_3,
                EV.EV_3P5,
                EV.EV_4
        );
    }

    /**
     * Under the new rule most modes offer five exposure programs including ADAPTIVE, while
     * HDR_CAPTURE, NIGHT_SCENE, HDR_RECORD and LIVE are fixed to AUTO. LIVE_ANIMATION is not among
     * those four and takes the default list.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        if (supportNewAAARule()) {
            List<Exposure> list;
            switch (mode) {
                case HDR_CAPTURE:
                case NIGHT_SCENE:
                case HDR_RECORD:
                case LIVE: {
                    list = List.of(Exposure.AUTO);
                    break;
                }
                // Starlapse gets the full set only when the isVersion1619OrLater check passes;
                // otherwise it gets MANUAL alone, which is also its default exposure.
                case STARLAPSE_SHOOTING: {
                    if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                        list = List.of(
                                Exposure.AUTO,
                                Exposure.MANUAL,
                                Exposure.ISO_FIRST,
                                Exposure.SHUTTER_FIRST,
                                Exposure.ADAPTIVE
                        );
                    } else {
                        list = List.of(Exposure.MANUAL);
                    }
                    break;
                }
                default: {
                    list = List.of(
                            Exposure.AUTO,
                            Exposure.MANUAL,
                            Exposure.ISO_FIRST,
                            Exposure.SHUTTER_FIRST,
                            Exposure.ADAPTIVE
                    );
                    break;
                }
            }
            return list;
        } else {
            // The old rule never offers ADAPTIVE, so getSupportPanoExposureModeList is empty for
            // every mode under it. Modes not named here, among them HDR_CAPTURE, NIGHT_SCENE,
            // HDR_RECORD, STARLAPSE_SHOOTING and LIVE_ANIMATION, get no exposure choice.
            List<Exposure> list;
            switch (mode) {
                case CAPTURE_NORMAL:
                case BURST:
                case INTERVAL_SHOOTING: {
                    list = List.of(
                            Exposure.AUTO,
                            Exposure.MANUAL,
                            Exposure.ISO_FIRST,
                            Exposure.SHUTTER_FIRST
                    );
                    break;
                }
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIME_SHIFT: {
                    list = List.of(
                            Exposure.AUTO,
                            Exposure.MANUAL
                    );
                    break;
                }
                case TIMELAPSE:
                case BULLETTIME: {
                    list = List.of(
                            Exposure.AUTO,
                            Exposure.MANUAL,
                            Exposure.ISO_FIRST
                    );
                    break;
                }
                case LIVE: {
                    list = List.of(Exposure.AUTO);
                    break;
                }
                default: {
                    list = Collections.emptyList();
                    break;
                }
            }
            return list;
        }
    }

    /**
     * LOG is available on all firmware; VIVID is added between STAND and LOG only when the
     * isVersion1619OrLater check passes.
     */
    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
            return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
        }
        return List.of(GammaMode.STAND, GammaMode.LOG);
    }

    /**
     * Under the new rule the result depends entirely on isExposureAllowed: either ISO_AUTO plus
     * one-third-stop values from 100 to 3200, or an empty list. The old rule always offers six
     * full-stop values with no auto entry.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        if (supportNewAAARule()) {
            if (isExposureAllowed(mode)) {
                return List.of(
                        ISO.ISO_AUTO,
                        ISO.ISO_100,
                        ISO.ISO_125,
                        ISO.ISO_160,
                        ISO.ISO_200,
                        ISO.ISO_250,
                        ISO.ISO_320,
                        ISO.ISO_400,
                        ISO.ISO_500,
                        ISO.ISO_640,
                        ISO.ISO_800,
                        ISO.ISO_1000,
                        ISO.ISO_1250,
                        ISO.ISO_1600,
                        ISO.ISO_2000,
                        ISO.ISO_2500,
                        ISO.ISO_3200
                );
            } else {
                return Collections.emptyList();
            }
        } else {
            return List.of(
                    ISO.ISO_100,
                    ISO.ISO_200,
                    ISO.ISO_400,
                    ISO.ISO_800,
                    ISO.ISO_1600,
                    ISO.ISO_3200
            );
        }
    }

    /**
     * Under the new rule the AUTO entry is dropped, and the four fixed caps are offered only when
     * isExposureAllowed passes. The old rule offers AUTO plus the same four caps for every mode.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        if (supportNewAAARule()) {
            if (isExposureAllowed(mode)) {
                return List.of(
                        ISOTopLimit.ISO_TOP_LIMIT_400,
                        ISOTopLimit.ISO_TOP_LIMIT_800,
                        ISOTopLimit.ISO_TOP_LIMIT_1600,
                        ISOTopLimit.ISO_TOP_LIMIT_3200
                );
            } else {
                return Collections.emptyList();
            }
        }
        return List.of(
                ISOTopLimit.ISO_TOP_LIMIT_AUTO,
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600,
                ISOTopLimit.ISO_TOP_LIMIT_3200
        );
    }

    /**
     * Only interval shooting and timelapse have intervals; every other mode gets an empty list.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        List<Interval> list;
        switch (mode) {
            case INTERVAL_SHOOTING: {
                list = List.of(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
                break;
            }
            case TIMELAPSE: {
                // A mutable list lets INTERVAL_0P5 be placed first, only when compareVersion
                // against "1.2.18" is not negative, which keeps the entries in ascending order.
                list = new ArrayList<>();
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.18") >= 0) {
                    list.add(Interval.INTERVAL_0P5);
                }
                list.addAll(List.of(
                        Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                ));
                break;
            }
            default: {
                list = Collections.emptyList();
                break;
            }
        }
        return list;
    }

    /**
     * Offers the same nine latency choices for every mode. getSupportCaptureSettings shows LATENCY
     * only for CAPTURE_NORMAL, BURST, HDR_CAPTURE and NIGHT_SCENE.
     */
    @Override
    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        return List.of(
                Latency.LATENCY_NONE,
                Latency.LATENCY_3,
                Latency.LATENCY_5,
                Latency.LATENCY_10,
                Latency.LATENCY_15,
                Latency.LATENCY_20,
                Latency.LATENCY_30,
                Latency.LATENCY_45,
                Latency.LATENCY_60
        );
    }

    /**
     * Live modes appear only when compareVersion against "1.1.44" is not negative; earlier
     * firmware gets an empty list.
     */
    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.1.44") >= 0) {
            return List.of(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Derived from the exposure list rather than kept separately: panorama exposure can be toggled
     * only where ADAPTIVE is an exposure choice, so it follows every rule and firmware branch of
     * getSupportExposureList.
     */
    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        if (getSupportExposureList(mode).contains(Exposure.ADAPTIVE)) {
            return List.of(PanoExposureMode.OFF, PanoExposureMode.ON);
        }
        return Collections.emptyList();
    }

    /**
     * The photo modes are fixed at two entries, independent of firmware and AAA rule.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    /**
     * PURESHOT is offered only for CAPTURE_NORMAL. Arrays.asList returns a fixed-size list, so
     * callers cannot add or remove entries, unlike the ArrayList from getSupportCaptureSettings.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        if (mode == CaptureMode.CAPTURE_NORMAL) {
            return Arrays.asList(RawType.OFF, RawType.DNG, RawType.PURESHOT);
        }
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    /**
     * Only looper recording has a duration choice, from 1 to 30 minutes.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        List<RecordDuration> list;
        switch (mode) {
            case LOOPER_RECORDING: {
                list = List.of(
                        RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M
                );
                break;
            }
            default: {
                list = Collections.emptyList();
                break;
            }
        }
        return list;
    }

    /**
     * Normal and looper recording gain the 25 and 24 fps variants at 5760 by 2880 when
     * compareVersion against "1.1.0" is not negative. LIVE offers four 2:1 live sizes, ending with
     * its 1280P default. Every other mode, LIVE_ANIMATION included, gets 5760 by 2880 at 30 fps
     * alone.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        List<RecordResolution> list;
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.1.0") >= 0) {
                    list = List.of(
                            RecordResolution.CAPTURE_5760_2880_30FPS,
                            RecordResolution.CAPTURE_5760_2880_25FPS,
                            RecordResolution.CAPTURE_5760_2880_24FPS,
                            RecordResolution.CAPTURE_3840_1920_30FPS,
                            RecordResolution.CAPTURE_3840_1920_50FPS,
                            RecordResolution.CAPTURE_3008_1504_100FPS
                    );
                } else {
                    list = List.of(
                            RecordResolution.CAPTURE_5760_2880_30FPS,
                            RecordResolution.CAPTURE_3840_1920_30FPS,
                            RecordResolution.CAPTURE_3840_1920_50FPS,
                            RecordResolution.CAPTURE_3008_1504_100FPS
                    );
                }
                break;
            }
            case LIVE: {
                list = List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
                break;
            }
            default: {
                list = List.of(RecordResolution.CAPTURE_5760_2880_30FPS);
                break;
            }
        }
        return list;
    }

    /**
     * Starts from the full shutter ladder and trims it by AAA rule, mode, exposure program and the
     * frame rate of the mode's current record resolution.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // Mutable copy: entries are added and removed below
        List<Shutter> list = new ArrayList<>(List.of(
                Shutter.SHUTTER_1_8000,
                Shutter.SHUTTER_1_6400,
                Shutter.SHUTTER_1_5000,
                Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500,
                Shutter.SHUTTER_1_2000,
                Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250,
                Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800,
                Shutter.SHUTTER_1_640,
                Shutter.SHUTTER_1_500,
                Shutter.SHUTTER_1_400,
                Shutter.SHUTTER_1_320,
                Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200,
                Shutter.SHUTTER_1_160,
                Shutter.SHUTTER_1_120,
                Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80,
                Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50,
                Shutter.SHUTTER_1_40,
                Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24,
                Shutter.SHUTTER_1_20,
                Shutter.SHUTTER_1_15,
                Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8,
                Shutter.SHUTTER_1_6P25,
                Shutter.SHUTTER_1_5,
                Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2,
                Shutter.SHUTTER_1_1P67,
                Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1,
                Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6,
                Shutter.SHUTTER_2,
                Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2,
                Shutter.SHUTTER_4,
                Shutter.SHUTTER_5,
                Shutter.SHUTTER_6,
                Shutter.SHUTTER_7,
                Shutter.SHUTTER_8,
                Shutter.SHUTTER_9,
                Shutter.SHUTTER_10,
                Shutter.SHUTTER_13,
                Shutter.SHUTTER_15,
                Shutter.SHUTTER_20,
                Shutter.SHUTTER_25,
                Shutter.SHUTTER_30,
                Shutter.SHUTTER_40,
                Shutter.SHUTTER_50,
                Shutter.SHUTTER_60,
                Shutter.SHUTTER_80,
                Shutter.SHUTTER_100,
                Shutter.SHUTTER_120
        ));

        BaseCamera camera = baseCamera;
        supportNewCaptureControlFlow();
        // The frame rate comes from the stored resolution or, when none is stored, from the mode
        // default, and it bounds the video shutters below.
        RecordResolution recordResolution = new RecordResolutionProvider(camera).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        int fps = recordResolution.fps;

        // The new rule puts SHUTTER_AUTO first and drops 1/20. Each mode then gets entries only
        // when isExposureAllowed passes, and an empty list otherwise.
        if (supportNewAAARule()) {
            list.add(0, Shutter.SHUTTER_AUTO);
            list.remove(Shutter.SHUTTER_1_20);
            switch (mode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                case STARLAPSE_SHOOTING: {
                    // These modes get the mutable working list itself rather than a filtered copy.
                    if (isExposureAllowed(mode)) {
                        return list;
                    } else {
                        return Collections.emptyList();
                    }
                }
                case BURST: {
                    if (isExposureAllowed(mode)) {
                        // Burst keeps only entries whose nativeValue is at most 0.125, which cuts
                        // the slow end of the ladder.
                        return list.stream()
                                .filter(shutter -> shutter.nativeValue <= 0.125)
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                }
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIMELAPSE:
                case TIME_SHIFT:
                case BULLETTIME: {
                    if (isExposureAllowed(mode)) {
                        // Video modes keep SHUTTER_AUTO regardless of its nativeValue, plus any
                        // entry whose reciprocal is at least fps, that is, whose nativeValue is no
                        // greater than 1/fps. At 30 fps an entry with nativeValue 0.04 gives 25
                        // and is dropped, while 1/30 gives 30 and stays; at 100 fps the bound is
                        // 0.01.
                        return list.stream()
                                .filter(shutter -> {
                                    return shutter == Shutter.SHUTTER_AUTO
                                            || (1d / shutter.nativeValue) >= fps;
                                })
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                }
                // HDR, night and live modes get no shutter list under the new rule.
                default: {
                    return Collections.emptyList();
                }
            }
        } else {
            // The old rule instead drops 1/24, keeps 1/20 and adds no auto entry. It filters by
            // the exposure program the camera currently reports, falling back to the mode default
            // when none is reported.
            list.remove(Shutter.SHUTTER_1_24);
            Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            switch (mode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING: {
                    // Shutter-priority photo keeps entries up to a nativeValue of 1.0, manual gets
                    // the whole ladder, and any other program gets nothing to choose.
                    if (exposure == Exposure.SHUTTER_FIRST) {
                        return list.stream()
                                .filter(shutter -> shutter.nativeValue <= 1.0)
                                .collect(Collectors.toList());
                    } else if (exposure == Exposure.MANUAL) {
                        return list;
                    } else {
                        return Collections.emptyList();
                    }
                }
                // Old-rule burst applies the 0.125 cap whatever the exposure program.
                case BURST: {
                    return list.stream()
                            .filter(shutter -> shutter.nativeValue <= 0.125)
                            .collect(Collectors.toList());
                }
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIMELAPSE:
                case TIME_SHIFT:
                case BULLETTIME: {
                    // Video shutters are offered only in shutter-priority or manual, with the same
                    // 1/fps bound as the new rule but no auto entry.
                    if (exposure == Exposure.SHUTTER_FIRST || exposure == Exposure.MANUAL) {
                        return list.stream()
                                .filter(shutter -> {
                                    return (1d / shutter.nativeValue) >= fps;
                                })
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                }
                // HDR, night, starlapse and live modes get no shutter list under the old rule.
                default: {
                    return Collections.emptyList();
                }
            }
        }
    }

    /**
     * Shutter modes exist only under the old rule. getSupportCaptureSettings likewise adds
     * SHUTTER_MODE only there, and only when isVersion120OrLater is false.
     */
    @Override
    public List<ShutterMode> getSupportShutterModeList(CaptureMode mode) {
        if (supportNewAAARule()) {
            return Collections.emptyList();
        } else {
            return List.of(ShutterMode.AUTO, ShutterMode.SPORT);
        }
    }

    /**
     * The video modes are fixed at two entries, independent of firmware and AAA rule.
     */
    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    /**
     * When the isVersion1619OrLater check passes, the list is auto plus 23 Kelvin presets from
     * 2000K to 10000K; otherwise it is auto plus four presets.
     */
    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
            return List.of(
                    WB.WB_AUTO,
                    WB.WB_2000K,
                    WB.WB_2200K,
                    WB.WB_2400K,
                    WB.WB_2600K,
                    WB.WB_2800K,
                    WB.WB_3000K,
                    WB.WB_3200K,
                    WB.WB_3400K,
                    WB.WB_3600K,
                    WB.WB_3800K,
                    WB.WB_4000K,
                    WB.WB_4500K,
                    WB.WB_5000K,
                    WB.WB_5500K,
                    WB.WB_6000K,
                    WB.WB_6500K,
                    WB.WB_7000K,
                    WB.WB_7500K,
                    WB.WB_8000K,
                    WB.WB_8500K,
                    WB.WB_9000K,
                    WB.WB_9500K,
                    WB.WB_10000K
            );
        } else {
            return List.of(
                    WB.WB_AUTO,
                    WB.WB_2700K,
                    WB.WB_4000K,
                    WB.WB_5000K,
                    WB.WB_6500K
            );
        }
    }

    /**
     * Selects NEW_FROM_RS when compareVersion against "1.2.80" is not negative, and OLD otherwise.
     */
    @Override
    public AAARule.Type getAAARuleType() {
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
            return AAARule.Type.NEW_FROM_RS;
        } else {
            return AAARule.Type.OLD;
        }
    }

    /**
     * The remaining flags are fixed for this camera whatever their arguments: default player
     * constraint, fullscreen ratio and stabilization are on, while fish-eye edge padding and
     * gestures are off.
     */
    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean isStabilizeEnabled(boolean isPhotoPreview) {
        return true;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

}
