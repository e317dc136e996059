/*
 * Answers the capability and default queries of CaptureSupportConfig for one camera type. For each
 * CaptureMode it gives the default value of every capture setting, the value lists a caller may
 * offer, and which settings a mode exposes, plus the stream, live and asset parameters used for
 * preview, live output and conversion. Answers are computed on each call from the inherited
 * baseCamera: mainly its firmware version string, but also its current exposure, AEB count,
 * flowstate flag and record resolution. Many list getters branch first on the inherited
 * supportNewAAARule check, so one mode can offer different ISO, shutter, exposure and setting
 * lists under the two rule sets. The default getters also serve as fallbacks inside the list
 * getters whenever the camera reports no exposure or record resolution.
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
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Final subclass that fills every override with fixed tables and firmware-gated branches. It
 * declares no fields of its own, so the inherited baseCamera is the only source of
 * camera-dependent answers and nothing is cached between calls.
 */
public final class AkikoCaptureSupportConfig extends CaptureSupportConfig {

    /**
     * The camera is handed straight to the superclass. Every later query reads through that
     * reference instead of copying values when the object is built.
     */
    public AkikoCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * Chooses the rule type from the firmware version alone. The test is compareVersion(...) >= 0,
     * so a firmware string that compares equal to 1.2.80 already yields NEW_FROM_RS, and only one
     * that compares below it yields OLD.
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
     * Every mode defaults to SPEED_1, including modes for which getSupportAccelerateFrequencyList
     * returns an empty list.
     */
    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        return AccelerateFrequency.SPEED_1;
    }

    /**
     * AEB_3 is the default for every mode. It is also the fallback used by getDefaultEVInterval
     * and getSupportEVIntervalList when the camera's bracket count maps to no AEB constant.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    /**
     * Maps the bracket count the camera reports for this mode to a default interval: AEB_3 gives
     * EV_INTERVAL_20, AEB_5 gives EV_INTERVAL_10, and AEB_7, AEB_9 or any other constant give
     * EV_INTERVAL_6. Each default is a member of the list getSupportEVIntervalList returns for the
     * same count: 20 is in the AEB_3 list, 10 in the AEB_5 list, and 6 in both the AEB_7 and AEB_9
     * lists.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        AEB aebNum = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        // A null from nativeValueOf is treated as AEB_3, so the equality checks below always
        // compare a non-null value.
        if (aebNum == null) {
            aebNum = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebNum)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aebNum)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    /**
     * Only STARLAPSE_SHOOTING defaults to MANUAL. getDefaultISO, getDefaultShutter and
     * getSupportShutterList fall back to this value when ExposureUtils reports no exposure, so
     * changing it also moves their results.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        switch (captureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    /**
     * Under the old rule every mode defaults to ISO_800, a member of the old-rule ISO list. Under
     * the new rule the stored exposure for the mode is read, with getDefaultExposure as the
     * fallback. Only a starlapse mode in manual exposure then gets ISO_400; everything else gets
     * ISO_AUTO, which appears only in the new-rule list. For example, STARLAPSE_SHOOTING with no
     * stored exposure falls back to MANUAL and returns ISO_400, while the same mode with AUTO
     * stored returns ISO_AUTO.
     */
    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        if (!supportNewAAARule()) {
            return ISO.ISO_800;
        } else {
            Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(captureMode);
            }
            if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return ISO.ISO_400;
            } else {
                return ISO.ISO_AUTO;
            }
        }
    }

    /**
     * The same automatic top limit is the default for every mode.
     */
    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * TIMELAPSE defaults to INTERVAL_5 and every other mode to INTERVAL_3. INTERVAL_3 is in the
     * INTERVAL_SHOOTING list and INTERVAL_5 is in the TIMELAPSE list, so each mode that has an
     * interval list gets a default that is one of its entries.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_5;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    /**
     * DURATION_3M is one of the eight entries that getSupportRecordDurationList offers for
     * LOOPER_RECORDING.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * SLOW_MOTION defaults to 1920x1080 at 200 fps and every other mode to 3840x2160 at 30 fps.
     * This is also the fallback in getLiveParams, getPreviewParams and getSupportShutterList when
     * RecordResolutionProvider returns null. In LIVE mode that fallback is none of the
     * live-specific constants, so getLiveParams takes its width and height fields directly.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        switch (captureMode) {
            case SLOW_MOTION:
                return RecordResolution.CAPTURE_1920_1080_200FPS;
            default:
                return RecordResolution.CAPTURE_3840_2160_30FPS;
        }
    }

    /**
     * Follows the same pattern as getDefaultISO. The old rule returns SHUTTER_1_30, which stays in
     * the old-rule shutter list because only SHUTTER_1_24 is removed there. The new rule returns
     * SHUTTER_100 for manual starlapse and SHUTTER_AUTO otherwise; AUTO is inserted into the
     * shutter list only in the new-rule branch.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        if (!supportNewAAARule()) {
            return Shutter.SHUTTER_1_30;
        } else {
            Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(captureMode);
            }
            if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return Shutter.SHUTTER_100;
            } else {
                return Shutter.SHUTTER_AUTO;
            }
        }
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * Derives the live output size from the record resolution currently stored for the mode.
     * Bitrate and transition values are passed into LiveParams unchanged.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode mode, int bitrateKbps, int timeTransition) {
        int liveWidth, liveHeight;
        supportNewCaptureControlFlow();
        // A new provider is built on every call, so the resolution reflects what the camera holds
        // now. The null fallback matters because a switch on a null enum throws
        // NullPointerException.
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(mode);
        }
        // The four live constants listed by getSupportRecordResolutionList(LIVE) get fixed sizes:
        // 720P maps to 1600x960, 1280P to 2720x1530, and both 1080P and 960P to 1920x1080. Any
        // other resolution passes its own width and height through unchanged.
        switch (resolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9:
                liveWidth = 1600;
                liveHeight = 960;
                break;
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                liveWidth = 2720;
                liveHeight = 1530;
                break;
            case CAPTURE_1080P_30FPS_LIVE_16_9:
            case CAPTURE_960P_30FPS_LIVE_16_9:
                liveWidth = 1920;
                liveHeight = 1080;
                break;
            default:
                liveWidth = resolution.width;
                liveHeight = resolution.height;
        }
        return new LiveParams(liveWidth, liveHeight, bitrateKbps, timeTransition);
    }

    /**
     * Picks the first stream, the second stream and a trailing integer for PreviewParams. The
     * flags are tested in order carousel, fisheye, bullet time, so when several are true the
     * earliest wins; carousel plus fisheye, for example, yields the carousel result with 0. The
     * second stream is STREAM_424_240_15FPS in all four branches.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean isCarouselPanorama, boolean isFisheyePanorama, boolean isBulletTime) {
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(mode);
        }
        // The record resolution's native value is looked up as a stream resolution, and the lookup
        // can yield null. Only the carousel and fisheye branches use it, and each has its own
        // fallback: 1920x1080 for carousel and 3840x2160 for fisheye.
        StreamResolution curFirstStreamResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);
        if (isCarouselPanorama) {
            if (curFirstStreamResolution == null) {
                curFirstStreamResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            return new PreviewParams(curFirstStreamResolution, StreamResolution.STREAM_424_240_15FPS, 0);
        } else if (isFisheyePanorama) {
            if (curFirstStreamResolution == null) {
                curFirstStreamResolution = StreamResolution.STREAM_3840_2160_30FPS;
            }
            return new PreviewParams(curFirstStreamResolution, StreamResolution.STREAM_424_240_15FPS, 1);
        } else if (isBulletTime) {
            // Bullet time ignores the current record resolution. The firmware check alone chooses
            // between the 1600x900 and 1280x720 streams.
            if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                return new PreviewParams(StreamResolution.STREAM_1600_900_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
            }
            return new PreviewParams(StreamResolution.STREAM_1280_720_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        } else {
            // The plain preview always uses the 1280x960 stream, whatever the record resolution.
            // getConvertAssetInfo singles out this exact stream in its first crop case.
            return new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        }
    }

    /**
     * Every mode gets the same four bracket counts. AEB_3, the fallback used by the EV interval
     * methods, is the first entry.
     */
    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return List.of(AEB.AEB_3, AEB. AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    /**
     * Only TIME_SHIFT offers a choice here. getSupportCaptureSettings exposes ACCELERATE_FREQUENCY
     * only for TIME_SHIFT, and only once the firmware compares at or above 1.2.49.
     */
    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        switch (captureMode) {
            case TIME_SHIFT:
                return List.of(AccelerateFrequency.SPEED_1, AccelerateFrequency.SPEED_6);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Builds the ordered settings list for a mode in a new mutable ArrayList on each call. A mode
     * the switch does not name, LIVE for example, gets an empty list. Most cases pick one of two
     * blocks through supportNewAAARule, and the new-rule block differs by placing ISO_TOP_LIMIT
     * between ISO and SHUTTER.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> captureSettings = new ArrayList<>();
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case BURST:
                // Both blocks start with EXPOSURE and end with EV, so WB and LATENCY always follow
                // the exposure group.
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.LATENCY);
                break;
            // EXPOSURE is added only under the new rule. getSupportExposureList returns only AUTO
            // for this mode under the new rule and an empty list under the old one.
            case HDR_CAPTURE:
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                }
                captureSettings.add(CaptureSetting.AEB);
                captureSettings.add(CaptureSetting.EV_INTERVAL);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                captureSettings.add(CaptureSetting.LATENCY);
                break;
            // Follows the HDR_CAPTURE pattern without AEB and EV_INTERVAL. EXPOSURE again appears
            // only under the new rule.
            case NIGHT_SCENE:
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                captureSettings.add(CaptureSetting.LATENCY);
                break;
            // INTERVAL comes first, and RAW_TYPE takes the place of LATENCY at the end.
            case INTERVAL_SHOOTING:
                captureSettings.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            // This case is gated on isVersion1619OrLater rather than on the AAA rule. It is the
            // same firmware check that widens the new-rule starlapse exposure list from MANUAL
            // alone to four choices.
            case STARLAPSE_SHOOTING:
                if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            // Both recording modes share this case. RECORD_DURATION is inserted right after
            // RECORD_RESOLUTION only for the looper mode, which is also the only mode with a
            // non-empty duration list.
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                if (captureMode == CaptureMode.LOOPER_RECORDING) {
                    captureSettings.add(CaptureSetting.RECORD_DURATION);
                }
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    // On firmware where isVersion120OrLater is false, ISO_TOP_LIMIT and
                    // SHUTTER_MODE are interleaved, giving EXPOSURE, ISO_TOP_LIMIT, EV,
                    // SHUTTER_MODE, ISO, SHUTTER. Otherwise the order is EXPOSURE, EV, ISO,
                    // SHUTTER. SHUTTER_MODE values come from getSupportShutterModeList, which
                    // offers them only under the old rule.
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    captureSettings.add(CaptureSetting.EV);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        captureSettings.add(CaptureSetting.SHUTTER_MODE);
                    }
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.SHUTTER);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
            // Matches the recording case except that INTERVAL follows RECORD_RESOLUTION and the
            // old-rule block never adds SHUTTER_MODE.
            case TIMELAPSE:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    captureSettings.add(CaptureSetting.EV);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.SHUTTER);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
            // The new rule adds only EXPOSURE. Under the old rule, SHUTTER_MODE is added only on
            // firmware before the 1.2.0 check; otherwise the list is just RECORD_RESOLUTION and
            // WB.
            case HDR_RECORD:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                } else if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                    captureSettings.add(CaptureSetting.SHUTTER_MODE);
                }
                captureSettings.add(CaptureSetting.WB);
                break;
            // Follows the recording case, then appends ACCELERATE_FREQUENCY from firmware 1.2.49.
            // The same threshold switches the TIME_SHIFT resolution list to its 30 fps set.
            case TIME_SHIFT:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    captureSettings.add(CaptureSetting.SHUTTER);
                    captureSettings.add(CaptureSetting.EV);
                } else {
                    captureSettings.add(CaptureSetting.EXPOSURE);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    captureSettings.add(CaptureSetting.EV);
                    if (!VersionChecks.isVersion120OrLater(baseCamera.getFWVersion())) {
                        captureSettings.add(CaptureSetting.SHUTTER_MODE);
                    }
                    captureSettings.add(CaptureSetting.ISO);
                    captureSettings.add(CaptureSetting.SHUTTER);
                }
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.49") >= 0) {
                    captureSettings.add(CaptureSetting.ACCELERATE_FREQUENCY);
                }
                break;
            // Slow motion exposes the same eight settings whatever the rule type or firmware.
            case SLOW_MOTION:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
        }
        return captureSettings;
    }

    /**
     * The offered intervals shrink as the bracket count grows. AEB_3 gets twelve values up to
     * EV_INTERVAL_40, AEB_5 six up to EV_INTERVAL_20, AEB_7 four up to EV_INTERVAL_13, and AEB_9
     * three up to EV_INTERVAL_10. A null count is treated as AEB_3, as in getDefaultEVInterval.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        AEB aebNum = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aebNum == null) {
            aebNum = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebNum)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30, EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40);
        } else if (AEB.AEB_5.equals(aebNum)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aebNum)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aebNum)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10);
        }
        // Reached only when the count maps to an AEB constant other than the four tested above.
        return Collections.emptyList();
    }

    /**
     * Every mode gets the same seventeen values from EV_MINUS_4 through EV_4. The default EV_0 is
     * the ninth entry, in the middle.
     */
    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5,
                EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0,
                EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4);
    }

    /**
     * Uses two separate tables. Under the new rule, HDR_CAPTURE, NIGHT_SCENE and HDR_RECORD allow
     * AUTO only, starlapse depends on firmware, and every other mode gets four choices. Under the
     * old rule only seven modes get a list; starlapse, the HDR modes, night scene and slow motion
     * get an empty list. For example, TIMELAPSE under the old rule returns AUTO, MANUAL and
     * ISO_FIRST.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        if (supportNewAAARule()) {
            switch (captureMode) {
                case HDR_CAPTURE:
                case NIGHT_SCENE:
                case HDR_RECORD:
                    return List.of(Exposure.AUTO);
                case STARLAPSE_SHOOTING:
                    if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                        return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                    } else {
                        return List.of(Exposure.MANUAL);
                    }
                default:
                    return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
            }
        } else {
            switch (captureMode) {
                case CAPTURE_NORMAL:
                case BURST:
                case INTERVAL_SHOOTING:
                    return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIME_SHIFT:
                    return List.of(Exposure.AUTO, Exposure.MANUAL);
                case TIMELAPSE:
                    return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST);
                default:
                    return Collections.emptyList();
            }
        }
    }

    /**
     * Firmware that compares at or above 1.2.0 adds VIVID between STAND and LOG. The list does not
     * depend on the mode, and STAND, the default, always comes first.
     */
    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.0") >= 0) {
            return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
        } else {
            return List.of(GammaMode.STAND, GammaMode.LOG);
        }
    }

    /**
     * The old rule offers six fixed values without an automatic choice. The new rule offers
     * seventeen, starting with ISO_AUTO, but only when the inherited isExposureAllowed accepts the
     * mode; otherwise the list is empty.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        if (!supportNewAAARule()) {
            return List.of(ISO.ISO_100, ISO.ISO_200, ISO.ISO_400, ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
        } else {
            if (isExposureAllowed(captureMode)) {
                return List.of(ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160,
                        ISO.ISO_200, ISO.ISO_250, ISO.ISO_320, ISO.ISO_400,
                        ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000,
                        ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500,
                        ISO.ISO_3200);
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * The old rule lists five limits, starting with the automatic one. The new rule lists only the
     * four fixed limits, and only when isExposureAllowed accepts the mode.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        if (!supportNewAAARule()) {
            return List.of(ISOTopLimit.ISO_TOP_LIMIT_AUTO, ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
        } else {
            if (isExposureAllowed(captureMode)) {
                return List.of(ISOTopLimit.ISO_TOP_LIMIT_400,
                        ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * Only the two interval modes get values. The TIMELAPSE list is built in an ArrayList so that
     * INTERVAL_0P5 can lead it on firmware from 1.2.18, giving eight entries instead of seven.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case INTERVAL_SHOOTING:
                return List.of(Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10,
                        Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case TIMELAPSE:
                List<Interval> list = new ArrayList<>();
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.18") >= 0) {
                    list.add(Interval.INTERVAL_0P5);
                }
                list.addAll(List.of(Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_5, Interval.INTERVAL_10,
                        Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120));
                return list;
            default:
                return Collections.emptyList();
        }
    }

    /**
     * All modes get the same nine latencies, starting with LATENCY_NONE. Only CAPTURE_NORMAL,
     * BURST, HDR_CAPTURE and NIGHT_SCENE expose LATENCY in getSupportCaptureSettings.
     */
    @Override
    public List<Latency> getSupportLatencyList(CaptureMode captureMode) {
        return List.of(Latency.LATENCY_NONE, Latency.LATENCY_3, Latency.LATENCY_5,
                Latency.LATENCY_10, Latency.LATENCY_15, Latency.LATENCY_20,
                Latency.LATENCY_30, Latency.LATENCY_45, Latency.LATENCY_60);
    }

    /**
     * Exactly two photo modes are reported.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    /**
     * PURESHOT is offered only for CAPTURE_NORMAL; every other mode gets OFF and DNG, with OFF,
     * the default, first.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        if (captureMode == CaptureMode.CAPTURE_NORMAL) {
            return List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
        } else {
            return List.of(RawType.OFF, RawType.DNG);
        }
    }

    /**
     * Only the looper mode has durations: eight entries from one to thirty minutes.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                return List.of(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M, RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Builds the resolution list for each mode from firmware thresholds. The flowstate flag is
     * read once for the mode before the switch, even for cases that never consult it.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        boolean isFlowStateEnable = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            // With flowstate on and firmware below 1.1.0, nothing is added, so the sorted result
            // is empty. From 1.1.0 there are three 30 fps entries, 25 and 24 fps 4K entries join
            // from 1.1.17, and the 50 fps and extra 2720 and 1920 rates join from 1.2.80.
            case RECORD_NORMAL:
                List<RecordResolution> recordResolutionList = new ArrayList<>();
                if (isFlowStateEnable) {
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.1.0") >= 0) {
                        recordResolutionList.add(RecordResolution.CAPTURE_3840_2160_30FPS);
                        recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_30FPS);
                        recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_30FPS);
                        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.1.17") >= 0) {
                            recordResolutionList.add(RecordResolution.CAPTURE_3840_2160_25FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_3840_2160_24FPS);
                        }
                        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            recordResolutionList.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                        }
                        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_24FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_25FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_60FPS);
                        }
                        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_24FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_25FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                            recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_60FPS);
                        }
                    }
                } else {
                    // With flowstate off, nine base entries are always present. For example,
                    // firmware at or above 1.1.0 and 1.2.53 but below 1.2.80 gets the nine base
                    // entries, the three high-rate entries, the twelve 24 and 25 fps entries and
                    // 3840x2160 at 50 fps: twenty-five in all.
                    recordResolutionList.addAll(List.of(RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_3840_2160_60FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS, RecordResolution.CAPTURE_2720_1530_30FPS, RecordResolution.CAPTURE_2720_1530_60FPS,
                            RecordResolution.CAPTURE_2720_2040_30FPS, RecordResolution.CAPTURE_1920_1080_30FPS, RecordResolution.CAPTURE_1920_1080_60FPS,
                            RecordResolution.CAPTURE_1920_1440_30FPS));
                    // The 100, 120 and 200 fps recordings are listed only while the firmware
                    // compares below 1.2.80.
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") < 0) {
                        recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_100FPS);
                        recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_120FPS);
                        recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_200FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.1.0") >= 0) {
                        recordResolutionList.addAll(List.of(RecordResolution.CAPTURE_3840_2160_24FPS, RecordResolution.CAPTURE_3840_2160_25FPS,
                                RecordResolution.CAPTURE_4000_3000_24FPS, RecordResolution.CAPTURE_4000_3000_25FPS,
                                RecordResolution.CAPTURE_2720_1530_24FPS, RecordResolution.CAPTURE_2720_1530_25FPS,
                                RecordResolution.CAPTURE_2720_2040_24FPS, RecordResolution.CAPTURE_2720_2040_25FPS,
                                RecordResolution.CAPTURE_1920_1080_24FPS, RecordResolution.CAPTURE_1920_1080_25FPS,
                                RecordResolution.CAPTURE_1920_1440_24FPS, RecordResolution.CAPTURE_1920_1440_25FPS));
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.53") >= 0
                            || VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        recordResolutionList.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        recordResolutionList.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        recordResolutionList.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                    }
                }
                // The comparator decides the final order, so the order of the additions above does
                // not matter. Only the RECORD_NORMAL and LOOPER_RECORDING lists are sorted; the
                // other cases return entries in the order written.
                recordResolutionList.sort(new RecordResolution.RecordResolutionComparator());
                return recordResolutionList;
            case LOOPER_RECORDING:
                List<RecordResolution> loopRecordResolutionList = new ArrayList<>();
                // With flowstate on, the looper list starts from five entries, and every addition
                // below depends on the 1.2.80 threshold.
                if (isFlowStateEnable) {
                    loopRecordResolutionList.addAll(List.of(RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_3840_2160_25FPS, RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS, RecordResolution.CAPTURE_1920_1080_30FPS));
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_2720_1530_24FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_2720_1530_25FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_2720_1530_60FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_1920_1080_24FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_1920_1080_25FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_1920_1080_60FPS);
                    }
                } else {
                    // With flowstate off, the looper list starts from twenty-three entries that
                    // include the 100, 120 and 200 fps rates. From 1.2.80, four entries are added
                    // and those three are removed, leaving twenty-four.
                    loopRecordResolutionList.addAll(List.of(RecordResolution.CAPTURE_3840_2160_24FPS, RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_4000_3000_24FPS, RecordResolution.CAPTURE_4000_3000_25FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS, RecordResolution.CAPTURE_2720_1530_24FPS, RecordResolution.CAPTURE_2720_1530_25FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS, RecordResolution.CAPTURE_2720_1530_60FPS, RecordResolution.CAPTURE_2720_1530_100FPS,
                            RecordResolution.CAPTURE_2720_2040_24FPS, RecordResolution.CAPTURE_2720_2040_25FPS, RecordResolution.CAPTURE_2720_2040_30FPS,
                            RecordResolution.CAPTURE_1920_1080_24FPS, RecordResolution.CAPTURE_1920_1080_25FPS, RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS, RecordResolution.CAPTURE_1920_1080_120FPS, RecordResolution.CAPTURE_1920_1080_200FPS,
                            RecordResolution.CAPTURE_1920_1440_24FPS, RecordResolution.CAPTURE_1920_1440_25FPS, RecordResolution.CAPTURE_1920_1440_30FPS));
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_3840_2160_60FPS);
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        loopRecordResolutionList.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                    }
                    if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        // ArrayList.remove(Object) drops the first equal element. Each of these
                        // constants appears once in the list, so each call removes it completely.
                        loopRecordResolutionList.remove(RecordResolution.CAPTURE_2720_1530_100FPS);
                        loopRecordResolutionList.remove(RecordResolution.CAPTURE_1920_1080_120FPS);
                        loopRecordResolutionList.remove(RecordResolution.CAPTURE_1920_1080_200FPS);
                    }
                }
                loopRecordResolutionList.sort(new RecordResolution.RecordResolutionComparator());
                return loopRecordResolutionList;
            case HDR_RECORD:
                // 3840x2160 at 30 fps is always present, and the 25 and 24 fps variants join from
                // 1.2.80. The list is not sorted.
                List<RecordResolution> hdrResolutionList = new ArrayList<>();
                hdrResolutionList.add(RecordResolution.CAPTURE_3840_2160_30FPS);
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.80") >= 0) {
                    hdrResolutionList.add(RecordResolution.CAPTURE_3840_2160_25FPS);
                    hdrResolutionList.add(RecordResolution.CAPTURE_3840_2160_24FPS);
                }
                return hdrResolutionList;
            case TIME_SHIFT:
                // From 1.2.49 only six 30 fps sizes remain. Earlier firmware gets twelve entries,
                // including the 60, 100, 120 and 200 fps rates.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.2.49") >= 0) {
                    return List.of(RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_4000_3000_30FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS, RecordResolution.CAPTURE_2720_2040_30FPS,
                            RecordResolution.CAPTURE_1920_1080_30FPS, RecordResolution.CAPTURE_1920_1440_30FPS);
                } else {
                    return List.of(RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_3840_2160_60FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS, RecordResolution.CAPTURE_2720_1530_30FPS,
                            RecordResolution.CAPTURE_2720_1530_60FPS, RecordResolution.CAPTURE_2720_1530_100FPS,
                            RecordResolution.CAPTURE_2720_2040_30FPS, RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS, RecordResolution.CAPTURE_1920_1080_120FPS,
                            RecordResolution.CAPTURE_1920_1080_200FPS, RecordResolution.CAPTURE_1920_1440_30FPS);
                }
            case SLOW_MOTION:
                // Exactly three high-rate resolutions, including the 200 fps default that
                // getDefaultRecordResolution gives this mode.
                return List.of(RecordResolution.CAPTURE_2720_1530_100FPS, RecordResolution.CAPTURE_1920_1080_120FPS, RecordResolution.CAPTURE_1920_1080_200FPS);
            case LIVE:
                // These four live constants are the ones getLiveParams maps to fixed output sizes.
                return List.of(RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9, RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9, RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9);
            default:
                // Any other mode, such as the photo modes, gets a single 3840x2160 at 30 fps
                // entry, which matches its default.
                return List.of(RecordResolution.CAPTURE_3840_2160_30FPS);
        }
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // The full table is copied into an ArrayList because both branches below insert into it or
        // remove from it before filtering.
        List<Shutter> shutterList = new ArrayList<>(List.of(Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_20, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2,
                Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3, Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7, Shutter.SHUTTER_8,
                Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13, Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30,
                Shutter.SHUTTER_40, Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100, Shutter.SHUTTER_120));
        supportNewCaptureControlFlow();
        // The frame rate comes from the stored record resolution for the mode, with the mode
        // default as fallback. It is computed for every mode, though only the video branches use
        // fps.
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        int fps = recordResolution.fps;
        // Under the new rule SHUTTER_AUTO is placed first and SHUTTER_1_20 is dropped. Photo modes
        // then get the whole list, burst keeps values up to 0.125, and video modes keep AUTO plus
        // values whose reciprocal reaches fps. Each of these requires isExposureAllowed; any other
        // mode gets an empty list.
        if (supportNewAAARule()) {
            shutterList.add(0, Shutter.SHUTTER_AUTO);
            shutterList.remove(Shutter.SHUTTER_1_20);
            switch (captureMode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                case STARLAPSE_SHOOTING:
                    if (isExposureAllowed(captureMode)) {
                        return shutterList;
                    } else {
                        return Collections.emptyList();
                    }
                case BURST:
                    if (isExposureAllowed(captureMode)) {
                        return shutterList.stream().filter(shutter -> (shutter.nativeValue <= 0.125)).collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIMELAPSE:
                case TIME_SHIFT:
                case SLOW_MOTION:
                    if (isExposureAllowed(captureMode)) {
                        // AUTO is tested by identity before the division, so it is kept without
                        // its nativeValue being used. For example, at 30 fps a nativeValue of 0.01
                        // passes because 1/0.01 is 100, while 0.05 fails because 1/0.05 is 20.
                        return shutterList.stream().filter(shutter -> ((shutter == Shutter.SHUTTER_AUTO) || (1.0 / shutter.nativeValue >= fps))).collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                default:
                    return Collections.emptyList();
            }
        }
        // The old rule drops SHUTTER_1_24 instead of SHUTTER_1_20 and never inserts AUTO. It then
        // reads the stored exposure, falling back to getDefaultExposure.
        shutterList.remove(Shutter.SHUTTER_1_24);
        Exposure exposure = ExposureUtils.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
                // Shutter-first exposure keeps values up to 1, manual exposure keeps the whole
                // list, and any other exposure gets an empty list.
                if (exposure == Exposure.SHUTTER_FIRST) {
                    return shutterList.stream().filter(shutter -> (shutter.nativeValue <= 1)).collect(Collectors.toList());
                } else if (exposure == Exposure.MANUAL) {
                    return shutterList;
                } else {
                    return Collections.emptyList();
                }
            case BURST:
                // Burst applies the 0.125 cap whatever the exposure is.
                return shutterList.stream().filter(shutter -> (shutter.nativeValue <= 0.125)).collect(Collectors.toList());
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case TIME_SHIFT:
                // Video modes offer shutters only in manual exposure, keeping values whose
                // reciprocal is at least the frame rate. No AUTO term is needed because AUTO is
                // absent from this branch.
                if (exposure == Exposure.MANUAL) {
                    return shutterList.stream().filter(shutter -> (1.0 / shutter.nativeValue >= fps)).collect(Collectors.toList());
                } else {
                    return Collections.emptyList();
                }
            // Every mode not named above, including SLOW_MOTION and STARLAPSE_SHOOTING, gets an
            // empty list under the old rule.
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Shutter modes exist only under the old rule. This matches getSupportCaptureSettings, which
     * adds SHUTTER_MODE only in old-rule branches.
     */
    @Override
    public List<ShutterMode> getSupportShutterModeList(CaptureMode captureMode) {
        if (supportNewAAARule()) {
            return Collections.emptyList();
        }
        return List.of(ShutterMode.AUTO, ShutterMode.SPORT);
    }

    /**
     * Exactly two video modes are reported.
     */
    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        // Firmware passing isVersion1619OrLater gets twenty-four entries: WB_AUTO, then 2000K
        // through 10000K. Otherwise the list has five entries, and WB_2700K appears only in that
        // shorter list.
        if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
            return List.of(WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K, WB.WB_2800K,
                    WB.WB_3000K, WB.WB_3200K, WB.WB_3400K, WB.WB_3600K, WB.WB_3800K, WB.WB_4000K,
                    WB.WB_4500K, WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K, WB.WB_7000K,
                    WB.WB_7500K, WB.WB_8000K, WB.WB_8500K, WB.WB_9000K, WB.WB_9500K, WB.WB_10000K);
        } else {
            return List.of(WB.WB_AUTO, WB.WB_2700K, WB.WB_4000K, WB.WB_5000K, WB.WB_6500K);
        }
    }

    /**
     * A fixed answer for every camera state.
     */
    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    /**
     * Enabled for every mode; the sibling ratio and gesture flags are fixed false.
     */
    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    /**
     * Fills a new AssetInfo from fixed flags, the CameraType name, and the camera's media offset
     * and selfie flag. The crop window is derived from the camera's current first stream
     * resolution.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean conv) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.captureCameraName = CameraType.AKIKO.type;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();

        StreamResolution streamResolution = baseCamera.getCurFirstStreamResolution();
        // With no current stream the crop fields are never assigned, so they keep whatever values
        // AssetInfo gives them.
        if (streamResolution != null) {
            // The source window is the same for every non-null stream; only the destination window
            // varies below.
            assetInfo.cropWindowSrcWidth = 4056;
            assetInfo.cropWindowSrcHeight = 3040;
            // This check must come before the 4:3 test. On qualifying firmware the 1280x960 stream
            // gets 4028x3040, whereas the 4:3 test (1280*3 = 3840 = 960*4) would give it
            // 4000x3000.
            if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())
                    && streamResolution == StreamResolution.STREAM_1280_960_30FPS) {
                assetInfo.cropWindowDstWidth = 4028;
                assetInfo.cropWindowDstHeight = 3040;
            } else if (streamResolution.getWidth() * 3 == streamResolution.getHeight() * 4) {
                assetInfo.cropWindowDstWidth = 4000;
                assetInfo.cropWindowDstHeight = 3000;
            } else if (List.of(24, 25, 30).contains(streamResolution.getFps())) {
                assetInfo.cropWindowDstWidth = 4000;
                assetInfo.cropWindowDstHeight = 3000;
            } else if (streamResolution.getFps() == 100) {
                if (VersionChecks.isVersion1619OrLater(baseCamera.getFWVersion())) {
                    assetInfo.cropWindowDstWidth = 3136;
                    assetInfo.cropWindowDstHeight = 1764;
                } else {
                    assetInfo.cropWindowDstWidth = 2720;
                    assetInfo.cropWindowDstHeight = 1530;
                }
            } else {
                assetInfo.cropWindowDstWidth = 3840;
                assetInfo.cropWindowDstHeight = 2160;
            }
        }

        // These lens fields are set the same way whether or not a stream resolution was found.
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 34;

        return assetInfo;
    }

    /**
     * The carousel flag alone selects the returned constant; the capture mode does not affect it.
     */
    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isCarouselPanorama) {
        if (isCarouselPanorama) {
            return 0;
        } else {
            return 4;
        }
    }

    /**
     * Like getPreviewFileType, only the carousel flag matters here.
     */
    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isCarouselPanorama) {
        if (isCarouselPanorama) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The same constant for every mode and flag.
     */
    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isCarouselPanorama) {
        return 4;
    }

    /**
     * The same constant for every mode and flag.
     */
    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isCarouselPanorama) {
        return 18;
    }

    /**
     * The carousel flag alone selects between the two constants.
     */
    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isCarouselPanorama) {
        if (isCarouselPanorama) {
            return 20;
        } else {
            return 4;
        }
    }

}
