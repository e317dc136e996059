/*
 * Answers capability questions about one camera model on one connection type, so callers can
 * decide which features, settings keys and modes to offer. An instance fixes a CameraType and a
 * BaseCamera.ConnectType at construction, and every instance method reads only those two final
 * fields plus its own arguments, so repeated calls give the same answer. Most checks are
 * membership tests against a freshly built array of types, or switches on the type. Answers that
 * depend on firmware pass the comparison to FirmwareHelper.compareVersion, and full option lists
 * for non-BLE connections come from OptionsHelper. Two static helpers take a raw type string
 * instead of an instance.
 */
package com.melsatra.insta360.basecamera.camera;

import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraSupportConfig {

    /**
     * Fixed at construction. The switch statements below throw NullPointerException if it is null,
     * while the list-membership checks just answer false.
     */
    private final CameraType cameraType;
    /**
     * Only ever compared against BLE. Any other value takes the non-BLE path in
     * getSupportOptionsList, the single-sensor methods and needWaitingForCameraWifiStarted.
     */
    private final BaseCamera.ConnectType connectType;

    public CameraSupportConfig(String cameraType, BaseCamera.ConnectType connectType) {
        // Resolves the string through CameraType.getForType, so both constructors end with the
        // same enum-based state.
        this(CameraType.getForType(cameraType), connectType);
    }

    public CameraSupportConfig(CameraType cameraType, BaseCamera.ConnectType connectType) {
        this.cameraType = cameraType;
        this.connectType = connectType;
    }

    /**
     * 是否从 Json 获取参数
     */
    public static boolean supportGetParamsFromJson(String cameraType) {
        CameraType[] types = new CameraType[]{
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.AKIKO,
                CameraType.ONERS,
                CameraType.DRONE,
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
        };
        // Membership is negated: the nine listed types answer false and every other type answers
        // true. For example, X4 is absent here so it gets true, while supportReadPreviewJson lists
        // it and gives false.
        return !Arrays.asList(types).contains(CameraType.getForType(cameraType));
    }

    /**
     * 是否支持读取 Preview 参数 json
     */
    public static boolean supportReadPreviewJson(String cameraType) {
        CameraType[] types = new CameraType[]{
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.AKIKO,
                CameraType.ONERS,
                CameraType.DRONE,
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
                CameraType.X4,
        };
        // Same negated test over a longer list. It adds IAC1, IAC2, IAC3 and X4 to the nine types
        // of supportGetParamsFromJson, so those four get true there but false here.
        return !Arrays.asList(types).contains(CameraType.getForType(cameraType));
    }

    /**
     * 从Json获取相机镜头名的Key
     */
    public String getLensNameFromJson(boolean isNormalMode) {
        // Default key for every type without its own case below. For example, X3 gets "sphere"
        // when isNormalMode is true and "plane" otherwise.
        String lensName = isNormalMode ? "sphere" : "plane";
        switch (cameraType) {
            case IAC3:
            case IAC2:
            case IAC1:
                // The three IAC types ignore isNormalMode and get the same key in both modes.
                lensName = "Iacwa586";
                break;
            case X4:
                lensName = isNormalMode ? "Sphere586" : "Fisheyes586";
                break;
            case X5:
                lensName = isNormalMode ? "Sphere06C" : "Fisheyes06C";
                break;
            case B2:
                lensName = isNormalMode ? "SphereA0B" : "FisheyesA0B";
                break;
        }
        return lensName;
    }

    /**
     * 获取相机支持的拍摄模式（按相机类型的序号区分）
     */
    public int[] getSupportFunctionModes() {
        // Switches on the enum's declaration position rather than on its constants, so reordering
        // or inserting CameraType values changes which array each type receives. Every call
        // returns a new array. Any ordinal with no case gets an empty array.
        switch (cameraType.ordinal()) {
            case 12:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17};
            case 1:
                return new int[]{1, 6, 8, 3, 7, 2, 4, 9};
            case 7:
                return new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0};
            case 8:
            // Ordinals 8 and 10 share the longest list: the ordinal 7 list with six more values
            // appended.
            case 10:
                return new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0, 17, 8, 23, 24, 25, 26};
            case 5:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 19, 20, 21};
            case 21:
            case 22:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16};
            case 23:
                // Ordinal 23 gets the ordinal 21/22 list with 63 appended.
                return new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16, 63};
            case 14:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22, 16, 63};
            case 15:
                return new int[]{1, 6, 3, 5, 7, 2, 4, 12, 17, 18, 22, 16, 63, 27, 64};
            case 16:
                // Ordinal 16 is the ordinal 14 list plus 64. Ordinal 13 below is the ordinal 14
                // list without its last two values, 16 and 63.
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22, 16, 63, 64};
            case 13:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22};
            case 2:
                return new int[]{1, 6, 8, 3, 5, 14, 15, 7, 2, 4, 9, 13, 12, 17};
            case 4:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 21};
            default:
                return new int[0];
        }
    }

    /**
     * 获取相机支持的配置项
     */
    public List<String> getSupportOptionsList() {
        // Only BLE connections get a per-type fixed key list; any other connection returns
        // OptionsHelper.getAllOptions() whatever the camera. Lists from Arrays.asList are
        // fixed-size and Collections.emptyList is immutable, so callers must copy a result before
        // adding or removing keys.
        if (connectType == BaseCamera.ConnectType.BLE) {
            switch (cameraType) {
                // NANOS reports only five keys over BLE, with no battery or Wi-Fi entries.
                case NANOS: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",

                            "media_offset",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                case IAC3: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "time_watermark_switch",

                            "dash_cam_file_space",
                            "dash_cam_loop_space",
                            "disk_total_space",
                            "disk_free_size",
                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                // GO3S gets the GO3 list plus quick_reader_moving_flag, media_time and
                // rolling_shutter_time.
                case GO3S: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "box_version",
                            "camera_ble_version",
                            "box_bt_version",
                            "camera_ota_pkg_version",
                            "box_ota_pkg_version",

                            "quick_reader_moving_flag",
                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                case GO3: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "box_version",
                            "camera_ble_version",
                            "box_bt_version",
                            "camera_ota_pkg_version",
                            "box_ota_pkg_version",

                            "wifi_channel_list",
                    });
                }
                // B2 is the only list here without camera_type and serial_number. It also leaves
                // out wifi_ssid, wifi_password, wifi_passwd_version, wifi_channel, wifi_mode and
                // wifi_state, and is otherwise the X4/X5 list.
                case B2: {
                    return Arrays.asList(new String[]{
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_channel_country",

                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "enableInternalSplicing",
                            "offset_states",
                            "offset_detected_type",
                            "heat_shell_type",
                            "cloud_is_busy_status",

                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                // X5 and X4 return identical key lists. Changing one without the other makes the
                // two models diverge.
                case X5: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "enableInternalSplicing",
                            "offset_states",
                            "offset_detected_type",
                            "heat_shell_type",
                            "cloud_is_busy_status",

                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                case X4: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",
                            "enableInternalSplicing",
                            "offset_states",
                            "offset_detected_type",
                            "heat_shell_type",
                            "cloud_is_busy_status",

                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                // X3 gets the default list plus cloud_is_busy_status and rolling_shutter_time.
                case X3: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",

                            "cloud_is_busy_status",

                            "wifi_channel_list",
                            "media_time",
                            "rolling_shutter_time",
                    });
                }
                // ONEX2 gets the default list plus cloud_is_busy_status only, with no
                // rolling_shutter_time.
                case ONEX2: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",

                            "wifi_channel_list",
                            "cloud_is_busy_status",
                            "media_time",
                    });
                }
                // The four FMG variants expose no keys over BLE, so a caller iterating the result
                // does nothing for them.
                case FMG_2:
                case FMG_2_PRO:
                case FMG:
                case FMG_PRO: {
                    return Collections.emptyList();
                }
                // Reached over BLE by any type without its own case, such as ONEX, GO2, IAC1 or
                // IAC2.
                default: {
                    return Arrays.asList(new String[]{
                            "camera_type",
                            "serial_number",
                            "firmwarerevision",
                            "activate_time",

                            "battery_status-battery_level",
                            "battery_status-battery_scale",
                            "wifi_ssid",
                            "wifi_password",
                            "wifi_passwd_version",
                            "wifi_channel",
                            "wifi_mode",

                            "wifi_channel_country",
                            "wifi_state",
                            "media_offset",
                            "sensor_type",
                            "bt_wakeup_sw",

                            "wifi_channel_list",
                            "media_time",
                    });
                }
            }
        } else {
            return OptionsHelper.getAllOptions();
        }
    }

    public List<String> getSupportPhotoOptionsList() {
        // Depends on neither the camera type nor the connection; every instance returns what
        // OptionsHelper.getAllPhotoOptions supplies.
        return OptionsHelper.getAllPhotoOptions();
    }

    /**
     * 获取相机单镜头支持的拍摄模式
     */
    public int[] getSupportSingleSensorFunctionModes() {
        // BLE is checked before the type switch, so over BLE every type, including ONEX2 and X3,
        // gets no single-sensor modes.
        if (connectType == BaseCamera.ConnectType.BLE) {
            return new int[0];
        }
        switch (cameraType) {
            case ONEX2:
                return new int[]{1, 6, 7, 2, 9, 12, 17};
            case X3:
                return new int[]{1, 6, 7, 9, 17};
            case X5:
                // X5, X4 and B2 share the same five values in the same order.
                return new int[]{6, 7, 22, 17, 16};
            case X4:
                return new int[]{6, 7, 22, 17, 16};
            case B2:
                return new int[]{6, 7, 22, 17, 16};
            default:
                return new int[0];
        }
    }

    public List<String> getSupportSingleSensorOptionsList() {
        // Mirrors getSupportSingleSensorFunctionModes: the same five types get options and BLE
        // gets none. A type with single-sensor modes therefore always has single-sensor options,
        // and the reverse also holds.
        if (connectType == BaseCamera.ConnectType.BLE) {
            return Collections.emptyList();
        }
        switch (cameraType) {
            case ONEX2:
            case X3:
            case X5:
            case X4:
            case B2:
                return OptionsHelper.getAllSingleSensorOptions();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * 获取相机支持的延时摄影模式（按相机类型的序号区分）
     */
    public int[] getSupportTimelapseModes(String firmwareVersion) {
        // Also keyed on ordinal, covering exactly the ordinals handled in getSupportFunctionModes;
        // any other ordinal gets an empty array. Reordering the enum shifts both methods together.
        switch (cameraType.ordinal()) {
            case 12:
            case 1:
            case 2:
                return new int[]{1, 2};
            case 7:
            case 5:
            case 21:
            case 22:
            case 23:
            case 14:
            case 15:
            case 16:
            case 13:
                return new int[]{1, 2, 5};
            case 8:
            case 10:
                return new int[]{1, 2, 5, 8, 9, 6, 7};
            case 4:
                // Only ordinal 4 depends on firmware. When compareVersion against "1.2.80" returns
                // 0 or more it gains 5; otherwise it gets the same {1, 2} as ordinals 12, 1 and 2.
                // Every other ordinal ignores firmwareVersion.
                return FirmwareHelper.compareVersion(firmwareVersion, "1.2.80") >= 0
                        ? new int[]{1, 2, 5}
                        : new int[]{1, 2};
            default:
                return new int[0];
        }
    }

    public int getVersionValidLength() {
        // FMG and FMG_PRO return 4. Every other type, including FMG_2 and FMG_2_PRO, returns 3.
        switch (cameraType) {
            case FMG:
            case FMG_PRO:
                return 4;
            default:
                return 3;
        }
    }

    public boolean isSupportMediaType(int mediaType, String firmwareVersion) {
        // Only media type 6 is gated: it needs X3 with firmware comparing at or above 1.0.60, the
        // same threshold supportUploadFileToCamera uses. Any other media type is accepted for
        // every camera and firmware.
        if (mediaType == 6) {
            return cameraType == CameraType.X3 && FirmwareHelper.compareVersion(firmwareVersion, "1.0.60") >= 0;
        }
        return true;
    }

    /**
     * 是否可以直接连接Wifi，而无需先打开相机Wifi
     *
     * @param wifiState Wifi状态
     */
    public boolean isSupportWifiConnectDirectly(int wifiState) {
        switch (cameraType) {
            case ONEX2:
                // ONEX2 is the only type whose answer reads wifiState. The no-argument wait check
                // passes an empty version, which for ONEX2 gives false, so the result reduces to
                // wifiState == 0.
                return !needWaitingForCameraWifiStarted() && wifiState == 0;
        }
        // Other types connect directly only if they neither wait for Wi-Fi nor take a Wi-Fi
        // password. X3 over BLE waits, so it gets false. X3 over another connection does not wait
        // but is in supportSetWifiPwd, so it still gets false. ONEX over another connection gets
        // true.
        return !needWaitingForCameraWifiStarted() && !supportSetWifiPwd();
    }

    public boolean needNotifyWhenCameraRecordOverTimeLimit() {
        // Like the other list checks, this builds a new array and list on each call and tests with
        // equals, so a null cameraType answers false rather than throwing.
        CameraType[] types = new CameraType[]{
                CameraType.AKIKO,
                CameraType.DRONE,
                CameraType.ONERS,
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean needSyncLanguageToCamera() {
        CameraType[] types = new CameraType[]{
                CameraType.GO2,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean needWaitingForCameraWifiStarted() {
        // The empty version sends X3 and AKIKO to their true branch and ONEX2 to false without
        // consulting FirmwareHelper.
        return needWaitingForCameraWifiStarted("");
    }

    public boolean needWaitingForCameraWifiStarted(String firmwareVersion) {
        // A non-BLE connection never waits, whatever the type or firmware.
        if (connectType == BaseCamera.ConnectType.BLE) {
            switch (cameraType) {
                case X3:
                    // TextUtils.isEmpty also treats null as empty, so for X3 an unknown version
                    // means a wait is needed.
                    if (TextUtils.isEmpty(firmwareVersion)) {
                        return true;
                    }
                    // Strictly greater: version 1.0.05 itself does not wait; only versions
                    // comparing above it do.
                    return FirmwareHelper.compareVersion(firmwareVersion, "1.0.05") > 0;
                case GO3:
                case GO3S:
                case IAC1:
                case IAC2:
                case IAC3:
                case X4:
                case X5:
                case GO2:
                case B2:
                case ONERS:
                    return true;
                case ONEX2: {
                    // ONEX2 defaults the other way: an unknown version means no wait, and only
                    // firmware comparing above 1.0.70 waits.
                    if (TextUtils.isEmpty(firmwareVersion)) {
                        return false;
                    }
                    return FirmwareHelper.compareVersion(firmwareVersion, "1.0.70") > 0;
                }
                case AKIKO: {
                    if (TextUtils.isEmpty(firmwareVersion)) {
                        return true;
                    }
                    // AKIKO uses at-or-above, so 1.6.19 itself waits, and an unknown version waits
                    // too.
                    return FirmwareHelper.compareVersion(firmwareVersion, "1.6.19") >= 0;
                }
                default:
                    return false;
            }
        }
        return false;
    }

    public boolean notSupportAccessCameraFileWhenRecording() {
        // A true result marks the listed types as unable to access camera files while recording;
        // every other type gets false.
        CameraType[] types = new CameraType[]{
                CameraType.ONERS,
                CameraType.X3,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean onlySupportBleConnect() {
        // Delegates entirely to CameraType.isFlow, so this answer is kept on the enum rather than
        // in a list here.
        return cameraType.isFlow();
    }

    public Boolean supportAiTracker() {
        // Returns a boxed Boolean that is true only for FMG_2_PRO; FMG_2 and all other types get
        // false.
        switch (cameraType) {
            case FMG_2_PRO:
                return true;
            default:
                return false;
        }
    }

    public boolean supportBleBroadcastWakeUp() {
        // Covers the types of needNotifyWhenCameraRecordOverTimeLimit plus GO, GO3, GO3S and the
        // three IAC types.
        CameraType[] types = new CameraType[]{
                CameraType.AKIKO,
                CameraType.DRONE,
                CameraType.ONERS,
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
                CameraType.GO,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean supportChargeBox() {
        CameraType[] types = new CameraType[]{
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean supportCheckAuthorization() {
        // The same types as supportGetCaptureStatus, except DRONE.
        CameraType[] types = new CameraType[]{
                CameraType.AKIKO,
                CameraType.ONERS,
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean supportConnectWhenQuickCapture() {
        // Every type except GO3 answers true, including GO3S and any type not named anywhere in
        // this class.
        return CameraType.GO3 != cameraType;
    }

    public boolean supportExtraAutoEditor() {
        CameraType[] types = new CameraType[]{
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean supportGetCaptureStatus() {
        CameraType[] types = new CameraType[]{
                CameraType.AKIKO,
                CameraType.DRONE,
                CameraType.ONERS,
                CameraType.ONEX,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public Boolean supportGetFileExtraAPEI() {
        // Boxed Boolean that is true only for X5 and B2.
        switch (cameraType) {
            case X5:
            case B2:
                return true;
            default:
                return false;
        }
    }

    public boolean supportNewRecordInterface() {
        // The same types as supportGetCaptureStatus, except ONEX.
        CameraType[] types = new CameraType[]{
                CameraType.AKIKO,
                CameraType.DRONE,
                CameraType.ONERS,
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
                CameraType.GO2,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    public boolean supportResetCameraWifi(String firmwareVersion) {
        switch (cameraType) {
            case X5:
            case B2:
            case GO3S:
            case IAC1:
            case IAC2:
            case IAC3:
                return true;
            case X4:
                // X4 needs firmware comparing strictly above 0.2.4. The other listed types qualify
                // at any version, and every unlisted type gets false.
                return FirmwareHelper.compareVersion(firmwareVersion, "0.2.4") > 0;
            default:
                return false;
        }
    }

    public boolean supportSetWifiPwd() {
        CameraType[] types = new CameraType[]{
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
                CameraType.GO3,
                CameraType.GO3S,
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3,
        };
        // This list also feeds isSupportWifiConnectDirectly, so adding a type here stops that type
        // from connecting directly unless it is ONEX2.
        return Arrays.asList(types).contains(cameraType);
    }

    /**
     * 单双目切换时候是否需要同步相机镜头模式
     */
    public boolean supportSyncCameraSensorMode() {
        // The same five types that get single-sensor modes and options, though this check ignores
        // connectType, so it also answers true over BLE.
        CameraType[] types = new CameraType[]{
                CameraType.ONEX2,
                CameraType.X3,
                CameraType.X4,
                CameraType.X5,
                CameraType.B2,
        };
        return Arrays.asList(types).contains(cameraType);
    }

    /**
     * 存文件至相机，仅X3支持
     */
    public boolean supportUploadFileToCamera(String firmwareVersion) {
        switch (cameraType) {
            case X3:
                // Only X3 with firmware comparing at or above 1.0.60 qualifies. Every other type
                // falls through to false without any version comparison.
                return FirmwareHelper.compareVersion(firmwareVersion, "1.0.60") >= 0;
        }
        return false;
    }

}
