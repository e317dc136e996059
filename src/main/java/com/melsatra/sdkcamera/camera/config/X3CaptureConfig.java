/*
 * Describes one camera's capture capabilities: which capture modes exist, which settings each mode
 * shows, the allowed values and defaults for each setting, and the stream, preview, live and
 * render parameters used to show or convert footage. Most answers are fixed lists, but several
 * depend on camera state read through the inherited baseCamera field at call time: firmware
 * version, the flowstate flag, the current photo resolution id, the AEB frame count, the sensor
 * dimension type and the current record resolution. Shutter choices, live encode sizes and preview
 * streams all resolve the current record resolution the same way: RecordResolutionProvider first,
 * then getDefaultRecordResolution when it returns null. The class keeps no state of its own, so
 * results can change between calls whenever the camera's settings or firmware change.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import app.util.VersionUtils;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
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
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no fields of its own; each answer is either a constant list or built from fresh queries to
 * the inherited baseCamera, so callers should not cache results across camera setting changes.
 */
public final class X3CaptureConfig extends CaptureSupportConfig {
    /**
     * Only hands the camera to the superclass; the methods below read it through the inherited
     * baseCamera field, and no other setup is needed before calling them.
     */
    public X3CaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        // List.of returns an unmodifiable list, so callers must copy before editing; the same
        // holds for every fixed List.of result further down.
        return List.of(
                CaptureMode.RECORD_NORMAL,
                CaptureMode.TIMELAPSE
        );
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(
                CaptureMode.CAPTURE_NORMAL,
                CaptureMode.HDR_CAPTURE
        );
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        // Builds a fresh ArrayList on each call in a fixed order, so the caller may change it
        // freely. Modes without a case, including HDR_CAPTURE and TIMELAPSE from the mode lists
        // above, fall to default and get an empty list.
        List<CaptureSetting> settings = new ArrayList<>();
        switch (mode) {
            case CAPTURE_NORMAL:
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                settings.add(CaptureSetting.PHOTO_RESOLUTION);
                settings.add(CaptureSetting.LATENCY);
                break;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                // RECORD_NORMAL and LOOPER_RECORDING share this case; only looping inserts
                // RECORD_DURATION, placed directly after RECORD_RESOLUTION so the remaining order
                // matches the normal recording list.
                if (mode == CaptureMode.LOOPER_RECORDING) {
                    settings.add(CaptureSetting.RECORD_DURATION);
                }
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            // Holds the same eight settings in the same order as RECORD_NORMAL but as its own
            // case, so editing one list leaves the other unchanged.
            case SELFIE_RECORD:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            default:
                break;
        }
        return settings;
    }

    @Override
    public List<CaptureSetting> getExtraDependOnList(CaptureMode mode, CaptureSetting setting) {
        List<CaptureSetting> list = new ArrayList<>();
        // Ignores both mode and setting: only firmware decides. When VersionUtils.compareVersion
        // rates the camera firmware at 1.0.50 or above, SHUTTER is the single extra dependency;
        // older firmware gets an empty list. The same threshold gates the 1/7200 shutter swap in
        // getSupportShutterList.
        if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            list.add(CaptureSetting.SHUTTER);
        }
        return list;
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        List<Exposure> result = new ArrayList<>();
        // Fresh mutable list; SELFIE_RECORD gets the five common exposure modes plus ADAPTIVE as a
        // sixth, every other mode only the five.
        if (mode == CaptureMode.SELFIE_RECORD) {
            result.add(Exposure.FULL_AUTO);
            result.add(Exposure.AUTO);
            result.add(Exposure.MANUAL);
            result.add(Exposure.ISO_FIRST);
            result.add(Exposure.SHUTTER_FIRST);
            result.add(Exposure.ADAPTIVE);
        } else {
            result.add(Exposure.FULL_AUTO);
            result.add(Exposure.AUTO);
            result.add(Exposure.MANUAL);
            result.add(Exposure.ISO_FIRST);
            result.add(Exposure.SHUTTER_FIRST);
        }
        return result;
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        // Same default for every mode, and FULL_AUTO is first in both lists built by
        // getSupportExposureList.
        return Exposure.FULL_AUTO;
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        // Seventeen entries ordered from EV_MINUS_4 up to EV_4 with EV_0, the default below, in
        // the middle; the mode argument is ignored.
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

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return List.of(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        // Video modes default to VIVID, every other mode to STAND; both are in the list above, and
        // LOG is offered but never a default.
        if (mode.isVideoMode()) {
            return GammaMode.VIVID;
        } else {
            return GammaMode.STAND;
        }
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        return List.of(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        // AEB_3 is also the fallback that getSupportEVIntervalList and getDefaultEVInterval use
        // when the camera's AEB count cannot be mapped.
        return AEB.AEB_3;
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        // WB_AUTO first, then fixed colour temperatures in ascending order; the same list for
        // every mode, with WB_AUTO as the default.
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
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        // Gated by the inherited isExposureAllowed: when it returns false the ISO choices become
        // an immutable empty list; the ISO top limit and shutter lists use the same gate.
        if (!isExposureAllowed(mode)) {
            return Collections.emptyList();
        }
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
    }

    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        return ISO.ISO_AUTO;
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        if (!isExposureAllowed(mode)) {
            return Collections.emptyList();
        }
        return List.of(
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600,
                ISOTopLimit.ISO_TOP_LIMIT_3200
        );
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // Starts from the full shutter ladder with SHUTTER_AUTO first; the steps below may replace
        // one entry and may filter by frame rate, but never reorder it.
        List<Shutter> baseList = List.of(
                Shutter.SHUTTER_AUTO,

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
        );

        // Reads the camera's current photo resolution id for this mode; an id that nativeValueOf
        // cannot map yields null and is treated as PHOTO_5984_5984, so an unknown resolution can
        // still trigger the swap below.
        PhotoResolution photoResolution =
                PhotoResolution.nativeValueOf(baseCamera.getPhotoResolutionId(mode.nativeValue));
        if (photoResolution == null) {
            photoResolution = PhotoResolution.PHOTO_5984_5984;
        }
        // For photo modes at 5984x5984 on firmware 1.0.50 or later, SHUTTER_1_8000 is replaced by
        // SHUTTER_1_7200 at the same position; Collectors.toList builds a new list, leaving the
        // unmodifiable base list untouched.
        if (mode.isPhotoMode()
                && photoResolution == PhotoResolution.PHOTO_5984_5984
                && VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            baseList = baseList.stream().map(val -> {
                if (val == Shutter.SHUTTER_1_8000) {
                    return Shutter.SHUTTER_1_7200;
                } else {
                    return val;
                }
            }).collect(Collectors.toList());
        }

        // The exposure gate runs after the swap, so a disallowed mode still performs the camera
        // queries above before returning an empty list.
        boolean exposureAllowed = isExposureAllowed(mode);
        if (!exposureAllowed) {
            return Collections.emptyList();
        }
        // Only CAPTURE_NORMAL returns the ladder unfiltered; HDR_CAPTURE, TIMELAPSE and any other
        // mode without a case get an empty list.
        switch (mode) {
            case CAPTURE_NORMAL:
                return baseList;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case SELFIE_RECORD:
                BaseCamera baseCamera = this.baseCamera;
                supportNewCaptureControlFlow();
                // Asks RecordResolutionProvider for the resolution currently set for this mode;
                // when that is null the class default is used instead, and only its fps is read.
                RecordResolution recordResolution =
                        new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
                double fps = (recordResolution == null ? getDefaultRecordResolution(mode) : recordResolution).fps;
                // keep only exposure times that fit into one frame at the current frame rate
                return baseList.stream().filter(shutter -> {
                    if (shutter == Shutter.SHUTTER_AUTO) {
                        return true;
                    }
                    // Keeps a shutter when 1.0 divided by its nativeValue is at least fps. For
                    // example, at fps 30 a nativeValue of 0.02 gives 50 and stays, while 0.05
                    // gives 20 and is dropped; SHUTTER_AUTO bypasses the test.
                    return 1.0 / shutter.nativeValue >= fps;
                }).collect(Collectors.toList());
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        return Shutter.SHUTTER_AUTO;
    }

    @Override
    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        return List.of(
                PhotoResolution.PHOTO_5984_5984,
                PhotoResolution.PHOTO_2976_2976
        );
    }

    @Override
    public PhotoResolution getDefaultPhotoResolution(CaptureMode mode) {
        // Matches the fallback used in getSupportShutterList when the camera's photo resolution id
        // cannot be mapped.
        return PhotoResolution.PHOTO_5984_5984;
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        // PURESHOT is offered only in CAPTURE_NORMAL; every other mode gets OFF and DNG, and OFF
        // is the default either way.
        if (mode == CaptureMode.CAPTURE_NORMAL) {
            return List.of(
                    RawType.OFF,
                    RawType.DNG,
                    RawType.PURESHOT
            );
        } else {
            return List.of(
                    RawType.OFF,
                    RawType.DNG
            );
        }
    }

    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        // INTERVAL_SHOOTING offers six intervals starting at INTERVAL_3; TIMELAPSE offers seven,
        // adding INTERVAL_1 and INTERVAL_2 but not INTERVAL_3; all other modes get an empty list.
        if (mode == CaptureMode.INTERVAL_SHOOTING) {
            return List.of(
                    Interval.INTERVAL_3,
                    Interval.INTERVAL_5,
                    Interval.INTERVAL_10,
                    Interval.INTERVAL_30,
                    Interval.INTERVAL_60,
                    Interval.INTERVAL_120
            );
        } else if (mode == CaptureMode.TIMELAPSE) {
            return List.of(
                    Interval.INTERVAL_1,
                    Interval.INTERVAL_2,
                    Interval.INTERVAL_5,
                    Interval.INTERVAL_10,
                    Interval.INTERVAL_30,
                    Interval.INTERVAL_60,
                    Interval.INTERVAL_120
            );
        }
        return Collections.emptyList();
    }

    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        Interval defaultInterval;
        // TIMELAPSE defaults to INTERVAL_5, which is in its list; INTERVAL_SHOOTING and every
        // other mode fall through to INTERVAL_3, including modes whose interval list is empty.
        switch (captureMode) {
            case TIMELAPSE:
                defaultInterval = Interval.INTERVAL_5;
                break;
            case INTERVAL_SHOOTING:
            default:
                defaultInterval = Interval.INTERVAL_3;
                break;
        }
        return defaultInterval;
    }

    @Override
    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        // The same five latencies for every mode, with LATENCY_NONE first.
        return List.of(
                Latency.LATENCY_NONE,
                Latency.LATENCY_3,
                Latency.LATENCY_5,
                Latency.LATENCY_10,
                Latency.LATENCY_15
        );
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        // Read from the camera before the switch, so every call reaches baseCamera even for modes
        // whose case ignores the flag.
        boolean supportFlowstate = baseCamera.getFlowstateEnable(mode.nativeValue);
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Wrapped in an ArrayList because the branches below append to it. The 16 base
                // entries cover 2720x1530 and 1920x1080 landscape up to 60 fps, and their portrait
                // forms only up to 30 fps.
                List<RecordResolution> list = new ArrayList<>(List.of(
                        RecordResolution.CAPTURE_2720_1530_24FPS,
                        RecordResolution.CAPTURE_2720_1530_25FPS,
                        RecordResolution.CAPTURE_2720_1530_30FPS,
                        RecordResolution.CAPTURE_2720_1530_50FPS,
                        RecordResolution.CAPTURE_2720_1530_60FPS,
                        RecordResolution.CAPTURE_1920_1080_24FPS,
                        RecordResolution.CAPTURE_1920_1080_25FPS,
                        RecordResolution.CAPTURE_1920_1080_30FPS,
                        RecordResolution.CAPTURE_1920_1080_50FPS,
                        RecordResolution.CAPTURE_1920_1080_60FPS,
                        RecordResolution.CAPTURE_1530_2720_24FPS,
                        RecordResolution.CAPTURE_1530_2720_25FPS,
                        RecordResolution.CAPTURE_1530_2720_30FPS,
                        RecordResolution.CAPTURE_1080_1920_24FPS,
                        RecordResolution.CAPTURE_1080_1920_25FPS,
                        RecordResolution.CAPTURE_1080_1920_30FPS
                ));
                // With flowstate on, 14 entries are added: 3840x2160 and 3584x2016 plus their
                // portrait forms. With it off, only the 4 portrait 50 and 60 fps forms of the base
                // sizes are added, so CAPTURE_1530_2720_60FPS is offered only while flowstate is
                // off.
                if (supportFlowstate) {
                    list.addAll(List.of(
                            RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,

                            RecordResolution.CAPTURE_3584_2016_24FPS,
                            RecordResolution.CAPTURE_3584_2016_25FPS,
                            RecordResolution.CAPTURE_3584_2016_30FPS,
                            RecordResolution.CAPTURE_3584_2016_50FPS,
                            RecordResolution.CAPTURE_3584_2016_60FPS,

                            RecordResolution.CAPTURE_2160_3840_24FPS,
                            RecordResolution.CAPTURE_2160_3840_25FPS,
                            RecordResolution.CAPTURE_2160_3840_30FPS,

                            RecordResolution.CAPTURE_2016_3584_24FPS,
                            RecordResolution.CAPTURE_2016_3584_25FPS,
                            RecordResolution.CAPTURE_2016_3584_30FPS
                    ));
                } else {
                    list.addAll(List.of(
                            RecordResolution.CAPTURE_1530_2720_50FPS,
                            RecordResolution.CAPTURE_1530_2720_60FPS,
                            RecordResolution.CAPTURE_1080_1920_50FPS,
                            RecordResolution.CAPTURE_1080_1920_60FPS
                    ));
                }
                // RecordResolutionComparator sets the final order, so the order in which entries
                // were added above does not reach the caller.
                list.sort(new RecordResolution.RecordResolutionComparator());
                return list;
            // LIVE and LIVE_ANIMATION share four 16:9 live presets; getLiveParams maps each of
            // them to a fixed encode size.
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9
                );
            case SELFIE_RECORD:
                // Reuses the list variable declared in the RECORD_NORMAL case: Java keeps it in
                // scope across cases but not initialised, so this case must assign it before use.
                list = new ArrayList<>(List.of(
                        RecordResolution.CAPTURE_2880_1440_30FPS,
                        RecordResolution.CAPTURE_2880_1440_60FPS,

                        RecordResolution.CAPTURE_1440_2880_30FPS,
                        RecordResolution.CAPTURE_1440_2880_60FPS
                ));
                // Firmware at 1.0.21 or above adds 24, 25 and 50 fps in both orientations, growing
                // the selfie list from 4 to 10 entries before sorting.
                if (VersionUtils.compareVersion(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    list.add(RecordResolution.CAPTURE_2880_1440_24FPS);
                    list.add(RecordResolution.CAPTURE_2880_1440_25FPS);
                    list.add(RecordResolution.CAPTURE_2880_1440_50FPS);
                    list.add(RecordResolution.CAPTURE_1440_2880_24FPS);
                    list.add(RecordResolution.CAPTURE_1440_2880_25FPS);
                    list.add(RecordResolution.CAPTURE_1440_2880_50FPS);
                }
                list.sort(new RecordResolution.RecordResolutionComparator());
                return list;
            default:
                break;
        }
        // Modes without a case, such as TIMELAPSE and the photo modes, get the single 3840x1920 30
        // fps entry.
        return List.of(
                RecordResolution.CAPTURE_3840_1920_30FPS
        );
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        RecordResolution resolution;
        switch (mode) {
            case RECORD_NORMAL:
                // A sensor dimension type of 0 selects the landscape 2720x1530 30 fps default; any
                // other value selects portrait 1530x2720. Both are in the RECORD_NORMAL base list
                // whatever the flowstate flag.
                if (baseCamera.getCameraSingleSensorDimensionType(mode.nativeValue) == 0) {
                    resolution = RecordResolution.CAPTURE_2720_1530_30FPS;
                } else {
                    resolution = RecordResolution.CAPTURE_1530_2720_30FPS;
                }
                break;
            case SELFIE_RECORD:
                resolution = RecordResolution.CAPTURE_2880_1440_30FPS;
                break;
            case LIVE:
                resolution = RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
                break;
            case LOOPER_RECORDING:
            case TIMELAPSE:
            default:
                // LIVE_ANIMATION has no case of its own and lands here with TIMELAPSE and
                // LOOPER_RECORDING, so it gets the same sensor-based choice as RECORD_NORMAL.
                if (baseCamera.getCameraSingleSensorDimensionType(mode.nativeValue) == 0) {
                    resolution = RecordResolution.CAPTURE_2720_1530_30FPS;
                } else {
                    resolution = RecordResolution.CAPTURE_1530_2720_30FPS;
                }
                break;
        }
        return resolution;
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        // Eight fixed durations from 1 to 30 minutes for every mode; DURATION_3M is the default
        // below.
        return List.of(
                RecordDuration.DURATION_1M,
                RecordDuration.DURATION_3M,
                RecordDuration.DURATION_5M,
                RecordDuration.DURATION_10M,
                RecordDuration.DURATION_15M,
                RecordDuration.DURATION_20M,
                RecordDuration.DURATION_25M,
                RecordDuration.DURATION_30M
        );
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        // No accelerate frequency choices are offered for any mode, yet the default below still
        // returns SPEED_AUTO so callers always receive a value.
        return Collections.emptyList();
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode mode) {
        return AccelerateFrequency.SPEED_AUTO;
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // Reads the AEB frame count currently set on the camera; an unmapped count gives null and
        // is treated as AEB_3. More bracket frames allow fewer interval choices: 12 for AEB_3, 6
        // for AEB_5, 4 for AEB_7 and 3 for AEB_9.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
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
        } else if (AEB.AEB_5.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        } else if (AEB.AEB_7.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        } else if (AEB.AEB_9.equals(aeb)) {
            return List.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        } else {
            // Reached only for an AEB value outside the four handled above, which yields no
            // interval choices.
            return Collections.emptyList();
        }
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // Each default lies inside the matching list: AEB_3 gets EV_INTERVAL_20, AEB_5 gets
        // EV_INTERVAL_10, and AEB_7, AEB_9 or any other value get EV_INTERVAL_6, the second entry
        // of both shorter lists.
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public LiveParams getLiveParams(CaptureMode mode, int fps, int bitrate) {
        BaseCamera baseCamera = this.baseCamera;
        supportNewCaptureControlFlow();
        // Uses the same provider-then-default lookup as the shutter filter, then turns the
        // resolution into an encode width and height; fps and bitrate pass through unchanged.
        RecordResolution recordResolution =
                new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        LiveParams liveParams;
        // The four live presets have fixed encode sizes: 720P becomes 1600x960, both 960P and
        // 1080P become 1920x1080, and 1280P becomes 2720x1530.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9:
                liveParams = new LiveParams(1600, 960, fps, bitrate);
                break;
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9:
                liveParams = new LiveParams(1920, 1080, fps, bitrate);
                break;
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                liveParams = new LiveParams(2720, 1530, fps, bitrate);
                break;
            // Any other value, such as the CAPTURE_1280P_30FPS_LIVE_2_1 default for LIVE, uses its
            // own width and height fields.
            default:
                int width = recordResolution.width;
                int height = recordResolution.height;
                liveParams = new LiveParams(width, height, fps, bitrate);
                break;
        }
        return liveParams;
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean renderHighResolution,
                                          boolean fullView, boolean lensDual) {
        BaseCamera baseCamera = this.baseCamera;

        StreamResolution liveStreamResolution = null;

        // 实时预览流与录影比例保持一致
        supportNewCaptureControlFlow();
        // Falls back to getDefaultRecordResolution when the provider has nothing, so the width,
        // height and nativeValue reads below are never made on null.
        RecordResolution recordResolution =
                new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        // The side stream starts at portrait 360x640. A single lens switches it to square 368x368,
        // while dual lens takes 640x360 when width is at least height, so a square recording
        // counts as landscape.
        StreamResolution sideStreamResolution = StreamResolution.STREAM_360_640_30FPS;
        if (!lensDual) {
            sideStreamResolution = StreamResolution.STREAM_368_368_30FPS;
        } else {
            if (recordResolution.width >= recordResolution.height) {
                sideStreamResolution = StreamResolution.STREAM_640_360_30FPS;
            }
        }
        // Branches are tried in order and the first match wins: renderHighResolution, then
        // fullView, then SELFIE_RECORD, then lens layout. A selfie request with
        // renderHighResolution set therefore takes this first branch.
        if (renderHighResolution) {
            // Looks up the record resolution's nativeValue as a stream id; when there is no match
            // this branch falls back to 1920x1080, while the fullView branch falls back to
            // 3840x2160.
            liveStreamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
            if (liveStreamResolution == null) {
                liveStreamResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            return new PreviewParams(liveStreamResolution, sideStreamResolution, 0);
        } else if (fullView) {
            liveStreamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
            if (liveStreamResolution == null) {
                liveStreamResolution = StreamResolution.STREAM_3840_2160_30FPS;
            }
            // The only branch that passes 1 as the third PreviewParams argument; every other
            // branch passes 0.
            return new PreviewParams(liveStreamResolution, sideStreamResolution, 1);
        } else if (captureMode == CaptureMode.SELFIE_RECORD) {
            // Selfie ignores the side stream computed above and always uses a fixed 2880x720 main
            // stream with a 480x240 extra stream.
            StreamResolution mainResolution = StreamResolution.STREAM_2880_720_30FPS;
            StreamResolution extraResolution = StreamResolution.STREAM_480_240_30FPS;
            return new PreviewParams(mainResolution, extraResolution, 0);
        } else {
            // Picks the main stream by lens layout: single lens 1152x1152, dual landscape
            // 1152x648, dual portrait 648x1152, each paired with the side stream. For example,
            // dual lens recording 1530x2720 gives a 648x1152 main stream and a 360x640 side
            // stream.
            if (!lensDual) {
                StreamResolution mainResolution = StreamResolution.STREAM_1152_1152_30FPS;
                StreamResolution extraResolution = sideStreamResolution;
                return new PreviewParams(mainResolution, extraResolution, 0);
            } else {
                if (recordResolution.width >= recordResolution.height) {
                    StreamResolution mainResolution = StreamResolution.STREAM_1152_648_30FPS;
                    StreamResolution extraResolution = sideStreamResolution;
                    return new PreviewParams(mainResolution, extraResolution, 0);
                } else {
                    StreamResolution mainResolution = StreamResolution.STREAM_648_1152_30FPS;
                    StreamResolution extraResolution = sideStreamResolution;
                    return new PreviewParams(mainResolution, extraResolution, 0);
                }
            }
        }
    }

    /**
     * Gestures are off for every mode, and useFullscreenPlayerScreenRatio below is false for every
     * mode too.
     */
    @Override
    public boolean isGestureEnable(CaptureMode mode) {
        return false;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return false;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode mode) {
        // Rotating the screen ratio is allowed in every mode except SELFIE_RECORD.
        return mode != CaptureMode.SELFIE_RECORD;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean renderHighResolution) {
        // SELFIE_RECORD is checked before renderHighResolution, so selfie returns 5 even when high
        // resolution is requested; otherwise high resolution gives 0 and the rest 3.
        // getPreviewFitMode and getRenderModelType keep the same order.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 5;
        } else if (renderHighResolution) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean renderHighResolution) {
        // Selfie returns 0; other modes return 2 for high resolution and 1 otherwise.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 0;
        } else if (renderHighResolution) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean renderHighResolution) {
        // Returns 2 whatever the mode or resolution flag, as does getPreviewStitchType.
        return 2;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean renderHighResolution) {
        // The capture mode is checked first, so SELFIE_RECORD returns 145 even when
        // baseCamera.isSelfie() is true; outside that mode the camera's own selfie flag chooses
        // 147 over 145.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 145;
        }
        if (baseCamera.isSelfie()) {
            return 147;
        } else {
            return 145;
        }
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean renderHighResolution) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean renderHighResolution) {
        // Selfie returns 2; every other mode returns 20 for high resolution and 4 otherwise.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        }
        return renderHighResolution ? 20 : 4;
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode renderMode, boolean playerUseFullResolution) {
        AssetInfo assetInfo = new AssetInfo();
        // The chained assignment sets both isVideo and isInsFormat to Boolean.TRUE. Camera name,
        // media offset, selfie flag and, later, lens type are copied from baseCamera at call time.
        assetInfo.isVideo = assetInfo.isInsFormat = Boolean.TRUE;
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        // isX3Selfie follows the render mode passed in, while isSelfie on the line above follows
        // the camera, so the two flags can differ.
        assetInfo.isX3Selfie = renderMode == CaptureMode.SELFIE_RECORD;
        StreamResolution resolution = this.baseCamera.getCurFirstStreamResolution();
        // Crop fields are filled only when the camera reports a current first stream; when it
        // returns null they keep whatever a new AssetInfo starts with. Whenever they are set, the
        // crop source is a 5952x5952 square.
        if (resolution != null) {
            assetInfo.cropWindowSrcWidth = 5952;
            assetInfo.cropWindowSrcHeight = 5952;
            // Matches by width and height in either orientation, and both orientations get the
            // same landscape crop: 3584x2400 at offset (0, 1600). The 2880x1440 pair likewise gets
            // 5760x2880 at (0, 1360).
            if ((resolution.getWidth() == 3584 && resolution.getHeight() == 2400) || (resolution.getWidth() == 2400 && resolution.getHeight() == 3584)) {
                assetInfo.cropWindowDstWidth = 3584;
                assetInfo.cropWindowDstHeight = 2400;
                assetInfo.cropOffsetX = 0;
                assetInfo.cropOffsetY = 1600;
            } else if ((resolution.getWidth() == 2880 && resolution.getHeight() == 1440) || (resolution.getWidth() == 1440 && resolution.getHeight() == 2880)) {
                assetInfo.cropWindowDstWidth = 5760;
                assetInfo.cropWindowDstHeight = 2880;
                assetInfo.cropOffsetX = 0;
                assetInfo.cropOffsetY = 1360;
            } else if (resolution == StreamResolution.STREAM_2880_720_30FPS) {
                assetInfo.cropWindowDstWidth = 5760;
                assetInfo.cropWindowDstHeight = 2880;
                assetInfo.cropOffsetX = 0;
                assetInfo.cropOffsetY = 1360;
            } else {
                // Any other stream crops the full 5952x5952 square and leaves cropOffsetX and
                // cropOffsetY unset.
                assetInfo.cropWindowDstWidth = 5952;
                assetInfo.cropWindowDstHeight = 5952;
            }
        }
        // Reports two lenses only for SELFIE_RECORD and one for every other render mode,
        // regardless of the lens type read from the camera on the next line.
        assetInfo.cameraLensCount = renderMode == CaptureMode.SELFIE_RECORD ? 2 : 1;
        assetInfo.cameraLensType = this.baseCamera.getLensType();
        return assetInfo;
    }
}
