/*
 * Turns a per-model JSON capability description into lookups of which capture modes, settings and
 * option values a connected camera supports. initCameraParams parses the JSON off the main thread,
 * keeps only the object under the model name, and flattens it into static maps keyed by '#'-joined
 * paths. Until it has completed, every query finds empty maps and returns an empty list. Option
 * lists can depend on other settings: the current camera values of those settings are joined with
 * '|' to pick a child list, with a 'default' list as the fallback. Values move between enums and
 * JSON strings through the transform maps and the per-setting parse and format methods.
 */
package com.melsatra.sdkcamera.camera.config.json;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.log.CameraLogger;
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
import com.melsatra.sdkcamera.camera.model.ResolutionType;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import camera.exposure.ExposureUtils;

import recording.RecordResolutionProvider;

/**
 * Each instance pairs the shared static tables with one BaseCamera, whose current settings choose
 * among dependent option lists. The static tables are replaced as a whole by each initCameraParams
 * call, so every instance sees the latest parse.
 */
public class CameraParamsParser {
    /**
     * Fixed path segments of the flattened keys. For example, a mode's supported settings live
     * under 'PHOTO_SINGLE#support_attrs', and a setting's dependencies live under
     * 'PHOTO_SINGLE#exposure_iso#depend_on'.
     */
    private static final String KEY_LIVE_SUB_MODE = "live_sub_mode";
    private static final String KEY_VIDEO_SUB_MODE = "video_sub_mode";
    private static final String KEY_PHOTO_SUB_MODE = "photo_sub_mode";
    private static final String KEY_SUPPORT_ATTRS = "support_attrs";
    private static final String KEY_DEPEND_ON = "depend_on";
    private static final String KEY_LIST = "list";
    private static final String KEY_DEFAULT_VALUE = "default";
    private static final String KEY_HDR_SUPPORT = "hdr_support";
    private static final String KEY_ONETAKE_SUPPORT = "onetake_support";
    /**
     * Separator used by getMapKey, and also assumed by the regex in getDependOnList; both rely on
     * this exact character.
     */
    private static final String MAP_KEY_DELIMITER = "#";
    /**
     * Maps each capture mode to its top-level JSON sub-mode name. findCaptureModeByName scans it
     * in reverse, in insertion order. A mode missing here resolves to an empty string, which
     * builds keys beginning with '#', and parsing never produces such keys.
     */
    private static final HashMap<CaptureMode, String> captureModeTransformMap = new LinkedHashMap<CaptureMode, String>() {
        {
            put(CaptureMode.RECORD_NORMAL, "VIDEO_NORMAL");
            put(CaptureMode.BULLETTIME, "VIDEO_BULLETTIME");
            put(CaptureMode.TIMELAPSE, "VIDEO_TIMELAPSE");
            put(CaptureMode.HDR_RECORD, "VIDEO_HDR");
            put(CaptureMode.TIME_SHIFT, "VIDEO_TIMESHIFT");
            put(CaptureMode.SUPER_RECORD, "VIDEO_SUPER");
            put(CaptureMode.LOOPER_RECORDING, "VIDEO_LOOPRECORDING");
            put(CaptureMode.SLOW_MOTION, "VIDEO_SLOW_MOTION");
            put(CaptureMode.SELFIE_RECORD, "VIDEO_SELFIE");
            put(CaptureMode.PURE_RECORD, "VIDEO_PURE");
            put(CaptureMode.CAPTURE_NORMAL, "PHOTO_SINGLE");
            put(CaptureMode.HDR_CAPTURE, "PHOTO_HDR");
            put(CaptureMode.INTERVAL_SHOOTING, "PHOTO_INTERVAL");
            put(CaptureMode.BURST, "PHOTO_BURST");
            put(CaptureMode.NIGHT_SCENE, "PHOTO_AEB_NIGHT");
            put(CaptureMode.STARLAPSE_SHOOTING, "PHOTO_STARLAPSE");
            put(CaptureMode.LIVE, "VIDEO_LIVING_MODE_PANO");
            put(CaptureMode.LIVE_ANIMATION, "VIDEO_LIVING_MODE_WIDE");
        }
    };
    /**
     * Maps each setting to its JSON attribute name. EV and EV_INTERVAL share 'exposure_bias', so a
     * reverse scan by name meets EV first in this insertion order. findCaptureSettingByName
     * adjusts that result for HDR capture.
     */
    public static final HashMap<CaptureSetting, String> captureSettingTransformMap = new LinkedHashMap<>() {
        {
            put(CaptureSetting.RECORD_RESOLUTION, "record_resolution");
            put(CaptureSetting.PHOTO_RESOLUTION, "photo_resolution");
            put(CaptureSetting.EXPOSURE, "exposure_program");
            put(CaptureSetting.SHUTTER, "exposure_shutter_speed");
            put(CaptureSetting.ISO, "exposure_iso");
            put(CaptureSetting.ISO_TOP_LIMIT, "video_iso_top_limit");
            put(CaptureSetting.EV, "exposure_bias");
            put(CaptureSetting.EV_INTERVAL, "exposure_bias");
            put(CaptureSetting.WB, "white_balance");
            put(CaptureSetting.AEB, "aeb_capture_num");
            put(CaptureSetting.INTERVAL, "lapse_time");
            put(CaptureSetting.GAMMA_MODE, "color_mode");
            put(CaptureSetting.LATENCY, "photography_self_timer");
            put(CaptureSetting.RAW_TYPE, "raw_capture_type");
            put(CaptureSetting.RECORD_DURATION, "record_duration");
            put(CaptureSetting.DARK_EIS_ENABLE, "dark_eis_enable");
            put(CaptureSetting.BURST_CAPTURE, "burst_capture_params");
            put(CaptureSetting.PANO_EXPOSURE_MODE, "exposure_individual");
            put(CaptureSetting.INTERNAL_SPLICING, "splicing_base_enable");
            put(CaptureSetting.HDR_STATUS, "hdr_switch");
            put(CaptureSetting.PHOTO_HDR_TYPE, "hdr_photo_mode");
            put(CaptureSetting.LIVE_BITRATE, "living_bitrate");
            put(CaptureSetting.I_LOG, "i_log_switch");
            put(CaptureSetting.ACCELERATE_FREQUENCY, "accelerate_frequency");
        }
    };
    /**
     * Used by hdrTypeTransform to parse list entries. Formatting the current HDR type uses the
     * enum's jsonKey instead of this map.
     */
    private static final HashMap<PhotoHdrType, String> hdrTypeTransformMap = new LinkedHashMap<PhotoHdrType, String>() {
        {
            put(PhotoHdrType.HDR_OFF, "OFF");
            put(PhotoHdrType.HDR_ON, "ON");
            put(PhotoHdrType.HDR_AEB, "AEB");
        }
    };
    /**
     * Used in both directions: gammaModeTransform parses list entries, and the GAMMA_MODE
     * formatter writes the current mode's name into a dependency key.
     */
    private static final HashMap<GammaMode, String> gammaModeTransformMap = new LinkedHashMap<GammaMode, String>() {
        {
            put(GammaMode.STAND, "STANDARD");
            put(GammaMode.LOG, "LOG");
            put(GammaMode.VIVID, "VIVID");
            put(GammaMode.FLAT, "FLAT");
        }
    };
    /**
     * Used only by panoExposureModeTransform. Formatting the current value for a dependency key
     * writes the enum's nativeValue instead of these names.
     */
    private static final HashMap<PanoExposureMode, String> panoExposureModeTransformMap = new LinkedHashMap<PanoExposureMode, String>() {
        {
            put(PanoExposureMode.OFF, "off");
            put(PanoExposureMode.LIGHT, "light_individual");
            put(PanoExposureMode.LSOLATED, "individual");
        }
    };
    /**
     * Used in both directions: exposureTransform parses list entries, and the EXPOSURE formatter
     * writes the current mode's name into a dependency key.
     */
    private static final HashMap<Exposure, String> exposureTransformMap = new LinkedHashMap<Exposure, String>() {
        {
            put(Exposure.AUTO, "AUTO");
            put(Exposure.ADAPTIVE, "ADAPTIVE");
            put(Exposure.MANUAL, "MANUAL");
            put(Exposure.ISO_FIRST, "ISO_PRIORITY");
            put(Exposure.SHUTTER_FIRST, "SHUTTER_PRIORITY");
            put(Exposure.FULL_AUTO, "FULL_AUTO");
        }
    };
    /**
     * RawType.DNG is spelled 'RAW' in the JSON. Like the exposure map, this map is read in both
     * directions.
     */
    private static final HashMap<RawType, String> rawTypeTransformMap = new LinkedHashMap<RawType, String>() {
        {
            put(RawType.OFF, "OFF");
            put(RawType.DNG, "RAW");
            put(RawType.PURESHOT, "PURESHOT");
            put(RawType.PURESHOT_RAW, "PURESHOT_RAW");
            put(RawType.INSP, "INSP");
            put(RawType.INSP_RAW, "INSP_RAW");
        }
    };

    /**
     * Flattened JSON: each key is the '#'-joined path to an array, and each value holds that
     * array's elements as strings, e.g. 'PHOTO_SINGLE#exposure_iso#list#default'. It is filled
     * only by parsesCameraParamsJson and is shared by all instances.
     */
    private static final Map<String, List<String>> cameraParamMap = new HashMap<>();
    /**
     * key: CaptureMode.CaptureSetting.ListKey
     * <br>value: String[]: CaptureMode.CaptureSetting的值分别为前面 CaptureMode.CaptureSetting.DependOnKey的值
     */
    private static final Map<String, List<String>> dependOnMap = new HashMap<>();
    /**
     * key: CaptureMode
     * <br>value: CaptureMode.CaptureSettingKey的正则
     */
    private static final Map<String, Pattern> dependOnPatternMap = new HashMap<>();

    private CameraLogger sLogger = CameraLogger.getLogger("CameraParamsParser");

    /**
     * Source of the current setting values that select among dependent option lists in
     * getParamFormCaptureMode.
     */
    private final BaseCamera baseCamera;
    private final boolean supportNewCaptureControlFlow;

    public CameraParamsParser(BaseCamera baseCamera, boolean supportNewCaptureControlFlow) {
        this.baseCamera = baseCamera;
        this.supportNewCaptureControlFlow = supportNewCaptureControlFlow;
    }

    /**
     * JSON attribute names handled by the String overloads of getCaptureSettingValue and
     * transformSettingValueToJsonValue. They are used when a depend_on name has no CaptureSetting
     * in captureSettingTransformMap.
     */
    private static final String FOV_TYPE_SLIDE = "fov_type_slide";
    private static final String GIMBAL_VIEW = "gimbal_view";
    private static final String RECORD_RESOLUTION_WIDE_ANGLE = "record_resolution_wide_angle";
    private static final String PURE_VIDEO_ENHANCE_SWITCH = "pure_video_enhance_switch";
    private static final String SPLICING_BASE_ENABLE = "splicing_base_enable";
    private static final String VIDEO_SELFIE_TYPE = "video_selfie_type";

    /**
     * Reverse lookup from a JSON sub-mode name to a CaptureMode by linear scan. It returns null
     * for names absent from captureModeTransformMap, and the getSupport*CaptureMode callers filter
     * those out.
     */
    private CaptureMode findCaptureModeByName(String values) {
        for (Map.Entry<CaptureMode, String> captureModeStringEntry : captureModeTransformMap.entrySet()) {
            if (Objects.equals(captureModeStringEntry.getValue(), values)) {
                return captureModeStringEntry.getKey();
            }
        }
        return null;
    }

    /**
     * Resolves a JSON attribute name to the first CaptureSetting mapped to it, or null if none is.
     * Because EV is inserted before EV_INTERVAL, 'exposure_bias' yields EV. In HDR_CAPTURE mode it
     * is swapped for EV_INTERVAL, so that mode's support_attrs and depend_on entries resolve to
     * EV_INTERVAL.
     */
    private CaptureSetting findCaptureSettingByName(String dependOnKeyValue, CaptureMode currentCaptureMode) {
        CaptureSetting dependOnCaptureSetting = captureSettingTransformMap.entrySet().stream()
                .filter(captureSettingStringEntry -> captureSettingStringEntry.getValue().equals(dependOnKeyValue))
                .map(Map.Entry::getKey)
                .findFirst().orElse(null);
        if (dependOnCaptureSetting == CaptureSetting.EV) {
            if (currentCaptureMode == CaptureMode.HDR_CAPTURE) {
                dependOnCaptureSetting = CaptureSetting.EV_INTERVAL;
            }
        }
        return dependOnCaptureSetting;
    }

    /**
     * Reads the 'video_sub_mode' array in its JSON order and drops names that have no CaptureMode.
     */
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_VIDEO_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Same lookup as the video variant, over the 'photo_sub_mode' array.
     */
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_PHOTO_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Same lookup as the video variant, over the 'live_sub_mode' array.
     */
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_LIVE_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Concatenates the video, photo and live lists in that order without removing duplicates, so a
     * mode named in two sub-mode arrays appears twice.
     */
    public List<CaptureMode> getAllSupportCaptureMode() {
        List<CaptureMode> supportModeList = new ArrayList<>();
        supportModeList.addAll(getSupportVideoCaptureMode());
        supportModeList.addAll(getSupportPhotoCaptureMode());
        supportModeList.addAll(getSupportLiveCaptureMode());
        return supportModeList;
    }

    /**
     * Lists the settings named under '<MODE>#support_attrs', in JSON order. Unmapped names are
     * dropped, and distinct removes repeats. An unmapped mode builds the key '#support_attrs',
     * which is never stored, so the result is empty.
     */
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        return cameraParamMap.getOrDefault(
                        getMapKey(
                                captureModeTransformMap.getOrDefault(mode, ""),
                                KEY_SUPPORT_ATTRS
                        ),
                        new ArrayList<>()
                )
                .stream()
                .map((dependOnKeyValue) -> findCaptureSettingByName(dependOnKeyValue, mode))
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Returns the settings whose depend_on array in this mode lists captureSetting, that is, those
     * whose option lists vary with it. For example, if 'PHOTO_SINGLE#exposure_iso#depend_on' holds
     * 'exposure_program', then asking about EXPOSURE in CAPTURE_NORMAL returns ISO. The result
     * order follows HashMap iteration, so it is unspecified.
     */
    public List<CaptureSetting> getDependOnList(CaptureMode mode, CaptureSetting captureSetting) {
        String modeStr = captureModeTransformMap.getOrDefault(mode, "");
        String captureSettingStr = captureSettingTransformMap.getOrDefault(captureSetting, "");
        List<CaptureSetting> returnValue = new ArrayList<>();
        // The pattern is cached per mode name in the static dependOnPatternMap, which
        // initCameraParams clears. Mode names hold only upper-case letters and underscores, so
        // they go into the regex unquoted. The group matches only lower-case letters and
        // underscores.
        Pattern pattern = dependOnPatternMap.get(modeStr);
        if (pattern == null) {
            pattern = Pattern.compile(modeStr + MAP_KEY_DELIMITER + "([a-z_]*)" + MAP_KEY_DELIMITER + KEY_DEPEND_ON);
            dependOnPatternMap.put(modeStr, pattern);
        }
        for (Map.Entry<String, List<String>> entry : cameraParamMap.entrySet()) {
            // Skips the setting's own depend_on array, so a setting that lists itself is not
            // reported as its own dependent.
            if (Objects.equals(entry.getKey(), getMapKey(modeStr, captureSettingStr, KEY_DEPEND_ON))) continue;
            if (entry.getValue().contains(captureSettingStr)) {
                Matcher matcher = pattern.matcher(entry.getKey());
                if (matcher.matches()) {
                    String group = matcher.group(1);
                    if (group != null) {
                        // Scans every mapping instead of stopping at the first match, so a group
                        // of 'exposure_bias' adds both EV and EV_INTERVAL.
                        for (Map.Entry<CaptureSetting, String> captureSettingStringEntry : captureSettingTransformMap.entrySet()) {
                            if (group.equals(captureSettingStringEntry.getValue())) {
                                returnValue.add(captureSettingStringEntry.getKey());
                            }
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Flattens depth-first: each object key extends the '#' path, and each array is stored in
     * cameraParamMap under its full path, with elements read via getAsString. A null or primitive
     * value outside an array fails the JsonObject cast, and an element that getAsString can't
     * convert also throws. Either exception stops the parse and reaches callback.onFailed.
     */
    private static void parsesCameraParamsJson(JsonObject jsonObject, String parentName) {
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement sonNode = entry.getValue();

            // Top-level keys are used as they are; deeper keys become 'parent#key'.
            String currentKey = parentName.isEmpty() ? entry.getKey() : getMapKey(parentName, entry.getKey());
            if (sonNode.isJsonArray()) {
                // For arrays whose parent path ends in 'list' (a plain suffix test), the array's
                // own key is recorded under that parent, in JSON order. For example, parent
                // 'PHOTO_SINGLE#exposure_iso#list' with child 'MANUAL' records 'MANUAL'. A child
                // named 'default' is recorded the same way.
                if (parentName.endsWith(KEY_LIST)) {
                    if (!dependOnMap.containsKey(parentName)) {
                        dependOnMap.put(parentName, new ArrayList<>());
                    }
                    dependOnMap.get(parentName).add(entry.getKey());
                }
                JsonArray jsonArray = (JsonArray) sonNode;
                int size = jsonArray.size();
                List<String> listValue = new ArrayList<>(size);
                for (JsonElement element : jsonArray) {
                    listValue.add(element.getAsString());
                }
                cameraParamMap.put(currentKey, listValue);
            } else {
                JsonObject subObject = (JsonObject) sonNode;
                parsesCameraParamsJson(subObject, currentKey);
            }
        }

    }

    /**
     * Joins segments with '#' and applies no escaping. For example, ('PHOTO_SINGLE',
     * 'exposure_iso', 'depend_on') gives 'PHOTO_SINGLE#exposure_iso#depend_on'. Empty segments
     * still get a delimiter, so ('', 'support_attrs') gives '#support_attrs'.
     */
    private static String getMapKey(String... key) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < key.length; i++) {
            if (i > 0) {
                builder.append(MAP_KEY_DELIMITER);
            }
            builder.append(key[i]);
        }
        return builder.toString();
    }

    /**
     * Setting-typed entry point. A setting missing from captureSettingTransformMap resolves to an
     * empty attribute name.
     */
    private List<String> getParamFormCaptureMode(CaptureMode captureMode, CaptureSetting captureSetting) {
        return getParamFormCaptureMode(captureMode, captureSettingTransformMap.getOrDefault(captureSetting, ""));
    }

    /**
     * Returns one setting's option list in one mode, chosen by the camera's current values of the
     * settings it depends on. Each name in '<MODE>#<setting>#depend_on' is read from baseCamera,
     * formatted as its JSON string, and the strings are joined with '|'. For example, depend_on
     * ['photo_resolution','exposure_program'] at 6080x3040 and MANUAL selects
     * '...#list#6080_3040|MANUAL'. Raw attribute names such as 'hdr_support' are accepted as well.
     */
    private List<String> getParamFormCaptureMode(CaptureMode captureMode, String captureSettingKey) {
        String modeStr = captureModeTransformMap.getOrDefault(captureMode, "");

        String mapKey = getMapKey(modeStr, captureSettingKey, KEY_LIST);
        StringBuilder builder = new StringBuilder();
        List<String> list = cameraParamMap.getOrDefault(
                getMapKey(modeStr, captureSettingKey, KEY_DEPEND_ON),
                new ArrayList<>()
        ).stream()
                .map(dependOnKeyValue -> {
                    CaptureSetting dependOnCaptureSetting = this.findCaptureSettingByName(dependOnKeyValue, captureMode);
                    Object captureSettingValue;
                    // Names with no CaptureSetting are handled as custom keys through the String
                    // overloads. Any other name reads as null.
                    if (dependOnCaptureSetting == null) {
                        captureSettingValue = getCaptureSettingValue(captureMode, dependOnKeyValue);
                        // A dependency whose current value is null is dropped from the join
                        // instead of being written as a placeholder, so the combination key has
                        // fewer '|' parts.
                        if (captureSettingValue == null) {
                            return null;
                        }
                        return transformSettingValueToJsonValue(dependOnKeyValue, captureSettingValue);
                    }
                    captureSettingValue = getCaptureSettingValue(captureMode, dependOnCaptureSetting);
                    if (captureSettingValue == null) {
                        return null;
                    }
                    // A formatter result of null is removed by the nonNull filter below, the same
                    // as an unreadable value.
                    return transformSettingValueToJsonValue(dependOnCaptureSetting, captureSettingValue);
                }).filter(Objects::nonNull)
                .collect(Collectors.toList());
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                builder.append('|');
            }
            builder.append(list.get(i));
        }

        // 当前依赖项的值以'|'拼接后选择对应列表，找不到时使用默认列表
        String valueKey = getMapKey(mapKey, builder.toString());
        List<String> finalValue;
        // An empty join means no dependency produced a value. In that case the default list is
        // used, even if a key ending in '#list#' exists. If there is no default array either, the
        // result is a new empty list.
        if (builder.length() == 0 || !cameraParamMap.containsKey(valueKey)) {
            finalValue = cameraParamMap.getOrDefault(getMapKey(mapKey, KEY_DEFAULT_VALUE), new ArrayList<>());
        } else {
            finalValue = cameraParamMap.getOrDefault(valueKey, new ArrayList<>());
        }
        return finalValue;
    }

    /**
     * 从 相机实例 获取 {@link CaptureSetting} 的值
     *
     * @param mode           CaptureMode
     * @param captureSetting CaptureSetting
     * @return {@link CaptureSetting} 的值
     */
    private Object getCaptureSettingValue(CaptureMode mode, CaptureSetting captureSetting) {
        // Each branch reads the mode's current value from baseCamera and wraps it in the model
        // type that transformSettingValueToJsonValue casts to for the same case. Settings without
        // a branch, such as LIVE_BITRATE, yield null and are therefore left out of dependency
        // keys.
        return switch (captureSetting) {
            case RECORD_RESOLUTION -> new RecordResolutionProvider(this.baseCamera).getRecordResolution(mode);
            case PHOTO_RESOLUTION -> PhotoResolution.nativeValueOf(this.baseCamera.getPhotoResolutionId(mode.nativeValue));
            case EXPOSURE -> ExposureUtils.getExposure(mode, this.baseCamera, mode.nativeValue);
            // Shutter and ISO are read with both the mode's native value and its video-or-photo
            // flag.
            case SHUTTER -> Shutter.nativeValueOf(this.baseCamera.getShutter(mode.nativeValue, mode.isVideoMode()));
            case SHUTTER_MODE -> ShutterMode.nativeValueOf(this.baseCamera.getSportModeLevel(mode.nativeValue));
            case ISO -> ISO.nativeValueOf(this.baseCamera.getISO(mode.nativeValue, mode.isVideoMode()));
            case ISO_TOP_LIMIT -> ISOTopLimit.nativeValueOf(this.baseCamera.getISOTopLimit(mode.nativeValue));
            case EV -> EV.nativeValueOf(this.baseCamera.getExposureEV(mode.nativeValue));
            case EV_INTERVAL -> EVInterval.nativeValueOf(this.baseCamera.getExposureEV(mode.nativeValue));
            case WB -> {
                BaseCamera baseCamera = this.baseCamera;
                CameraType cameraType = CameraType.getForType(baseCamera.getCameraType());
                // These four camera types report white balance as an id, and the others as a
                // value, so the enum is built with nativeIdOf or nativeValueOf accordingly. The
                // formatter writes nativeValue either way.
                yield cameraType == CameraType.AKIKO || cameraType == CameraType.DRONE || cameraType == CameraType.ONEX2 || cameraType == CameraType.ONEX ? WB.nativeIdOf(baseCamera.getWhiteBalanceId(mode.nativeValue)) : WB.nativeValueOf(baseCamera.getWhiteBalanceValue(mode.nativeValue));
            }
            case AEB -> AEB.nativeValueOf(this.baseCamera.getAEBCaptureNum(mode.nativeValue));
            // The interval comes from the timelapse parameters for mode.getTimelapseMode(), using
            // mIntervalMs, rather than being keyed by mode.nativeValue.
            case INTERVAL -> Interval.nativeValueOf(this.baseCamera.getTimelapseParams(mode.getTimelapseMode()).mIntervalMs);
            case GAMMA_MODE -> GammaMode.nativeValueOf(this.baseCamera.getGammaMode(mode.nativeValue));
            case RAW_TYPE -> RawType.nativeValueOf(this.baseCamera.getRawType(mode.nativeValue));
            case RECORD_DURATION -> {
                BaseCamera baseCamera = this.baseCamera;
                CameraType cameraType = CameraType.getForType(baseCamera.getCameraType());
                // For X4, X5 and B2, loop recording uses getRecordDurationS and other modes use
                // getMaxRecordTime. Other camera types use the timelapse mDurationS when
                // getTimelapseMode() is not -1, and getRecordDurationS otherwise.
                yield cameraType == CameraType.X4 || cameraType == CameraType.X5 || cameraType == CameraType.B2 ? mode == CaptureMode.LOOPER_RECORDING ? RecordDuration.nativeValueOf(baseCamera.getRecordDurationS(mode.nativeValue)) : RecordDuration.nativeValueOf(baseCamera.getMaxRecordTime(mode.nativeValue)) : mode.getTimelapseMode() != -1 ? RecordDuration.nativeValueOf(baseCamera.getTimelapseParams(mode.getTimelapseMode()).mDurationS) : RecordDuration.nativeValueOf(baseCamera.getRecordDurationS(mode.nativeValue));
            }
            case LATENCY -> Latency.nativeValueOf(this.baseCamera.getPhotoSelfTimer(mode.nativeValue));
            case DARK_EIS_ENABLE -> DarkEisType.nativeValueOf(this.baseCamera.getDarkEisEnable(mode.nativeValue));
            case PANO_EXPOSURE_MODE -> PanoExposureMode.nativeValueOf(this.baseCamera.getPanoExposureMode(mode.nativeValue));
            case BURST_CAPTURE -> {
                BaseCamera baseCamera = this.baseCamera;
                // BurstCapture carries both a count and a time, but the formatter writes only the
                // count into dependency keys.
                yield BurstCapture.valueOf(baseCamera.getBurstCaptureNum(mode.nativeValue), baseCamera.getBurstCaptureTime(mode.nativeValue));
            }
            // Splicing is a camera-wide value and is read without the mode.
            case INTERNAL_SPLICING -> InternalSplicing.nativeValueOf(this.baseCamera.getInternalSplicingEnable());
            case HDR_STATUS -> HdrStatus.nativeValueOf(this.baseCamera.getHdrStatus(mode.nativeValue));
            case PHOTO_HDR_TYPE -> PhotoHdrType.nativeValueOf(this.baseCamera.getPhotoHdrType(mode.nativeValue));
            case I_LOG -> ILogStatus.nativeValueOf(this.baseCamera.getILogSwitchStatus(mode.nativeValue));
            case ACCELERATE_FREQUENCY -> AccelerateFrequency.nativeValueOf(this.baseCamera.getAccelerateFrequency(mode.nativeValue));
            default -> null;
        };
    }

    /**
     * 从 相机实例 获取在数据文件中定义的参数值的值
     *
     * @param mode         CaptureMode
     * @param customPropKey 在数据文件中定义的参数值的健
     * @return 在数据文件中定义的参数值的值
     */
    private Object getCaptureSettingValue(CaptureMode mode, String customPropKey) {
        // Reads current values for the custom depend_on names. Names not listed here return null,
        // so getParamFormCaptureMode drops them from the join.
        switch (customPropKey) {
            case RECORD_RESOLUTION_WIDE_ANGLE -> {
                var videoVlpRes = baseCamera.getRenderVlpRes(mode.nativeValue);
                // With no wide-angle render resolution, a resolution is built from id -1 here
                // instead of returning null.
                if (videoVlpRes != null) {
                    return RecordResolution.nativeValueOf(videoVlpRes.subRes, false, null);
                } else {
                    return RecordResolution.nativeValueOf(-1, false, null);
                }
            }
            case FOV_TYPE_SLIDE -> {
                return baseCamera.getRenderVlpZoom(mode.nativeValue);
            }
            case GIMBAL_VIEW -> {
                return baseCamera.getRenderVlpSelectFov(mode.nativeValue);
            }
            case PURE_VIDEO_ENHANCE_SWITCH -> {
                return baseCamera.getPureVideoEnhanceSwitch(mode.nativeValue);
            }
            case SPLICING_BASE_ENABLE -> {
                return baseCamera.getInternalSplicingEnable();
            }
            default -> {
                return null;
            }
        }
    }

    /**
     * 将 {@link CaptureSetting} 的值转换为在数据文件中 {@link CaptureSetting} 可选列表中的值
     *
     * @param captureSetting CaptureSetting
     * @param value          {@link CaptureSetting} 对应的值
     * @return 在数据文件中 {@link CaptureSetting} 可选列表中的值
     */
    private String transformSettingValueToJsonValue(CaptureSetting captureSetting, Object value) {
        // Formats a current value as the string the JSON uses for that setting in '|'-joined
        // combination keys. Each cast relies on getCaptureSettingValue having produced the
        // matching type for the same case.
        return switch (captureSetting) {
            case RECORD_RESOLUTION -> {
                RecordResolution recordResolution = (RecordResolution) value;
                // Written as 'width_height_fps', e.g. 3840_2160_30. Unlike the wide-angle custom
                // key, no type suffix is appended here.
                yield recordResolution.width + "_" + recordResolution.height + "_" + recordResolution.fps;
            }
            case PHOTO_RESOLUTION -> {
                PhotoResolution photoResolution = (PhotoResolution) value;
                // Photo resolutions are written as 'width_height' and carry no fps part.
                yield photoResolution.width + "_" + photoResolution.height;
            }
            // The name maps return null for enum values they lack, which drops that dependency
            // from the join.
            case EXPOSURE -> exposureTransformMap.get((Exposure) value);
            case SHUTTER -> String.valueOf(((Shutter) value).nativeValue);
            case SHUTTER_MODE -> String.valueOf(((ShutterMode) value).nativeValue);
            case ISO -> String.valueOf(((ISO) value).nativeValue);
            case ISO_TOP_LIMIT -> String.valueOf(((ISOTopLimit) value).nativeValue);
            case EV -> {
                int nativeValue = ((EV) value).nativeValue;
                // EV nativeValue is stored in tenths. Whole values are written without a decimal
                // point so that they match integer strings in the JSON: 20 becomes '2', 15 becomes
                // '1.5', -10 becomes '-1' and -5 becomes '-0.5'.
                yield nativeValue % 10 == 0 ? String.valueOf(Math.floorDiv(nativeValue, 10)) : String.valueOf(nativeValue / 10.0);
            }
            case EV_INTERVAL -> {
                int nativeValue = ((EVInterval) value).nativeValue;
                yield nativeValue % 10 == 0 ? String.valueOf(Math.floorDiv(nativeValue, 10)) : String.valueOf(nativeValue / 10.0);
            }
            case WB -> String.valueOf(((WB) value).nativeValue);
            case AEB -> String.valueOf(((AEB) value).nativeValue);
            case INTERVAL -> {
                int nativeValue = ((Interval) value).nativeValue;
                // Interval nativeValue is divided by 1000: 2000 becomes '2' and 500 becomes '0.5'.
                yield nativeValue % 1000 == 0 ? String.valueOf(Math.floorDiv(nativeValue, 1000)) : String.valueOf(nativeValue / 1000.0);
            }
            case GAMMA_MODE -> gammaModeTransformMap.get((GammaMode) value);
            case RAW_TYPE -> rawTypeTransformMap.get((RawType) value);
            case RECORD_DURATION -> String.valueOf(((RecordDuration) value).nativeValue);
            case LATENCY -> String.valueOf(((Latency) value).nativeValue);
            // Writes 'true' only when the value equals DarkEisType.nativeValueOf(true), and
            // 'false' for anything else, including null.
            case DARK_EIS_ENABLE -> String.valueOf(DarkEisType.nativeValueOf(true).equals(value));
            case PANO_EXPOSURE_MODE -> String.valueOf(((PanoExposureMode) value).nativeValue);
            case BURST_CAPTURE -> String.valueOf(((BurstCapture) value).num);
            case INTERNAL_SPLICING -> String.valueOf(((InternalSplicing) value).nativeValue);
            case HDR_STATUS -> String.valueOf(((HdrStatus) value).nativeValue);
            // Uses the enum's own jsonKey instead of hdrTypeTransformMap.
            case PHOTO_HDR_TYPE -> ((PhotoHdrType) value).jsonKey;
            case I_LOG -> String.valueOf(((ILogStatus) value).nativeValue);
            case ACCELERATE_FREQUENCY -> String.valueOf(((AccelerateFrequency) value).nativeValue);
            default -> null;
        };
    }

    /**
     * 将 在数据文件中定义的参数预定值 转换为在数据文件中 参数可选列表中的值
     *
     * @param customPropKey 在数据文件中定义的参数值的健
     * @param value         在数据文件中定义的参数值
     * @return 在数据文件中 参数可选列表中的值
     */
    private String transformSettingValueToJsonValue(String customPropKey, Object value) {
        // Formats the custom-key values. The gimbal view's int is mapped back to its name through
        // CameraProtoValueParser, and booleans are written as 'true' or 'false'.
        switch (customPropKey) {
            case RECORD_RESOLUTION_WIDE_ANGLE -> {
                RecordResolution recordResolution = (RecordResolution) value;
                var strValue = recordResolution.width + "_" + recordResolution.height + "_" + recordResolution.fps;
                // A non-normal resolution type appends '_<type>', giving the four-part form that
                // videoResolutionTransform reads back.
                if (recordResolution.type != ResolutionType.NORMAL) {
                    strValue += "_" + recordResolution.type.type;
                }
                return strValue;
            }
            case FOV_TYPE_SLIDE -> {
                return String.valueOf((Integer) value);
            }
            case GIMBAL_VIEW -> {
                int protoValue = (Integer) value;
                return CameraProtoValueParser.getProtoKeyByValue(GIMBAL_VIEW, protoValue);
            }
            case PURE_VIDEO_ENHANCE_SWITCH -> {
                return String.valueOf((Boolean) value);
            }
            case SPLICING_BASE_ENABLE -> {
                return String.valueOf((Boolean) value);
            }
            default -> {
                return null;
            }
        }
    }

    /**
     * Every option getter below has this shape: pick the list via getParamFormCaptureMode, parse
     * each string with the matching transform, and drop entries whose transform returns null. JSON
     * order and duplicates are kept.
     */
    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.PHOTO_RESOLUTION)
                .stream()
                .map(this::photoResolutionTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * The mode's live flag is passed to RecordResolution.sizeValueOf for each parsed entry.
     */
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.RECORD_RESOLUTION)
                .stream()
                .map(value -> videoResolutionTransform(value, mode.isLiveMode()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.EXPOSURE)
                .stream()
                .map(this::exposureTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.SHUTTER)
                .stream()
                .map(this::shutterTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<ISO> getSupportISOList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.ISO)
                .stream()
                .map(this::isoTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.ISO_TOP_LIMIT)
                .stream()
                .map(this::isoTopLimitTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * EV list entries are decimal steps such as '-0.5', which evTransform stores in tenths.
     */
    public List<EV> getSupportEVList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.EV)
                .stream()
                .map(this::evTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Under HDR_CAPTURE this getter and the EV one both read 'exposure_bias', but this one parses
     * only whole numbers.
     */
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.EV_INTERVAL)
                .stream()
                .map(this::evIntervalTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<WB> getSupportWBList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.WB)
                .stream()
                .map(this::wbTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<AEB> getSupportAEBList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.AEB)
                .stream()
                .map(this::aebTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.INTERVAL)
                .stream()
                .map(this::intervalTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.GAMMA_MODE)
                .stream()
                .map(this::gammaModeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.RAW_TYPE)
                .stream()
                .map(this::rawTypeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.RECORD_DURATION)
                .stream()
                .map(this::recordDurationTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Latency> getSupportLatencyList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.LATENCY)
                .stream()
                .map(this::latencyTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<DarkEisType> getSupportDarkEisList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.DARK_EIS_ENABLE)
                .stream()
                .map(this::darkEisTypeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.PANO_EXPOSURE_MODE)
                .stream()
                .map(this::panoExposureModeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<BurstCapture> getSupportBurstCaptureList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.BURST_CAPTURE)
                .stream()
                .map(this::burstCaptureTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.INTERNAL_SPLICING)
                .stream()
                .map(this::internalSplicingTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Used only when the mode has no parsed 'hdr_switch' list. HDR then counts as supported if the
     * mode's 'hdr_support' list parses to at least one photo resolution (photo modes) or record
     * resolution (other modes). If HDR is unsupported, or the mode has photo HDR types, the result
     * is empty.
     */
    public List<HdrStatus> getSupportHDRStatusList(CaptureMode mode) {
        List<HdrStatus> list = getParamFormCaptureMode(mode, CaptureSetting.HDR_STATUS)
                .stream()
                .map(this::hdrStatusTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        if (list.isEmpty()) {
            boolean supportHDR = mode.isPhotoMode() ?
                    !getSupportHdrPhotoResolutionList(mode).isEmpty() :
                    !getSupportHdrRecordResolutionList(mode).isEmpty();
            if (supportHDR && getSupportPhotoHdrTypeList(mode).isEmpty()) {
                // 支持HDR但没有HDR拍照类型：HDR仅为开/关状态
                return List.of(HdrStatus.ON, HdrStatus.OFF);
            }
            return Collections.emptyList();
        } else {
            return list;
        }
    }

    /**
     * Reads 'hdr_support' through the same dependency lookup, so this list can also switch on the
     * camera's current values.
     */
    private List<PhotoResolution> getSupportHdrPhotoResolutionList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, KEY_HDR_SUPPORT)
                .stream()
                .map(this::photoResolutionTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private List<RecordResolution> getSupportHdrRecordResolutionList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, KEY_HDR_SUPPORT)
                .stream()
                .map(value -> videoResolutionTransform(value, mode.isLiveMode()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * No null filter is applied here: names missing from hdrTypeTransformMap stay in the result as
     * null entries, and they count toward the isEmpty check in getSupportHDRStatusList.
     */
    public List<PhotoHdrType> getSupportPhotoHdrTypeList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.PHOTO_HDR_TYPE)
                .stream()
                .map(this::hdrTypeTransform)
                .collect(Collectors.toList());
    }

    /**
     * Each entry is reduced to its digits by convertToInt before lookup. An entry with no digits
     * throws NumberFormatException out of this call instead of being skipped.
     */
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.LIVE_BITRATE)
                .stream()
                .map(value -> LiveBitrate.nativeValueOf(convertToInt(value)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<ILogStatus> getSupportILogStatusList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.I_LOG)
                .stream()
                .map(this::iLogStatusTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode mode) {
        return getParamFormCaptureMode(mode, CaptureSetting.ACCELERATE_FREQUENCY)
                .stream()
                .map(this::accelerateFrequencyTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * The getDependOn* methods are typed wrappers around getDependOnValue. Each names the
     * dependency setting to extract and the parser for its parts.
     */
    public List<AEB> getDependOnAEB(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.AEB, this::aebTransform);
    }

    public List<ISO> getDependOnISO(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.ISO, this::isoTransform);
    }

    public List<ISOTopLimit> getDependOnISOTopLimit(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.ISO_TOP_LIMIT, this::isoTopLimitTransform);
    }

    public List<Shutter> getDependOnShutter(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.SHUTTER, this::shutterTransform);
    }

    public List<PhotoResolution> getDependOnPhotoResolution(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.PHOTO_RESOLUTION, this::photoResolutionTransform);
    }

    public List<RecordResolution> getDependOnRecordResolution(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.RECORD_RESOLUTION, (value -> videoResolutionTransform(value, mode.isLiveMode())));
    }

    public List<RawType> getDependOnRawType(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.RAW_TYPE, this::rawTypeTransform);
    }

    public List<GammaMode> getDependOnGammaMode(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.GAMMA_MODE, this::gammaModeTransform);
    }

    public List<Exposure> getDependOnExposure(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.EXPOSURE, this::exposureTransform);
    }

    public List<EV> getDependOnEV(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.EV, this::evTransform);
    }

    public List<EVInterval> getDependOnEVInterval(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.EV_INTERVAL, this::evIntervalTransform);
    }

    public List<WB> getDependOnWB(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.WB, this::wbTransform);
    }

    public List<Interval> getDependOnInterval(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.INTERVAL, this::intervalTransform);
    }

    public List<RecordDuration> getDependOnRecordDuration(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.RECORD_DURATION, this::recordDurationTransform);
    }

    public List<Latency> getDependOnLatency(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.LATENCY, this::latencyTransform);
    }

    public List<DarkEisType> getDependOnDarkEis(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.DARK_EIS_ENABLE, this::darkEisTypeTransform);
    }

    public List<PanoExposureMode> getDependOnPanoExposureMode(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.PANO_EXPOSURE_MODE, this::panoExposureModeTransform);
    }

    public List<BurstCapture> getDependOnBurstCapture(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.BURST_CAPTURE, this::burstCaptureTransform);
    }

    public List<InternalSplicing> getDependOnInternalSplicing(CaptureMode mode, CaptureSetting target) {
        return getDependOnValue(mode, target, CaptureSetting.INTERNAL_SPLICING, this::internalSplicingTransform);
    }

    /**
     * Lists the values that 'depend' takes across the combinations stored for 'target'. It finds
     * depend's index in '<MODE>#<target>#depend_on', then takes that '|' part from each child key
     * of '<MODE>#<target>#list'. For example, depend_on ['photo_resolution','exposure_program']
     * with children '6080_3040|MANUAL' and '4000_3000|MANUAL' gives MANUAL twice for EXPOSURE,
     * because duplicates are kept.
     */
    private <T> List<T> getDependOnValue(CaptureMode mode, CaptureSetting target, CaptureSetting depend, Function<String, T> transformFunction) {
        String modeStr = captureModeTransformMap.getOrDefault(mode, "");
        String targetStr = captureSettingTransformMap.getOrDefault(target, "");
        String dependStr = captureSettingTransformMap.getOrDefault(depend, "");
        List<String> list = cameraParamMap.get(getMapKey(modeStr, targetStr, KEY_DEPEND_ON));
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        final int index = list.indexOf(dependStr);
        if (index == -1) {
            return new ArrayList<>();
        }
        // The child keys come from dependOnMap. The 'default' child is included and splits into a
        // single part, so it is parsed only when index is 0.
        String listKey = getMapKey(modeStr, targetStr, KEY_LIST);
        List<T> result = new ArrayList<>();
        List<String> values = dependOnMap.get(listKey);
        if (values == null) {
            return result;
        }
        for (String value : values) {
            // split takes a regex, so '|' is escaped; String.split also discards trailing empty
            // parts.
            String[] split = value.split("\\|");
            // Keys with fewer parts than the index are skipped, and parts that fail to parse are
            // dropped.
            if (index < split.length) {
                T transform = transformFunction.apply(split[index]);
                if (transform != null) {
                    result.add(transform);
                }
            }
        }
        return result;
    }

    /**
     * Parses 'width_height_fps', with an optional fourth part naming the type. Fewer than three
     * parts gives null. Five or more parts give the NORMAL type with the extras ignored. A
     * non-numeric number part throws NumberFormatException, which is not caught here.
     */
    private RecordResolution videoResolutionTransform(String value, boolean isLiveMode) {
        Integer width, height, fps;
        ResolutionType type;
        String[] split = value.split("_");
        if (split.length >= 3) {
            width = Integer.parseInt(split[0]);
            height = Integer.parseInt(split[1]);
            fps = Integer.parseInt(split[2]);
        } else {
            width = height = fps = null;
        }
        type = split.length == 4 ? ResolutionType.typeValueOf(split[3]) : ResolutionType.NORMAL;
        return width != null ? RecordResolution.sizeValueOf(width, height, fps, type, isLiveMode) : null;
    }

    /**
     * Requires exactly two parts, 'width_height'. Any other count gives null, and a non-numeric
     * part throws NumberFormatException.
     */
    private PhotoResolution photoResolutionTransform(String value) {
        Integer width, height;
        String[] split = value.split("_");
        if (split.length == 2) {
            width = Integer.parseInt(split[0]);
            height = Integer.parseInt(split[1]);
        } else {
            width = height = null;
        }
        return width != null ? PhotoResolution.sizeValueOf(width, height) : null;
    }

    /**
     * Linear reverse lookup in rawTypeTransformMap. An unknown name gives null.
     */
    private RawType rawTypeTransform(String value) {
        for (Map.Entry<RawType, String> entry : rawTypeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Linear reverse lookup in gammaModeTransformMap. An unknown name gives null.
     */
    private GammaMode gammaModeTransform(String value) {
        for (Map.Entry<GammaMode, String> entry : gammaModeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Linear reverse lookup in exposureTransformMap. An unknown name gives null.
     */
    private Exposure exposureTransform(String value) {
        for (Map.Entry<Exposure, String> entry : exposureTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Accepts a fraction 'a/b' or a plain number: '1/120' becomes 1.0/120 and '2' becomes 2.0.
     * Parts after the second are ignored, and any parse error gives null.
     */
    private Shutter shutterTransform(String value) {
        String[] split = value.split("/");
        try {
            if (split.length >= 2) {
                return Shutter.nativeValueOf(Double.parseDouble(split[0]) / Double.parseDouble(split[1]));
            }
            return Shutter.nativeValueOf(Double.parseDouble(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Accepts integer strings only. Anything else, including 'default', gives null.
     */
    private ISO isoTransform(String value) {
        try {
            return ISO.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    private ISOTopLimit isoTopLimitTransform(String value) {
        try {
            return ISOTopLimit.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Decimal steps become tenths, truncated toward zero: '1.5' gives 15 and '-2' gives -20.
     */
    private EV evTransform(String value) {
        try {
            return EV.nativeValueOf((int) (Double.parseDouble(value) * 10));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Only integer strings parse: '2' gives 20, while '1.5' fails inside and gives null.
     */
    private EVInterval evIntervalTransform(String value) {
        try {
            return EVInterval.nativeValueOf(Integer.parseInt(value) * 10);
        } catch (Exception ignore) {
        }
        return null;
    }

    private WB wbTransform(String value) {
        try {
            return WB.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    private AEB aebTransform(String value) {
        try {
            return AEB.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Boolean.parseBoolean maps every string other than 'true' (in any case) to false instead of
     * failing. So a 'default' child read by getDependOnDarkEis becomes the false value rather than
     * being dropped.
     */
    private DarkEisType darkEisTypeTransform(String value) {
        try {
            return DarkEisType.nativeValueOf(Boolean.parseBoolean(value.toLowerCase(Locale.ENGLISH)));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Linear reverse lookup in panoExposureModeTransformMap. An unknown name gives null.
     */
    private PanoExposureMode panoExposureModeTransform(String value) {
        for (Map.Entry<PanoExposureMode, String> entry : panoExposureModeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Parses 'num/time': '3/1' becomes count 3 and time 1. Fewer than two parts, or a non-integer
     * part, gives null.
     */
    private BurstCapture burstCaptureTransform(String value) {
        String[] split = value.split("/");
        if (split.length >= 2) {
            try {
                return BurstCapture.valueOf(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    private Interval intervalTransform(String value) {
        try {
            return Interval.nativeValueOf((int) (Float.parseFloat(value) * 1000));
        } catch (Exception ignore) {
        }
        return null;
    }

    private RecordDuration recordDurationTransform(String value) {
        try {
            return RecordDuration.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    private Latency latencyTransform(String value) {
        try {
            return Latency.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Uses the same lenient boolean parse as the dark EIS transform: any string other than 'true'
     * yields the false value.
     */
    private InternalSplicing internalSplicingTransform(String value) {
        try {
            return InternalSplicing.nativeValueOf(Boolean.parseBoolean(value.toLowerCase(Locale.ENGLISH)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any string other than 'true' (in any case) yields HdrStatus for false, not null.
     */
    private HdrStatus hdrStatusTransform(String value) {
        try {
            return HdrStatus.nativeValueOf(Boolean.parseBoolean(value));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Linear reverse lookup in hdrTypeTransformMap. An unknown name gives null, which
     * getSupportPhotoHdrTypeList keeps.
     */
    private PhotoHdrType hdrTypeTransform(String value) {
        for (Map.Entry<PhotoHdrType, String> entry : hdrTypeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Any string other than 'true' (in any case) yields the ILogStatus for false, not null.
     */
    private ILogStatus iLogStatusTransform(String value) {
        try {
            return ILogStatus.nativeValueOf(Boolean.parseBoolean(value));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts integer strings only. Anything else gives null.
     */
    private AccelerateFrequency accelerateFrequencyTransform(String value) {
        try {
            return AccelerateFrequency.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Parses on the IO scheduler and reports on the Android main thread. Parse errors, a
     * non-object root and values of unexpected shape all reach onFailed with the exception
     * message. Callers should wait for onSuccess before querying.
     */
    public static void initCameraParams(String modelName,
                                        String paramsJson,
                                        CameraParamsParserCallback callback) {
        Observable.create((ObservableEmitter<Object> emitter) -> {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(paramsJson);

                    // A missing model key yields null here. The maps are still cleared below, and
                    // flattening then fails, so they end up empty and onFailed is called.
                    jsonObject = jsonObject.getAsJsonObject(modelName);

                    // The maps are cleared just before flattening. A failure partway through
                    // flattening therefore leaves them partly filled.
                    cameraParamMap.clear();
                    dependOnMap.clear();
                    dependOnPatternMap.clear();
                    parsesCameraParamsJson(jsonObject, "");
                    // The emitted value is only a signal: onSuccess runs once per successful
                    // parse, and onComplete is never called.
                    emitter.onNext(0);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> callback.onSuccess(), e -> callback.onFailed(e.getMessage()));
    }

    /**
     * Keeps only the digits and parses them: '8Mbps' gives 8, '1.5' gives 15, and '-3' gives 3. A
     * string with no digits, or with more digits than an int can hold, makes Integer.parseInt
     * throw.
     */
    private int convertToInt(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return Integer.parseInt(builder.toString());
    }

}
