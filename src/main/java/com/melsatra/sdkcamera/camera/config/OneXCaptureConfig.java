/*
 * Answers, for one camera model, which capture settings each capture mode offers, which values
 * each setting may take and which value is the default, by switching on the CaptureMode it is
 * given. Most answers are fixed lists, but some read live state through the inherited baseCamera.
 * The firmware version gates extra entries, the camera's current exposure mode and AEB count
 * narrow the shutter and EV-interval choices, and the current record resolution drives shutter
 * filtering, live parameters and preview streams. A mode that a method does not handle falls to
 * its default branch, which usually returns an empty list. The remaining overrides return fixed
 * render, preview and asset values for this camera's media.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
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
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds no fields of its own and caches nothing, so every camera-dependent answer reflects the
 * camera's state at the moment of the call.
 */
public final class OneXCaptureConfig extends CaptureSupportConfig {

    /**
     * The camera is handed to the superclass, and every later query reads it back as baseCamera.
     */
    public OneXCaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * A three-shot bracket is the default for every mode, and it is also the only entry in
     * getSupportAEBList.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    /**
     * The list order is the order in which settings are offered. Callers must not modify the
     * result: the List.of and emptyList branches are unmodifiable and throw on add, while the
     * ArrayList branches are not.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.ISO, CaptureSetting.SHUTTER
                        , CaptureSetting.EV, CaptureSetting.WB, CaptureSetting.RAW_TYPE);
            case HDR_CAPTURE:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.ISO, CaptureSetting.SHUTTER
                        , CaptureSetting.EV_INTERVAL, CaptureSetting.WB, CaptureSetting.LATENCY);
            case INTERVAL_SHOOTING:
                return List.of(CaptureSetting.INTERVAL, CaptureSetting.EXPOSURE, CaptureSetting.EV
                        , CaptureSetting.ISO, CaptureSetting.SHUTTER, CaptureSetting.WB
                        , CaptureSetting.RAW_TYPE);
            case HDR_RECORD:
                return List.of(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV, CaptureSetting.WB);
            // RECORD_NORMAL and BULLETTIME share one list. It is built in an ArrayList so that
            // SHUTTER_MODE can be slotted in right after EV only on newer firmware, and every
            // other entry keeps its place either way.
            case RECORD_NORMAL:
            case BULLETTIME:
                List<CaptureSetting> settingList = new ArrayList<>();
                settingList.add(CaptureSetting.RECORD_RESOLUTION);
                settingList.add(CaptureSetting.EXPOSURE);
                settingList.add(CaptureSetting.ISO_TOP_LIMIT);
                settingList.add(CaptureSetting.EV);
                // A compareVersion result of zero or more means the firmware is at or above
                // 1.15.17 and the list has nine entries. Older firmware gets eight entries,
                // without SHUTTER_MODE.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    settingList.add(CaptureSetting.SHUTTER_MODE);
                }
                settingList.add(CaptureSetting.ISO);
                settingList.add(CaptureSetting.SHUTTER);
                settingList.add(CaptureSetting.WB);
                settingList.add(CaptureSetting.GAMMA_MODE);
                return settingList;
            // Same layout as recording, with INTERVAL inserted after RECORD_RESOLUTION: ten
            // entries on new enough firmware, nine otherwise.
            case TIMELAPSE:
                List<CaptureSetting> settings = new ArrayList<>();
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.INTERVAL);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.EV);
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    settings.add(CaptureSetting.SHUTTER_MODE);
                }
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                return settings;
            // Live modes lead with LIVE_BITRATE and have no GAMMA_MODE, giving nine entries with
            // SHUTTER_MODE or eight without.
            case LIVE_ANIMATION:
            case LIVE:
                List<CaptureSetting> liveSettings = new ArrayList<>();
                liveSettings.add(CaptureSetting.LIVE_BITRATE);
                liveSettings.add(CaptureSetting.RECORD_RESOLUTION);
                liveSettings.add(CaptureSetting.EXPOSURE);
                liveSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                liveSettings.add(CaptureSetting.EV);
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    liveSettings.add(CaptureSetting.SHUTTER_MODE);
                }
                liveSettings.add(CaptureSetting.ISO);
                liveSettings.add(CaptureSetting.SHUTTER);
                liveSettings.add(CaptureSetting.WB);
                return liveSettings;
            // HDR_RECORD is handled above, so this branch catches only modes with no case here,
            // and they get no settings at all.
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        return List.of(AEB.AEB_3);
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        return Exposure.AUTO;
    }

    /**
     * Photo modes offer the priority exposures, and HDR_CAPTURE drops MANUAL. Recording and live
     * modes offer AUTO and MANUAL, except TIMELAPSE, which adds ISO_FIRST. Modes without a case,
     * such as HDR_RECORD and LIVE_ANIMATION, get an empty list.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST
                        , Exposure.SHUTTER_FIRST);
            case HDR_CAPTURE:
                return List.of(Exposure.AUTO, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
            case INTERVAL_SHOOTING:
                return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST
                        , Exposure.SHUTTER_FIRST);
            case RECORD_NORMAL:
                return List.of(Exposure.AUTO, Exposure.MANUAL);
            case TIMELAPSE:
                return List.of(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST);
            case BULLETTIME:
                return List.of(Exposure.AUTO, Exposure.MANUAL);
            case LIVE:
                return List.of(Exposure.AUTO, Exposure.MANUAL);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * The ISO top-limit options are the same for every mode, and the default AUTO entry comes
     * first.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        return List.of(ISOTopLimit.ISO_TOP_LIMIT_AUTO, ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600);
    }

    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        return ISO.ISO_800;
    }

    /**
     * The default ISO_800 from getDefaultISO is one of these six fixed entries.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        return List.of(ISO.ISO_100, ISO.ISO_200, ISO.ISO_400, ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
    }

    /**
     * Besides serving as the stated default, this value is the fallback in getSupportShutterList,
     * getLiveParams and getPreviewParams when RecordResolutionProvider returns null. Modes without
     * a case here, for example RECORD_NORMAL and TIMELAPSE, resolve to the 5760x2880 30 fps entry.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        switch (mode) {
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3008_1504_100FPS;
            case HDR_RECORD:
                return RecordResolution.CAPTURE_5760_2880_25FPS;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    /**
     * RECORD_NORMAL offers four resolutions on older firmware and six on firmware at or above
     * 1.18.20. The 25 and 24 fps entries sit right after the 30 fps one, so the list stays ordered
     * by size.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        switch (mode) {
            case RECORD_NORMAL:
                List<RecordResolution> list = new ArrayList<>();
                list.add(RecordResolution.CAPTURE_5760_2880_30FPS);
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.18.20") >= 0) {
                    list.add(RecordResolution.CAPTURE_5760_2880_25FPS);
                    list.add(RecordResolution.CAPTURE_5760_2880_24FPS);
                }
                list.add(RecordResolution.CAPTURE_3840_1920_30FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_50FPS);
                list.add(RecordResolution.CAPTURE_3008_1504_100FPS);
                return list;
            case BULLETTIME:
                return List.of(RecordResolution.CAPTURE_3008_1504_100FPS);
            case HDR_RECORD:
                return List.of(RecordResolution.CAPTURE_5760_2880_25FPS);
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
            // TIMELAPSE and any other mode without a case get a single-entry list matching the
            // default from getDefaultRecordResolution.
            default:
                return List.of(RecordResolution.CAPTURE_5760_2880_30FPS);
        }
    }

    /**
     * BULLETTIME defaults to a faster shutter than every other mode.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        switch (mode) {
            case BULLETTIME:
                return Shutter.SHUTTER_1_120;
            default:
                return Shutter.SHUTTER_1_30;
        }
    }

    /**
     * The options depend both on the mode and on the exposure mode the camera currently reports
     * for it, so the result changes after the exposure setting changes.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {        
        // A null exposure is treated as AUTO, so the comparisons below never see null. With AUTO,
        // every branch below returns an empty list.
        Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = Exposure.AUTO;
        }
        
        // Photo modes share one list, which is filled only for SHUTTER_FIRST or MANUAL.
        switch (mode) {
            case CAPTURE_NORMAL:
            case HDR_CAPTURE:
            case INTERVAL_SHOOTING:
                List<Shutter> list = new ArrayList<>();
                // Shutter priority gets fifteen entries, ending at SHUTTER_2.
                if (exposure == Exposure.SHUTTER_FIRST) {
                    list.add(Shutter.SHUTTER_1_8000);
                    list.add(Shutter.SHUTTER_1_4000);
                    list.add(Shutter.SHUTTER_1_2000);
                    list.add(Shutter.SHUTTER_1_1000);
                    list.add(Shutter.SHUTTER_1_500);
                    list.add(Shutter.SHUTTER_1_240);
                    list.add(Shutter.SHUTTER_1_120);
                    list.add(Shutter.SHUTTER_1_60);
                    list.add(Shutter.SHUTTER_1_30);
                    list.add(Shutter.SHUTTER_1_15);
                    list.add(Shutter.SHUTTER_1_10);
                    list.add(Shutter.SHUTTER_1_5);
                    list.add(Shutter.SHUTTER_1_2);
                    list.add(Shutter.SHUTTER_1);
                    list.add(Shutter.SHUTTER_2);
                } else if (exposure == Exposure.MANUAL) {
                    list.add(Shutter.SHUTTER_1_8000);
                    list.add(Shutter.SHUTTER_1_4000);
                    list.add(Shutter.SHUTTER_1_2000);
                    list.add(Shutter.SHUTTER_1_1000);
                    list.add(Shutter.SHUTTER_1_500);
                    list.add(Shutter.SHUTTER_1_240);
                    list.add(Shutter.SHUTTER_1_120);
                    list.add(Shutter.SHUTTER_1_60);
                    list.add(Shutter.SHUTTER_1_30);
                    list.add(Shutter.SHUTTER_1_15);
                    list.add(Shutter.SHUTTER_1_10);
                    list.add(Shutter.SHUTTER_1_5);
                    list.add(Shutter.SHUTTER_1_2);
                    list.add(Shutter.SHUTTER_1);
                    list.add(Shutter.SHUTTER_2);
                    list.add(Shutter.SHUTTER_5);
                    list.add(Shutter.SHUTTER_10);
                    list.add(Shutter.SHUTTER_20);
                    list.add(Shutter.SHUTTER_30);
                    list.add(Shutter.SHUTTER_55);
                }
                // Any other exposure, such as AUTO or ISO_FIRST, returns the list still empty.
                return list;
            // Recording modes offer a shutter choice only under MANUAL exposure, and the choices
            // are limited by the current frame rate.
            case RECORD_NORMAL:
            case BULLETTIME:
            case TIMELAPSE:
                if (exposure == Exposure.MANUAL) {
                    // 根据 fps（帧率）和 Shutter 进行过滤，进行显示
                    supportNewCaptureControlFlow();
                    // If the provider has no resolution for this mode, the mode's default
                    // resolution supplies the fps.
                    RecordResolution resolution = new RecordResolutionProvider(baseCamera)
                            .getRecordResolution(mode);
                    int fps = (resolution == null ? getDefaultRecordResolution(mode) : resolution).fps;
                    // Keeps a candidate only when 1.0 divided by its nativeValue is at least fps.
                    // For example, at 30 fps a nativeValue of 1/60 gives 60, which is at least 30,
                    // so it is kept, while a nativeValue whose reciprocal is 25 is dropped. A
                    // higher-fps resolution therefore leaves fewer entries. SHUTTER_1_100 and
                    // SHUTTER_1_50 appear only in this candidate set.
                    return Stream.of(Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_2000,
                            Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_240,
                            Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_60,
                            Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_30)
                            .filter(shutter -> (1.0 / shutter.nativeValue) >= fps)
                            .collect(Collectors.toList());
                } else {
                    // Non-manual exposure in recording modes leaves the shutter to the camera, so
                    // nothing is offered.
                    return Collections.emptyList();
                }
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    /**
     * Every mode gets the same seventeen EV entries, with EV_0, the default, in the middle.
     */
    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3
                , EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5
                , EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5
                , EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3
                , EV.EV_3P5, EV.EV_4);
    }

    /**
     * The options shrink as the bracket count grows: AEB_3 gives seven intervals, AEB_5 five, and
     * AEB_7 or AEB_9 four. Any other recognised AEB value gives none.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // The camera reports its bracket count for this mode. If nativeValueOf maps it to no AEB,
        // AEB_3 is assumed, the same fallback getDefaultEVInterval uses.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (aeb.equals(AEB.AEB_3)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_5, EVInterval.EV_INTERVAL_7
                    , EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_20, EVInterval.EV_INTERVAL_30
                    , EVInterval.EV_INTERVAL_40);
        } else if (aeb.equals(AEB.AEB_5)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_5, EVInterval.EV_INTERVAL_7
                    , EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_20);
        } else if (aeb.equals(AEB.AEB_7)
                || aeb.equals(AEB.AEB_9)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_5, EVInterval.EV_INTERVAL_7
                    , EVInterval.EV_INTERVAL_10);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Traced: AEB_3 with AUTO exposure gives EV_INTERVAL_40, and AEB_3 with any other exposure
     * gives EV_INTERVAL_10. AEB_5 gives EV_INTERVAL_20, and AEB_7 or AEB_9 gives EV_INTERVAL_10.
     * Each default is an entry of the list getSupportEVIntervalList returns for the same AEB.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (aeb.equals(AEB.AEB_3)) {
            // Exposure is read only in the three-shot case. A null result is treated as AUTO,
            // which picks the widest interval.
            Exposure exposure = ExposureUtils.getExposure(mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = Exposure.AUTO;
            }
            if (exposure == Exposure.AUTO) {
                return EVInterval.EV_INTERVAL_40;
            } else {
                return EVInterval.EV_INTERVAL_10;
            }
        } else if (aeb.equals(AEB.AEB_5)) {
            return EVInterval.EV_INTERVAL_20;
        } else {
            return EVInterval.EV_INTERVAL_10;
        }
    }

    /**
     * Latency options are the same for every mode, with LATENCY_NONE first.
     */
    @Override
    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        return List.of(Latency.LATENCY_NONE, Latency.LATENCY_3, Latency.LATENCY_5
                , Latency.LATENCY_10, Latency.LATENCY_15, Latency.LATENCY_20
                , Latency.LATENCY_30, Latency.LATENCY_45, Latency.LATENCY_60);
    }

    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    /**
     * Only the two entries OFF and DNG are offered, and OFF is the default.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        return List.of(RawType.OFF, RawType.DNG);
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    /**
     * Five fixed white-balance entries, with the default WB_AUTO first.
     */
    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        return List.of(WB.WB_AUTO, WB.WB_2700K, WB.WB_5000K, WB.WB_6500K, WB.WB_7500K);
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        return GammaMode.STAND;
    }

    /**
     * GammaMode options are the same for every mode, and STAND is both the first entry and the
     * default.
     */
    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return List.of(GammaMode.STAND, GammaMode.LOG);
    }

    /**
     * The default SPORT is present whatever the firmware version, because FASTER is the only entry
     * gated by version.
     */
    @Override
    public ShutterMode getDefaultShutterMode(CaptureMode mode) {
        return ShutterMode.SPORT;
    }

    /**
     * Builds a fresh list on each call so that FASTER can be appended last on firmware at or above
     * 1.18.8. Older firmware gets two entries.
     */
    @Override
    public List<ShutterMode> getSupportShutterModeList(CaptureMode mode) {
        List<ShutterMode> list = new ArrayList<>();
        list.add(ShutterMode.AUTO);
        list.add(ShutterMode.SPORT);
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.18.8") >= 0) {
            list.add(ShutterMode.FASTER);
        }
        return list;
    }

    /**
     * Only INTERVAL_SHOOTING and TIMELAPSE have interval options; every other mode gets an empty
     * list.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        switch (mode) {
            case INTERVAL_SHOOTING:
                return List.of(Interval.INTERVAL_3, Interval.INTERVAL_5
                        , Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60
                        , Interval.INTERVAL_120);
            case TIMELAPSE:
                List<Interval> list = new ArrayList<>();
                // On firmware at or above 1.15.21, INTERVAL_0P5 goes first, giving eight entries;
                // older firmware gets seven.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.15.21") >= 0) {
                    list.add(Interval.INTERVAL_0P5);
                }
                list.addAll(List.of(Interval.INTERVAL_1, Interval.INTERVAL_2
                        , Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30
                        , Interval.INTERVAL_60, Interval.INTERVAL_120));
                return list;
            default:
                return Collections.emptyList();
        }
    }

    /**
     * TIMELAPSE defaults to INTERVAL_1, which is in its list on any firmware. Every other mode
     * gets INTERVAL_3, which belongs to the INTERVAL_SHOOTING list.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        switch (mode) {
            case TIMELAPSE:
                return Interval.INTERVAL_1;
            default:
                return Interval.INTERVAL_3;
        }
    }

    /**
     * These three lists split the supported modes into video, photo and live groups; BULLETTIME,
     * HDR_RECORD and INTERVAL_SHOOTING appear in none of them.
     */
    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }
    
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }
    
    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
    }

    /**
     * No accelerate options are offered, so the SPEED_1 default below is the only value callers
     * can obtain.
     */
    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        return Collections.emptyList();
    }
    
    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode mode) {
        return AccelerateFrequency.SPEED_1;
    }

    /**
     * Width and height come from the current record resolution, or from the mode's default when
     * the provider returns null. The bitrate and fps arguments pass through unchanged, and the
     * resolution's own fps is not used.
     */
    @Override
    public LiveParams getLiveParams(CaptureMode mode, int bitrate, int fps) {
        supportNewCaptureControlFlow();
        RecordResolution r = new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        if (r == null) {
            r = getDefaultRecordResolution(mode);
        }
        return new LiveParams(r.width, r.height, bitrate, fps);
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean lowPowerPreview, boolean nightscapeEnabled
            , boolean useGreenBackground) {
        // Looks up the current resolution and maps its nativeValue to a StreamResolution. Only the
        // first two branches use that mapping, each with its own fallback when getFromCameraValue
        // returns null.
        supportNewCaptureControlFlow();
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(
                (resolution == null ? getDefaultRecordResolution(mode) : resolution).nativeValue);
        // lowPowerPreview is tested first, so it wins when both flags are set. Both special
        // branches pair the main stream with the same small secondary stream and differ only in
        // their fallback stream and final argument.
        if (lowPowerPreview) {
            return new PreviewParams(streamResolution == null ? StreamResolution.STREAM_1920_960_30FPS : streamResolution,
                    StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (nightscapeEnabled) {
            return new PreviewParams(streamResolution == null ? StreamResolution.STREAM_5760_2880_30FPS : streamResolution,
                    StreamResolution.STREAM_480_240_30FPS, 1);
        } else {
            // With neither flag set, the preview stream is fixed and does not depend on the
            // current record resolution.
            return new PreviewParams(StreamResolution.STREAM_2176_1088_30FPS, StreamResolution.STREAM_480_240_30FPS,
                    0);
        }
    }
    
    /**
     * True only when the preview width is exactly 5760, for example false for 2176.
     */
    @Override
    public boolean isDualStream(PreviewStreamResolution previewStreamResolution) {
        return previewStreamResolution.width == 5760;
    }

    /**
     * Stabilisation and gestures are reported as enabled for all inputs, and fisheye edge padding
     * as off.
     */
    @Override
    public boolean isStabilizeEnabled(boolean isPhoto) {
        return true;
    }

    @Override
    public boolean isGestureEnable(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    /**
     * Builds a new AssetInfo on each call. Only offset is read from the camera; the camera name,
     * lens count, lens type and crop fields are constants, with the crop window going from a 3040
     * square source to a 2880 square destination.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean isVideo) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.captureCameraName = CameraType.ONEX.type;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowSrcHeight = 3040;
        assetInfo.cropWindowDstWidth = 2880;
        assetInfo.cropWindowDstHeight = 2880;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 19;
        return assetInfo;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    /**
     * The render model, preview file type, fit mode and gyro type are fixed integers, returned the
     * same regardless of the mode and isVideo arguments.
     */
    @Override
    public int getRenderModelType(CaptureMode mode, boolean isVideo) {
        return 2;
    }

    @Override
    public int getPreviewFileType(CaptureMode mode, boolean isVideo) {
        return 2;
    }

    @Override
    public int getPreviewFitMode(CaptureMode mode, boolean isVideo) {
        return 0;
    }

    @Override
    public int getPreviewGyroType(CaptureMode mode, boolean isVideo) {
        return 16;
    }
}
