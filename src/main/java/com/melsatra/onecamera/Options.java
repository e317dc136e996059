/*
 * Wraps the camera's general option map, inherited from OptionValues, in named accessors for
 * battery, storage, time, Wi-Fi, buttons, sensors and offsets. Most getters return the stored
 * value raw, or null when the key is absent, and leave type checks to the caller. A few build
 * typed objects instead: the Wi-Fi, button, crop-window and dash-cam getters each pull several
 * keys through the private string, integer and longValue helpers, which turn absent or wrong-typed
 * values into an empty string or 0. Two boolean checks count a key as true only when it holds
 * Boolean.TRUE. Each key literal must equal its constant in OneDriverInfo.Options.
 */
package com.melsatra.onecamera;

import com.melsatra.onecamera.cameranotification.DashCamInfo;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;

import java.util.Map;

/**
 * The camera's general options (battery, storage, time, offsets...), held by option key.
 */
public class Options extends OptionValues {

    public Options() {
    }

    /**
     * Values by option key (see OneDriverInfo), as the camera sends them.
     */
    public Options(Map<String, Object> values) {
        // OptionValues copies the entries into its own map, so later changes to the caller's map
        // are not seen here; passing a null map makes putAll throw a NullPointerException.
        super(values);
    }

    /**
     * A missing key and a stored null both give an empty string; any other object gives its
     * toString, so a stored number 6 becomes "6".
     */
    private String string(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : "";
    }

    /**
     * Accepts any Number and narrows it with intValue: a Double 2.9 gives 2, and a Long above
     * Integer.MAX_VALUE wraps to a different int. A missing key or a non-Number such as the String
     * "6" gives 0, which callers cannot tell apart from a stored 0.
     */
    private int integer(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Follows the same rules as integer but keeps the full long range, so a value such as
     * 5000000000 survives intact; a Double is truncated toward zero and anything non-numeric gives
     * 0.
     */
    private long longValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /**
     * Like the other plain getters, this returns the stored object as is, or null when the key is
     * missing, with no type conversion.
     */
    public Object getVideoWidth() {
        return values.get("video_resolution-width");
    }

    public Object getVideoHeight() {
        return values.get("video_resolution-height");
    }

    public Object getVideoFPS() {
        return values.get("video_resolution-fps");
    }

    /**
     * Reads the same video_bitrate key that OneDriverInfo.PhotographyOptions.VIDEO_BITRATE names,
     * so it returns whatever was last stored under that string.
     */
    public Object getVideoBitrate() {
        return values.get("video_bitrate");
    }

    public Object getPhotoWidth() {
        return values.get("photo_size-width");
    }

    public Object getPhotoHeight() {
        return values.get("photo_size-height");
    }

    public Object getOriginOffset() {
        return values.get("origin_offset");
    }

    /**
     * Reads the key spelled ofigin_offset_v2, matching OneDriverInfo.Options.OFIGIN_OFFSET_V2;
     * getOriginOffsetv3 below reads ofigin_offset_v3 the same way.
     */
    public Object getOriginOffsetv2() {
        return values.get("ofigin_offset_v2");
    }

    public Object getOriginOffsetv3() {
        return values.get("ofigin_offset_v3");
    }

    public Object getImageFilcker() {
        return values.get("image_flicker");
    }

    public Object getBatteryStatusPowerType() {
        return values.get("battery_status-power_type");
    }

    public Object getBatteryStatusBatteryLevel() {
        return values.get("battery_status-battery_level");
    }

    public Object getBatteryStatusBatteryScale() {
        return values.get("battery_status-battery_scale");
    }

    public Object getBatteryStatusBatteryType() {
        return values.get("battery_status-battery_type");
    }

    public Object getChargeBoxConnectedState() {
        return values.get("chargebox_connected_state");
    }

    public Object getChargeBoxUsbConnectedState() {
        return values.get("chargebox_usb_connected_state");
    }

    /**
     * The four charge-box battery getters read keys with the chargingbox_ prefix, while the
     * connection getters above read keys with chargebox_.
     */
    public Object getChargeBoxBatteryStatusBatteryType() {
        return values.get("chargingbox_battery_status-battery_type");
    }

    public Object getChargeBoxBatteryStatusPowerType() {
        return values.get("chargingbox_battery_status-power_type");
    }

    public Object getChargeBoxBatteryStatusBatteryLevel() {
        return values.get("chargingbox_battery_status-battery_level");
    }

    public Object getChargeBoxBatteryStatusBatteryScale() {
        return values.get("chargingbox_battery_status-battery_scale");
    }

    public Object getLocalTime() {
        return values.get("local_time");
    }

    public Object getTimezoneSecodeFromGMT() {
        return values.get("time_zone_seconds_from_gmt");
    }

    public Object getMute() {
        return values.get("mute");
    }

    public Object getSN() {
        return values.get("serial_number");
    }

    public Object getCameraLiveStatus() {
        return values.get("live_broadcast_status");
    }

    public Object getCameraLiveErrorCode() {
        return values.get("live_broadcast_error_code");
    }

    public Object getCloudIsBusyStatus() {
        return values.get("cloud_is_busy_status");
    }

    public Object getActiveTime() {
        return values.get("activate_time");
    }

    public Object getQuickCaptureEnable() {
        return values.get("quick_capture_enable");
    }

    public Object getClickint() {
        return values.get("pressoptions-click");
    }

    public Object getDoubelClickint() {
        return values.get("pressoptions-doubleclick");
    }

    public Object getTripleClickint() {
        return values.get("pressoptions-tripleclick");
    }

    public Object getLongPressint() {
        return values.get("pressoptions-longpress");
    }

    public Object getShutdownClickint() {
        return values.get("pressoptions-shutdown_click");
    }

    public Object getShutdownDoubleClick() {
        return values.get("pressoptions-shutdown_double_click");
    }

    public Object getShutdownTripClick() {
        return values.get("pressoptions-shutdown_triple_click");
    }

    public Object getShutdownLongPress() {
        return values.get("pressoptions-shutdown_long_press");
    }

    public Object getShutdownShortPressint() {
        return values.get("pressoptions-shutdown_short_press");
    }

    public Object getStorageCardState() {
        return values.get("storage_state-card_state");
    }

    public Object getStorageCardLocation() {
        return values.get("storage_state-card_location");
    }

    public Object getStorageFreeSpace() {
        return values.get("storage_state-free_space");
    }

    public Object getStorageTotalSpace() {
        return values.get("storage_state-total_space");
    }

    public Object getFWVersion() {
        return values.get("firmwarerevision");
    }

    /**
     * The camera's Wi-Fi, from the wifi_* options.
     */
    public WifiInfo getWifiInfo() {
        // A new WifiInfo is built on each call from the current map, so changing the returned
        // object does not alter the stored options, and later puts do not update an earlier
        // result. With nothing stored, ssid and password come back as empty strings and the four
        // numbers as 0.
        WifiInfo info = new WifiInfo();
        info.setSsid(string("wifi_ssid"));
        info.setPwd(string("wifi_password"));
        // A channel stored as the Long 36 becomes the int 36, but the String "36" becomes 0.
        info.setChannel(integer("wifi_channel"));
        info.setState(integer("wifi_state"));
        info.setMode(integer("wifi_mode"));
        info.setPwdVersion(integer("wifi_passwd_version"));
        return info;
    }

    public Object getCameraOtaPkgVersion() {
        return values.get("camera_ota_pkg_version");
    }

    public Object getChargeBoxOtaPkgVersion() {
        return values.get("box_ota_pkg_version");
    }

    public Object getCameraDeviceVersion() {
        return values.get("camera_device_version");
    }

    public Object getChargeBoxVersion() {
        return values.get("box_version");
    }

    public Object getChargeBoxBleVersion() {
        return values.get("box_bt_version");
    }

    public Object getWifiChannelCounty() {
        return values.get("wifi_channel_country");
    }

    /**
     * This list is not part of getWifiInfo and comes back in whatever type was stored.
     */
    public Object getWifiChannelList() {
        return values.get("wifi_channel_list");
    }

    public Object getAuthorizationID() {
        return values.get("authorization_id");
    }

    public Object getSecodStreamRes() {
        return values.get("second_stream_res");
    }

    public Object getSubPhotoMode() {
        return values.get("photo_sub_mode");
    }

    public Object getSubVideoMode() {
        return values.get("video_sub_mode");
    }

    public Object getCameraType() {
        return values.get("camera_type");
    }

    public Object getRemoteVersion() {
        return values.get("bt_remote_version");
    }

    public Object getRemoteType() {
        return values.get("bt_remote_type");
    }

    public Object getCameraBleVersion() {
        return values.get("camera_ble_version");
    }

    public Object getMainVideoEncodeType() {
        return values.get("main_video_encode_type");
    }

    public Object getVideoEncodeType() {
        return values.get("video_encode_type");
    }

    public Object getSensor0Serial() {
        return values.get("sensor0_serial_vr360");
    }

    public Object getSensor1Serial() {
        return values.get("sensor1_serial_vr360");
    }

    public Object getWideLensSerial() {
        return values.get("sensor_serial_vr180");
    }

    public Object getSensorSerials() {
        return values.get("sensor_serials");
    }

    /**
     * Only a stored Boolean.TRUE counts; a missing key, Boolean.FALSE, the String "true" or the
     * Integer 1 all return false.
     */
    public boolean isSelfie() {
        return Boolean.TRUE.equals(values.get("is_selfie"));
    }

    public Object getCameraPosture() {
        return values.get("camera_posture");
    }

    public Object getExpectOutputType() {
        return values.get("expect_output");
    }

    public Object getFocusSensor() {
        return values.get("focus_sensor");
    }

    public Object getGyroTimestap() {
        return values.get("gyro_time_stamp");
    }

    public Object getSensorType() {
        return values.get("sensor_type");
    }

    public Object getCameraLanguage() {
        return values.get("camera_language");
    }

    public Object getOffsetState() {
        return values.get("offset_states");
    }

    public Object getUUID() {
        return values.get("uuid");
    }

    public Object getBtWakeUpSwState() {
        return values.get("bt_wakeup_sw");
    }

    public Object getDarkEisEnableGlobal() {
        return values.get("dark_eis_enable_global");
    }

    public Object getMeteringEnableGlobal() {
        return values.get("metering_enable_global");
    }

    /**
     * What the camera's buttons do, from the button_follow_options-* options.
     */
    public ButtonFollowOptions getButtonFollowOptions() {
        // Each of the eight button_follow_options-* keys goes through integer, so an absent key
        // sets that action to 0; the pressoptions-* getters above are separate and return raw
        // values.
        ButtonFollowOptions options = new ButtonFollowOptions();
        options.setClick(integer("button_follow_options-click"));
        options.setDoubleClick(integer("button_follow_options-double_click"));
        options.setTripleClick(integer("button_follow_options-triple_click"));
        options.setLongPress(integer("button_follow_options-long_press"));
        options.setShutdownClick(integer("button_follow_options-shutdown_click"));
        options.setShutdownDoubleClick(integer("button_follow_options-shutdown_double_click"));
        options.setShutdownTripleClick(integer("button_follow_options-shutdown_triple_click"));
        options.setShutdownLongPress(integer("button_follow_options-shutdown_long_press"));
        return options;
    }

    public Object getCameraPostureWhenCaptureStart() {
        return values.get("camera_posture_when_capture_start");
    }

    public Object getChargeBoxConnectedStateWhenCaptureStart() {
        return values.get("chargebox_connected_state_when_capture_start");
    }

    /**
     * The single-lens crop window, from the window_crop_* options.
     */
    public WindowCropInfo getWindowCropInfo() {
        // All six crop figures default to 0 when absent, so with no crop data stored this returns
        // a window of zero size and offset rather than null.
        WindowCropInfo info = new WindowCropInfo();
        info.setSrcWidth(integer("window_crop_src_width"));
        info.setSrcHeight(integer("window_crop_src_height"));
        info.setDstWidth(integer("window_crop_dst_width"));
        info.setDstHeight(integer("window_crop_dst_height"));
        info.setOffsetX(integer("window_crop_offset_x"));
        info.setOffsetY(integer("window_crop_offset_y"));
        return info;
    }

    public Object getAssistiveGridEnable() {
        return values.get("assistive_grid_enable");
    }

    public Object getFreeFrameGridEnable() {
        return values.get("freeframe_grid_enable");
    }

    public Object getInternalSplicingEnable() {
        // The key is camel case, enableInternalSplicing, matching
        // OneDriverInfo.Options.ENABLEINTERNALSPLICING.
        return values.get("enableInternalSplicing");
    }

    public Object getOffsetDetectedType() {
        return values.get("offset_detected_type");
    }

    public Object getHeatShellType() {
        return values.get("heat_shell_type");
    }

    public Object getQuickReaderMovingFlag() {
        return values.get("quick_reader_moving_flag");
    }

    public Object getHasCrash() {
        return values.get("has_crash");
    }

    public Object getTimeWatermarkSwitch() {
        return values.get("time_watermark_switch");
    }

    /**
     * The dash-cam storage figures, from the dash-cam options.
     */
    public DashCamInfo getDashCamInfo() {
        // Uses longValue rather than integer so space figures above Integer.MAX_VALUE are not
        // wrapped; each absent figure becomes 0.
        DashCamInfo info = new DashCamInfo();
        info.setDashCamFileSpace(longValue("dash_cam_file_space"));
        info.setDashCamLoopSpace(longValue("dash_cam_loop_space"));
        info.setDiskTotalSpace(longValue("disk_total_space"));
        info.setDiskFreeSize(longValue("disk_free_size"));
        return info;
    }

    public Object getPanoSaveSwitch() {
        return values.get("ptz_pano_save_switch");
    }

    /**
     * Follows the same rule as isSelfie: true only for a stored Boolean.TRUE under
     * check_bias_corrected.
     */
    public boolean checkGyroBiasCorrected() {
        return Boolean.TRUE.equals(values.get("check_bias_corrected"));
    }

    public Object getMediaOffset() {
        return values.get("media_offset");
    }

    public Object getMediaOffsetv2() {
        return values.get("media_offset_v2");
    }

    public Object getMediaOffsetv3() {
        return values.get("media_offset_v3");
    }

    public Object getP2ptTransStatus() {
        return values.get("p2p_trans_status");
    }

    public Object getMediaTime() {
        return values.get("media_time");
    }

    /**
     * Returned raw like the media-offset values above, with no unit conversion applied.
     */
    public Object getRollingShutterTime() {
        return values.get("rolling_shutter_time");
    }
}
