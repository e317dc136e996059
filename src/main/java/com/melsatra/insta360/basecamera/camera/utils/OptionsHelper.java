/*
 * Provides lists of camera setting key strings and copies the value for one key at a time out of
 * the camera SDK's option objects. getAllOptions returns a hand-written key list. The three
 * reflection methods instead collect the String constants of nested classes of OneDriverInfo.
 * These keys are the case labels of the merge methods. mergeOptions reads one getter of an Options
 * object into a HashMap, while mergePhotoOptions and mergeSingleSensorOptions copy one value from
 * a second options object into the first. Every method is static and keeps no state, so the only
 * shared data is the map or options objects the caller passes in.
 */
package com.melsatra.insta360.basecamera.camera.utils;

import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.OneDriverInfo;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Static-only utility. Each method works from its arguments alone, or from a fixed array or
 * reflected constants, so calls may be made in any order.
 */
public class OptionsHelper {

    /**
     * Returns the keys of the Options values as a list built fresh from a new array on each call.
     * Each key listed here has a matching case in mergeOptions. Three keys handled there
     * (live_broadcast_status, live_broadcast_error_code, cloud_is_busy_status) are not listed, so
     * a loop over this list never reads them.
     */
    public static List<String> getAllOptions() {
        // Keys joined by a hyphen name one part of a grouped setting, e.g. video_resolution-width
        // and video_resolution-height are read by separate getters in mergeOptions. Spellings must
        // stay identical to the case labels there, because the switch compares strings exactly and
        // a mismatch is dropped without any error.
        String options[] = new String[]{
                // 视频相关
                "video_resolution-width",
                "video_resolution-height",
                "video_resolution-fps",
                "video_bitrate",

                // 照相相关
                "photo_size-width",
                "photo_size-height",

                // 其它相关
                "image_flicker",
                "origin_offset",
                "ofigin_offset_v2",
                "ofigin_offset_v3",

                // 机身信息相关
                "battery_status-power_type",
                "battery_status-battery_level",
                "battery_status-battery_scale",
                "battery_status-battery_type",
                "chargebox_connected_state",
                "chargebox_usb_connected_state",
                "chargingbox_battery_status-battery_type",
                "chargingbox_battery_status-power_type",
                "chargingbox_battery_status-battery_level",
                "chargingbox_battery_status-battery_scale",
                "local_time",
                "time_zone_seconds_from_gmt",
                "mute",
                "serial_number",
                "activate_time",
                "quick_capture_enable",

                // 按键相关
                "pressoptions-click",
                "pressoptions-doubleclick",
                "pressoptions-tripleclick",
                "pressoptions-longpress",

                // 待机页下，按键相关
                "pressoptions-shutdown_click",
                "pressoptions-shutdown_double_click",
                "pressoptions-shutdown_triple_click",
                "pressoptions-shutdown_long_press",
                "pressoptions-shutdown_short_press",

                // 存储相关
                "storage_state-card_state",
                "storage_state-card_location",
                "storage_state-free_space",
                "storage_state-total_space",

                "firmwarerevision",
                "wifi_ssid",
                "camera_ota_pkg_version",
                "box_ota_pkg_version",
                "camera_device_version",
                "camera_ble_version",
                "box_version",
                "box_bt_version",
                "wifi_password",
                "wifi_channel",
                "wifi_state",
                "wifi_mode",
                "wifi_channel_country",
                "wifi_channel_list",
                "authorization_id",
                "second_stream_res",
                "photo_sub_mode",
                "video_sub_mode",
                "camera_type",
                "bt_remote_version",
                "bt_remote_type",
                "video_encode_type",
                "main_video_encode_type",
                "sensor0_serial_vr360",
                "sensor1_serial_vr360",
                "sensor_serial_vr180",
                "sensor_serials",
                "is_selfie",
                "camera_posture",
                "expect_output",
                "focus_sensor",
                "gyro_time_stamp",
                "sensor_type",
                "camera_language",
                "offset_states",
                "wifi_passwd_version",
                "uuid",
                "bt_wakeup_sw",
                "dark_eis_enable_global",
                "metering_enable_global",
                "button_follow_options-click",
                "button_follow_options-double_click",
                "button_follow_options-triple_click",
                "button_follow_options-long_press",
                "button_follow_options-shutdown_click",
                "button_follow_options-shutdown_double_click",
                "button_follow_options-shutdown_triple_click",
                "button_follow_options-shutdown_long_press",
                "camera_posture_when_capture_start",
                "chargebox_connected_state_when_capture_start",
                "window_crop_src_width",
                "window_crop_src_height",
                "window_crop_dst_width",
                "window_crop_dst_height",
                "window_crop_offset_x",
                "window_crop_offset_y",
                "assistive_grid_enable",
                "freeframe_grid_enable",
                "enableInternalSplicing",
                "offset_detected_type",
                "heat_shell_type",
                "quick_reader_moving_flag",
                "has_crash",
                "time_watermark_switch",
                "dash_cam_file_space",
                "dash_cam_loop_space",
                "disk_total_space",
                "disk_free_size",
                "ptz_pano_save_switch",
                "check_bias_corrected",
                "media_offset",
                "media_offset_v2",
                "media_offset_v3",
                "p2p_trans_status",
                "media_time",
                "rolling_shutter_time",
        };


        // Arrays.asList wraps the array without copying, so the list has a fixed size. add or
        // remove throws UnsupportedOperationException, while set is allowed and writes into the
        // array. A caller that needs to grow the list must copy it first, e.g. new
        // ArrayList<>(getAllOptions()).
        return Arrays.asList(options);
    }

    /**
     * 通过 java 反射，从 OneDriverInfo.Options 获取所有参数键值
     */
    public static List<String> getAllOptionsFromNative() {
        // Values are collected in whatever order getDeclaredFields yields, which Java does not
        // specify, so callers should not rely on positions. A null String constant is added here
        // as null, unlike getAllPhotoOptions, which filters it out.
        List<String> list = new ArrayList<String>();

        // Only fields declared directly on OneDriverInfo.Options are seen, since getDeclaredFields
        // returns no inherited fields. A constant of another type, e.g. an int, fails the type
        // check and is skipped.
        for (Field field : OneDriverInfo.Options.class.getDeclaredFields()) {
            if (field.getType().equals(String.class)) {
                try {
                    // Passing null as the target works only for static fields; an instance String
                    // field would make get throw NullPointerException, which this catch does not
                    // handle. No setAccessible call is made, so a field that cannot be accessed
                    // raises IllegalAccessException instead.
                    list.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // A failing field is logged and left out, so the list can come back shorter
                    // than the count of String fields without the caller being told.
                    e.printStackTrace();
                }
            }
        }

        // If the class has no readable String fields, an empty list is returned rather than null.
        return list;
    }

    /**
     * 通过 java 反射，从 OneDriverInfo.PhotographyOptions 获取所有参数键值
     */
    public static List<String> getAllPhotoOptions() {
        // Same reflection scan as getAllOptionsFromNative, run over
        // OneDriverInfo.PhotographyOptions, except that null values and two beauty keys are
        // dropped.
        List<String> list = new ArrayList<String>();

        for (Field field : OneDriverInfo.PhotographyOptions.class.getDeclaredFields()) {
            if (field.getType().equals(String.class)) {
                try {
                    // 过滤美肌相关键值
                    String value = (String) field.get(null);

                    // The null test comes first, so equals is never called on null. Dropping
                    // beauty_info and beauty_switch means a loop over this list never reaches
                    // those two cases in mergePhotoOptions, even though they exist there.
                    if (value != null
                            && !value.equals("beauty_info")
                            && !value.equals("beauty_switch")) {

                        // Adds the result of a second read of the field rather than the local
                        // value. If the field is not reassigned between the two reads, both give
                        // the same string.
                        list.add((String) field.get(null));
                    }
                } catch (IllegalAccessException e) {
                    // As in the other scans, a field that cannot be accessed is logged and
                    // skipped, and the rest of the fields are still collected.
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * 通过 java 反射，从 OneDriverInfo.MultiVideoOptions 获取所有参数键值
     */
    public static List<String> getAllSingleSensorOptions() {
        // Reflects over OneDriverInfo.MultiVideoOptions, while mergeSingleSensorOptions, which
        // handles single-sensor keys, works on MultiPhotoOptions objects. Any key from this list
        // without a case in that switch matches nothing and changes nothing.
        List<String> list = new ArrayList<String>();

        for (Field field : OneDriverInfo.MultiVideoOptions.class.getDeclaredFields()) {
            if (field.getType().equals(String.class)) {
                try {
                    // Null values are not filtered here. If one reaches a caller that passes it to
                    // a merge method, the switch on a null String throws NullPointerException.
                    list.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // Logged and skipped, matching the handling in the other two reflection
                    // methods.
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * 将 Options 合并至一个 HashMap
     */
    public static void mergeOptions(HashMap<String, Object> hashMap, Options options, String key) {
        // Stores the single Options value named by key in hashMap, under that same key;
        // HashMap.put replaces any earlier value for it. A key that matches no case leaves the map
        // unchanged, while a null key throws NullPointerException when the switch evaluates it.
        // Primitive getter results are autoboxed, so readers must cast the Object back to the
        // wrapper type.
        switch (key) {
            // Sizes are split across separate keys with one getter each, so filling a width and
            // height pair takes two calls, one per key.
            case "video_resolution-width":{
                hashMap.put(key, options.getVideoWidth());
            }break;
            case "video_resolution-height":{
                hashMap.put(key, options.getVideoHeight());
            }break;
            case "video_resolution-fps":{
                hashMap.put(key, options.getVideoFPS());
            }break;
            case "video_bitrate":{
                hashMap.put(key, options.getVideoBitrate());
            }break;
            case "photo_size-width":{
                hashMap.put(key, options.getPhotoWidth());
            }break;
            case "photo_size-height":{
                hashMap.put(key, options.getPhotoHeight());
            }break;
            case "origin_offset":{
                hashMap.put(key, options.getOriginOffset());
            }break;
           // The key spelled ofigin_offset_v2 reads getOriginOffsetv2, and ofigin_offset_v3 reads
           // getOriginOffsetv3. These strings must stay as written to match the entries in
           // getAllOptions.
           case "ofigin_offset_v2":{
                hashMap.put(key, options.getOriginOffsetv2());
           }break;
            case "ofigin_offset_v3":{
                hashMap.put(key, options.getOriginOffsetv3());
            }break;
            case "image_flicker":{
                hashMap.put(key, options.getImageFilcker());
            }break;
            // The battery_status keys read the BatteryStatus getters, and the
            // chargingbox_battery_status keys read the ChargeBoxBatteryStatus getters. The
            // sub-keys power_type, battery_level, battery_scale and battery_type run in parallel
            // across both groups.
            case "battery_status-power_type":{
                hashMap.put(key, options.getBatteryStatusPowerType());
            }break;
            case "battery_status-battery_level":{
                hashMap.put(key, options.getBatteryStatusBatteryLevel());
            }break;
            case "battery_status-battery_scale":{
                hashMap.put(key, options.getBatteryStatusBatteryScale());
            }break;
            case "battery_status-battery_type":{
                hashMap.put(key, options.getBatteryStatusBatteryType());
            }break;
            case "chargebox_connected_state":{
                hashMap.put(key, options.getChargeBoxConnectedState());
            }break;
            case "chargebox_usb_connected_state":{
                hashMap.put(key, options.getChargeBoxUsbConnectedState());
            }break;
            case "chargingbox_battery_status-battery_type":{
                hashMap.put(key, options.getChargeBoxBatteryStatusBatteryType());
            }break;
            case "chargingbox_battery_status-power_type":{
                hashMap.put(key, options.getChargeBoxBatteryStatusPowerType());
            }break;
            case "chargingbox_battery_status-battery_level":{
                hashMap.put(key, options.getChargeBoxBatteryStatusBatteryLevel());
            }break;
            case "chargingbox_battery_status-battery_scale":{
                hashMap.put(key, options.getChargeBoxBatteryStatusBatteryScale());
            }break;
            case "local_time":{
                hashMap.put(key, options.getLocalTime());
            }break;
            case "time_zone_seconds_from_gmt":{
                hashMap.put(key, options.getTimezoneSecodeFromGMT());
            }break;
            case "mute":{
                hashMap.put(key, options.getMute());
            }break;
            // serial_number is filled from getSN. The break sits outside the braces here, which
            // behaves the same as the other cases.
            case "serial_number":{
                hashMap.put(key, options.getSN());
            }
            break;
            // These three keys are handled but absent from getAllOptions, so they are only reached
            // when a caller passes them in directly.
            case "live_broadcast_status":{
                hashMap.put(key, options.getCameraLiveStatus());
            }
            break;
            case "live_broadcast_error_code":{
                hashMap.put(key, options.getCameraLiveErrorCode());
            }
            break;
            case "cloud_is_busy_status":{
                hashMap.put(key, options.getCloudIsBusyStatus());
            }
            break;
            case "activate_time":{
                hashMap.put(key, options.getActiveTime());
            }break;
            case "quick_capture_enable":{
                hashMap.put(key, options.getQuickCaptureEnable());
            }break;
            // The pressoptions keys for click, double, triple and long press read int-suffixed
            // getters. The shutdown double, triple and long-press keys read getters without that
            // suffix.
            case "pressoptions-click":{
                hashMap.put(key, options.getClickint());
            }
            break;
            case "pressoptions-doubleclick":{
                hashMap.put(key, options.getDoubelClickint());
            }
            break;
            case "pressoptions-tripleclick":{
                hashMap.put(key, options.getTripleClickint());
            }
            break;
            case "pressoptions-longpress":{
                hashMap.put(key, options.getLongPressint());
            }
            break;
            case "pressoptions-shutdown_click":{
                hashMap.put(key, options.getShutdownClickint());
            }
            break;
            case "pressoptions-shutdown_double_click":{
                hashMap.put(key, options.getShutdownDoubleClick());
            }
            break;
            case "pressoptions-shutdown_triple_click":{
                hashMap.put(key, options.getShutdownTripClick());
            }
            break;
            case "pressoptions-shutdown_long_press":{
                hashMap.put(key, options.getShutdownLongPress());
            }
            break;
            case "pressoptions-shutdown_short_press":{
                hashMap.put(key, options.getShutdownShortPressint());
            }
            break;
            case "storage_state-card_state":{
                hashMap.put(key, options.getStorageCardState());
            }
            break;
            case "storage_state-card_location":{
                hashMap.put(key, options.getStorageCardLocation());
            }
            break;
            case "storage_state-free_space":{
                hashMap.put(key, options.getStorageFreeSpace());
            }
            break;
            case "storage_state-total_space":{
                hashMap.put(key, options.getStorageTotalSpace());
            }
            break;
            case "firmwarerevision":{
                hashMap.put(key, options.getFWVersion());
            }
            break;
            // Each wifi_ key except wifi_channel_country and wifi_channel_list dereferences
            // getWifiInfo(). If that returns null, these cases throw NullPointerException instead
            // of storing null.
            case "wifi_ssid":{
                hashMap.put(key, options.getWifiInfo().getSsid());
            }break;
            case "camera_ota_pkg_version":{
                hashMap.put(key, options.getCameraOtaPkgVersion());
            }break;
            case "box_ota_pkg_version":{
                hashMap.put(key, options.getChargeBoxOtaPkgVersion());
            }break;
            case "camera_device_version":{
                hashMap.put(key, options.getCameraDeviceVersion());
            }break;
            case "wifi_password": {
                hashMap.put(key, options.getWifiInfo().getPwd());
            }break;
            case "wifi_channel": {
                hashMap.put(key, options.getWifiInfo().getChannel());
            }break;
            case "box_version":{
                hashMap.put(key, options.getChargeBoxVersion());
            }break;
            // box_bt_version is filled from getChargeBoxBleVersion, and box_version from
            // getChargeBoxVersion.
            case "box_bt_version":{
                hashMap.put(key, options.getChargeBoxBleVersion());
            }break;
            case "wifi_state":{
                hashMap.put(key, options.getWifiInfo().getState());
            }break;
            case "wifi_mode": {
                hashMap.put(key, options.getWifiInfo().getMode());
            }break;
            case "wifi_channel_country":{
                hashMap.put(key, options.getWifiChannelCounty());
            }break;
            case "wifi_channel_list":{
                hashMap.put(key, options.getWifiChannelList());
            }break;
           case "authorization_id":{
               hashMap.put(key, options.getAuthorizationID());
           }break;
           case "second_stream_res":{
              hashMap.put(key, options.getSecodStreamRes());
           }break;
            case "photo_sub_mode":{
                hashMap.put(key, options.getSubPhotoMode());
            }break;
            case "video_sub_mode":{
                hashMap.put(key, options.getSubVideoMode());
            }break;
            case "camera_type":{
                hashMap.put(key, options.getCameraType());
            }break;
            case "bt_remote_version": {
                hashMap.put(key, options.getRemoteVersion());
            }break;
            case "bt_remote_type":{
                hashMap.put(key, options.getRemoteType());
            }break;
            case "camera_ble_version":{
                hashMap.put(key, options.getCameraBleVersion());
            }break;
            case "main_video_encode_type":{
                hashMap.put(key, options.getMainVideoEncodeType());
            }break;
            case "video_encode_type":{
                hashMap.put(key, options.getVideoEncodeType());
            }break;
            case "sensor0_serial_vr360": {
                hashMap.put(key, options.getSensor0Serial());
            }break;
            case "sensor1_serial_vr360":{
                hashMap.put(key, options.getSensor1Serial());
            }break;
            // sensor_serial_vr180 reads getWideLensSerial rather than a numbered getter like the
            // two vr360 keys. sensor_serials has its own getter.
            case "sensor_serial_vr180":{
                hashMap.put(key, options.getWideLensSerial());
            }break;
            case "sensor_serials":{
                hashMap.put(key, options.getSensorSerials());
            }break;
            // is_selfie stores the result of isSelfie, the only is-prefixed getter in this switch.
            case "is_selfie":{
                hashMap.put(key, options.isSelfie());
            }break;
            case "camera_posture":{
                hashMap.put(key, options.getCameraPosture());
            }break;
            case "expect_output": {
                hashMap.put(key, options.getExpectOutputType());
            }break;
            case "focus_sensor":{
                hashMap.put(key, options.getFocusSensor());
            }
            break;
            case "gyro_time_stamp":{
                hashMap.put(key, options.getGyroTimestap());
            }
            break;
            case "sensor_type":{
                hashMap.put(key, options.getSensorType());
            }
            break;
            case "camera_language":{
                hashMap.put(key, options.getCameraLanguage());
            }
            break;
            case "offset_states":{
                hashMap.put(key, options.getOffsetState());
            }
            break;
            case "wifi_passwd_version":{
                hashMap.put(key, options.getWifiInfo().getPwdVersion());
            }
            break;
            case "uuid":{
                hashMap.put(key, options.getUUID());
            }
            break;
            case "bt_wakeup_sw":{
                hashMap.put(key, options.getBtWakeUpSwState());
            }
            break;
            case "dark_eis_enable_global":{
                hashMap.put(key, options.getDarkEisEnableGlobal());
            }
            break;
            case "metering_enable_global":{
                hashMap.put(key, options.getMeteringEnableGlobal());
            }
            break;
            // Each of the eight button_follow_options keys fetches getButtonFollowOptions() anew
            // and reads one value from it. A null result throws NullPointerException.
            case "button_follow_options-click":{
                hashMap.put(key, options.getButtonFollowOptions().getClick());
            }
            break;
            case "button_follow_options-double_click":{
                hashMap.put(key, options.getButtonFollowOptions().getDoubleClick());
            }
            break;
            case "button_follow_options-triple_click":{
                hashMap.put(key, options.getButtonFollowOptions().getTripleClick());
            }
            break;
            case "button_follow_options-long_press":{
                hashMap.put(key, options.getButtonFollowOptions().getLongPress());
            }
            break;
            case "button_follow_options-shutdown_click":{
                hashMap.put(key, options.getButtonFollowOptions().getShutdownClick());
            }
            break;
            case "button_follow_options-shutdown_double_click":{
                hashMap.put(key, options.getButtonFollowOptions().getShutdownDoubleClick());
            }
            break;
            case "button_follow_options-shutdown_triple_click":{
                hashMap.put(key, options.getButtonFollowOptions().getShutdownTripleClick());
            }
            break;
            case "button_follow_options-shutdown_long_press":{
                hashMap.put(key, options.getButtonFollowOptions().getShutdownLongPress());
            }
            break;
            // The _when_capture_start keys use their own getters, not the ones behind
            // camera_posture and chargebox_connected_state.
            case "camera_posture_when_capture_start":{
                hashMap.put(key, options.getCameraPostureWhenCaptureStart());
            }
            break;
            case "chargebox_connected_state_when_capture_start":{
                hashMap.put(key, options.getChargeBoxConnectedStateWhenCaptureStart());
            }
            break;
            // All six window_crop keys go through getWindowCropInfo(), and each stores one value
            // as its own map entry. Reading a full crop therefore takes six calls, e.g. src width
            // and src height under two separate keys.
            case "window_crop_src_width":{
                hashMap.put(key, options.getWindowCropInfo().getSrcWidth());
            }
            break;
            case "window_crop_src_height":{
                hashMap.put(key, options.getWindowCropInfo().getSrcHeight());
            }
            break;
            case "window_crop_dst_width":{
                hashMap.put(key, options.getWindowCropInfo().getDstWidth());
            }
            break;
            case "window_crop_dst_height":{
                hashMap.put(key, options.getWindowCropInfo().getDstHeight());
            }
            break;
            case "window_crop_offset_x":{
                hashMap.put(key, options.getWindowCropInfo().getOffsetX());
            }
            break;
            case "window_crop_offset_y":{
                hashMap.put(key, options.getWindowCropInfo().getOffsetY());
            }
            break;
            case "assistive_grid_enable":{
                hashMap.put(key, options.getAssistiveGridEnable());
            }
            break;
            case "freeframe_grid_enable":{
                hashMap.put(key, options.getFreeFrameGridEnable());
            }
            break;
            case "enableInternalSplicing":{
                hashMap.put(key, options.getInternalSplicingEnable());
            }
            break;
            case "offset_detected_type":{
                hashMap.put(key, options.getOffsetDetectedType());
            }
            break;
            case "heat_shell_type":{
                hashMap.put(key, options.getHeatShellType());
            }
            break;
            case "quick_reader_moving_flag":{
                hashMap.put(key, options.getQuickReaderMovingFlag());
            }
            break;
            case "has_crash":{
                hashMap.put(key, options.getHasCrash());
            }
            break;
            case "time_watermark_switch":{
                hashMap.put(key, options.getTimeWatermarkSwitch());
            }
            break;
            // All four dash_cam and disk keys go through getDashCamInfo(). disk_total_space and
            // disk_free_size are therefore not read from the storage_state getters.
            case "dash_cam_file_space":{
                hashMap.put(key, options.getDashCamInfo().getDashCamFileSpace());
            }
            break;
            case "dash_cam_loop_space":{
                hashMap.put(key, options.getDashCamInfo().getDashCamLoopSpace());
            }
            break;
            case "disk_total_space":{
                hashMap.put(key, options.getDashCamInfo().getDiskTotalSpace());
            }
            break;
            case "disk_free_size":{
                hashMap.put(key, options.getDashCamInfo().getDiskFreeSize());
            }
            break;
            // ptz_pano_save_switch is filled from getPanoSaveSwitch.
            case "ptz_pano_save_switch":{
                hashMap.put(key, options.getPanoSaveSwitch());
            }
            break;
            // check_bias_corrected stores the return of checkGyroBiasCorrected, the only
            // check-prefixed call in this switch.
            case "check_bias_corrected":{
                hashMap.put(key, options.checkGyroBiasCorrected());
            }
            break;
            // media_offset keys follow the same pattern as origin_offset, with v2 and v3 read from
            // getMediaOffsetv2 and getMediaOffsetv3.
            case "media_offset":{
                hashMap.put(key, options.getMediaOffset());
            }
            break;
            case "media_offset_v2":{
                hashMap.put(key, options.getMediaOffsetv2());
            }
            break;
            case "media_offset_v3":{
                hashMap.put(key, options.getMediaOffsetv3());
            }
            break;
            case "p2p_trans_status":{
                hashMap.put(key, options.getP2ptTransStatus());
            }
            break;
            case "media_time":{
                hashMap.put(key, options.getMediaTime());
            }
            break;
            // Last case. A key added to getAllOptions also needs a case here, otherwise its value
            // never reaches the map.
            case "rolling_shutter_time":{
                hashMap.put(key, options.getRollingShutterTime());
            }
            break;
        }
    }

    /**
     * 将 PhotoOptions 合并至另一个 PhotoOptions
     */
    public static void mergePhotoOptions(PhotoOptions options1,
                                   PhotoOptions options2,
                                   String key) {
        // Copies the one setting named by key from options2 into options1, so options2 is only
        // read and options1 is written. Swapping the arguments reverses the direction of the copy.
        // A key that matches no case does nothing, and options1's other settings are left
        // untouched.
        switch (key) {
            // Keys are matched exactly, including case. record_resolution copies the video
            // resolution pair.
            case "record_resolution": {
                options1.setVideoResolution(options2.getVideoResolution());
                break;
            }
            case "record_duration": {
                options1.setRecordDuration(options2.getRecordDuration());
                break;
            }
            case "photo_resolution": {
                options1.setPhotoResolution(options2.getPhotoResolution());
                break;
            }
            case "photo_hdr_type": {
                options1.setPhotoHdrType(options2.getPhotoHdrType());
                break;
            }
            case "photo_size_id": {
                options1.setPhotoSize(options2.getPhotoSize());
                break;
            }
            case "accelerate_frequency": {
                options1.setAccelerateFrequency(options2.getAccelerateFrequency());
                break;
            }
            case "photo_self_timer": {
                options1.setPhotoSelfTimer(options2.getPhotoSelfTimer());
                break;
            }
            case "meter_mode": {
                options1.setAEMeterMode(options2.getAEMeterMode());
                break;
            }
            case "face_optimize_mode": {
                options1.setFaceOptimizeMode(options2.getFaceOptimizeMode());
                break;
            }
            // The still-exposure program, ISO and shutter are copied together under the -program
            // key through one three-argument setter. This switch has no separate ISO or shutter
            // key.
            case "still_exposure_options-program": {
                options1.setStillExposureOption(options2.getStillExposureOptionProgram(),
                        options2.getStillExposureOptionISO(),
                        options2.getStillExposureOptionShutter());
                break;
            }
            // Video exposure is grouped the same way: this one key moves program, ISO and shutter
            // together.
            case "video_exposure_options-program": {
                options1.setVideoExposureOption(options2.getVideoExposureOptionProgram(),
                        options2.getVideoExposureOptionISO(),
                        options2.getVideoExposureOptionShutter());
                break;
            }
            case "zoom_scale": {
                options1.setZoomScale(options2.getZoomScale());
                break;
            }
            case "aeb_capture_num": {
                options1.setAEBCaptureNum(options2.getAEBCaptureNum());
                break;
            }
            case "max_rec_time": {
                options1.setMaxRecTime(options2.getMaxRecTime());
                break;
            }
            case "p3_switch": {
                options1.setP3Switch(options2.getP3Switch());
                break;
            }
            case "channel": {
                options1.setChannel(options2.getChannel());
                break;
            }
            case "flicker": {
                options1.setFlicker(options2.getFlicker());
                break;
            }
            case "burst_capture_num": {
                options1.setBurstCaptureNum(options2.getBurstCaptureNum());
                break;
            }
            case "render_distortion_correction": {
                options1.setRenderDistortionCorrection(options2.getRenderDistortionCorrection());
                break;
            }
            // render_vlp_fov copies two values in one case, the select FOV and the fixed FOV.
            case "render_vlp_fov": {
                options1.setRenderVlpSelectFov(options2.getRenderVlpSelectFov());
                options1.setRenderVlpFixedFov(options2.getRenderVlpFixedFov());
                break;
            }
            case "render_vlp_euler": {
                options1.setRenderVlpEuler(options2.getRenderVlpEuler());
                break;
            }
            case "render_vlp_action": {
                options1.setRenderVlpAction(options2.getRenderVlpAction());
                break;
            }
            case "render_vlp_res": {
                options1.setRenderVlpRes(options2.getRenderVlpRes());
                break;
            }
            // ptz_fov_factor maps to the RenderVlpZoom getter and setter.
            case "ptz_fov_factor": {
                options1.setRenderVlpZoom(options2.getRenderVlpZoom());
                break;
            }
            case "white_balance_value": {
                options1.setWhiteBalanceValue(options2.getWhiteBalanceValue());
                break;
            }
            case "burst_capture_time": {
                options1.setBurstCaptureTime(options2.getBurstCaptureTime());
                break;
            }
            // limit_time maps to the ResRecLimit getter and setter.
            case "limit_time": {
                options1.setResRecLimit(options2.getResRecLimit());
                break;
            }
            case "macrolens_switch": {
                options1.setMacroLensSwitch(options2.getMacroLensSwitch());
                break;
            }
            case "hdr_switch_status": {
                options1.setHdrSwitchStatus(options2.getHdrSwitchStatus());
                break;
            }
            case "i_log_switch": {
                options1.setILogSwitchStatus(options2.getILogSwitchStatus());
                break;
            }
            // log_mode_enable maps to the GammaMode getter and setter.
            case "log_mode_enable": {
                options1.setGammaMode(options2.getGammaMode());
                break;
            }
            case "video_iso_top_limit": {
                options1.setVideoISOTopLimit(options2.getVideoISOTopLimit());
                break;
            }
            case "video_selfie_mode": {
                options1.setVideoSelfieMode(options2.getVideoSelfieMode());
                break;
            }
            // This key is upper-case, unlike the rest, so a lower-case livephoto_mode would match
            // no case.
            case "LIVEPHOTO_MODE": {
                options1.setLivePhotoMode(options2.getLivePhotoMode());
                break;
            }
            case "raw_capture_type": {
                options1.setRawCaptureType(options2.getRawCaptureType());
                break;
            }
            case "remaining_time": {
                options1.setRemainingTime(options2.getRemainingTime());
                break;
            }
            case "exposure_bias": {
                options1.setExposureBias(options2.getExposureBias());
                break;
            }
            case "video_bitrate": {
                options1.setVideoBitrate(options2.getVideoBitrate());
                break;
            }
            case "focal_length_value": {
                options1.setFocalLengthValue(options2.getFocalLengthValue());
                break;
            }
            case "pano_exposure_mode": {
                options1.setPanoExposureMode(options2.getPanoExposureMode());
                break;
            }
            case "brightness": {
                options1.setBrightness(options2.getBrightness());
                break;
            }
            case "fov_type": {
                options1.setFovType(options2.getFovType());
                break;
            }
            case "metering_enable": {
                options1.setMeteringEnable(options2.getMeteringEnable());
                break;
            }
            case "sharpness": {
                options1.setSharpness(options2.getSharpness());
                break;
            }
            // beauty_switch and beauty_info are handled here but filtered out of
            // getAllPhotoOptions, so a loop over that list skips both.
            case "beauty_switch": {
                options1.setBeautySwitch(options2.getBeautySwitch());
                break;
            }
            case "white_balance": {
                options1.setWhiteBalance(options2.getWhiteBalance());
                break;
            }
            case "manual_meter_weights": {
                options1.setAEManualMeterWeight(options2.getAEManualMeterWeight());
                break;
            }
            case "cache_capture_num": {
                options1.setCacheCaptureNum(options2.getCacheCaptureNum());
                break;
            }
            // p3_extend_param maps to the P3ExternParam getter and setter.
            case "p3_extend_param": {
                options1.setP3ExternParam(options2.getP3ExternParam());
                break;
            }
            case "saturation": {
                options1.setSaturation(options2.getSaturation());
                break;
            }
            case "contrast": {
                options1.setContrast(options2.getContrast());
                break;
            }
            case "hue": {
                options1.setHue(options2.getHue());
                break;
            }
            case "cache_capture_enable": {
                options1.setCacheCaptureEnable(options2.getCacheCaptureEnable());
                break;
            }
            case "preview_mctf_enable": {
                options1.setPreviewMctfEnable(options2.getPreviewMctfEnable());
                break;
            }
            case "dark_eis_enable": {
                options1.setDarkEisEnable(options2.getDarkEisEnable());
                break;
            }
            case "color_recovery_switch": {
                options1.setColorRecoverySwitch(options2.getColorRecoverySwitch());
                break;
            }
            case "flowstate_level": {
                options1.setFlowStateLevel(options2.getFlowStateLevel());
                break;
            }
            case "flowstate_enable": {
                options1.setFlowStateEnable(options2.getFlowStateEnable());
                break;
            }
            case "flowstate_video_enable": {
                options1.setFlowStateVideoEnable(options2.getFlowStateVideoEnable());
                break;
            }
            case "flowstate_horizon_enable": {
                options1.setFlowstateHorizonEnable(options2.getFlowstateHorizonEnable());
                break;
            }
            // flow_state_level_by_cv5 is separate from flowstate_level, and each has its own
            // getter and setter pair.
            case "flow_state_level_by_cv5": {
                options1.setFlowStateLevelByCv5(options2.getFlowStateLevelByCv5());
                break;
            }
            case "preview_sport_level": {
                options1.setPreviewSportLevel(options2.getPreviewSportLevel());
                break;
            }
            case "preview_sport_mode_enable": {
                options1.setPreviewSportModeModeEnable(options2.getPreviewSportModeModeEnable());
                break;
            }
            case "starlapse_export_type": {
                options1.setStarLapseExportType(options2.getStarLapseExportType());
                break;
            }
            case "pure_video_enhance_type": {
                options1.setPureVideoEnhanceType(options2.getPureVideoEnhanceType());
                break;
            }
            case "beauty_info": {
                options1.setBeautyInfo(options2.getBeautyInfo());
                break;
            }
            // double_zoom maps to the UnDamageZoomEnable getter and setter.
            case "double_zoom": {
                options1.setUnDamageZoomEnable(options2.getUnDamageZoomEnable());
                break;
            }
        }
    }

    /**
     * 将 SINGLE_SENSOR_OPTIONS 合并至另一个 SINGLE_SENSOR_OPTIONS
     */
    public static void mergeSingleSensorOptions(MultiPhotoOptions options1,
                                          MultiPhotoOptions options2,
                                          String key) {
        // Copies one of four settings from options2 into options1, selected by key. Any other key
        // leaves options1 unchanged, including any key from getAllSingleSensorOptions that has no
        // case here.
        switch (key) {
            case "vision_type": {
                options1.setVisionType(options2.getVisionType());
                break;
            }
            case "dimension_type": {
                options1.setDimensionType(options2.getDimensionType());
                break;
            }
            case "resolution": {
                options1.setResolution(options2.getResolution());
                break;
            }
            // photography_flowstate is applied by passing options2's getFlowState value to
            // enableFlowState, not through a set-prefixed setter.
            case "photography_flowstate": {
                options1.enableFlowState(options2.getFlowState());
                break;
            }
        }
    }
}
