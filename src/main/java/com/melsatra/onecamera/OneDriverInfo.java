/*
 * Collects the string keys under which camera options are stored in and read from the OptionValues
 * map, grouped into three nested holders: general camera state, per-mode capture settings and
 * single-sensor mode settings. The values are exact map keys, and map lookups are case-sensitive,
 * so a constant and the literal a getter uses must stay identical character for character. Options
 * and MultiPhotoOptions look these keys up as string literals rather than through the constants.
 * Keys of grouped values join a group name and a field with a hyphen, as in
 * battery_status-battery_level. The outer class and each holder have private constructors and hold
 * no state, only constants.
 */
package com.melsatra.onecamera;

/**
 * Option keys of the camera protocol, one String constant per key.
 */
public final class OneDriverInfo {

    /**
     * Private, so the class is never instantiated and serves only as a namespace for the nested
     * holders.
     */
    private OneDriverInfo() {
    }

    /**
     * General options of the camera.
     */
    public static final class Options {
        /**
         * Every constant here is a compile-time String constant, so Java copies its value into
         * each class that uses it, and a changed value only reaches callers once they are
         * recompiled. Options reads the same keys as literals, for example getVideoWidth looks up
         * video_resolution-width, so a changed value must also be changed in that getter.
         */
        public static final String VIDEO_RESOLUTION_WIDTH = "video_resolution-width";
        public static final String VIDEO_RESOLUTION_HEIGHT = "video_resolution-height";
        public static final String VIDEO_RESOLUTION_FPS = "video_resolution-fps";
        /**
         * Holds the same string as PhotographyOptions.VIDEO_BITRATE, so putting either key into
         * one map writes the same entry; Options.getVideoBitrate reads that entry.
         */
        public static final String VIDEO_BITRATE = "video_bitrate";
        public static final String PHOTO_SIZE_WIDTH = "photo_size-width";
        public static final String PHOTO_SIZE_HEIGHT = "photo_size-height";
        public static final String ORIGIN_OFFSET = "origin_offset";
        /**
         * Options.getOriginOffsetv2 and getOriginOffsetv3 read ofigin_offset_v2 and
         * ofigin_offset_v3 with exactly this spelling, so these constants and those literals must
         * change together or the lookups return null.
         */
        public static final String OFIGIN_OFFSET_V2 = "ofigin_offset_v2";
        public static final String OFIGIN_OFFSET_V3 = "ofigin_offset_v3";
        public static final String IMAGE_FLICKER = "image_flicker";
        /**
         * Options returns each of the four battery_status-* values raw, or null when absent, and
         * never combines level and scale into a single figure.
         */
        public static final String BATTERY_STATUS_POWER_TYPE = "battery_status-power_type";
        public static final String BATTERY_STATUS_BATTERY_LEVEL = "battery_status-battery_level";
        public static final String BATTERY_STATUS_BATTERY_SCALE = "battery_status-battery_scale";
        public static final String BATTERY_STATUS_BATTERY_TYPE = "battery_status-battery_type";
        public static final String CHARGEBOX_CONNECTED_STATE = "chargebox_connected_state";
        public static final String CHARGEBOX_USB_CONNECTED_STATE = "chargebox_usb_connected_state";
        /**
         * The charging-box battery keys start with chargingbox_, while the connection keys above
         * start with chargebox_; Options maps both groups to getChargeBox* getters, so a lookup
         * must use the prefix written here.
         */
        public static final String CHARGINGBOX_BATTERY_STATUS_BATTERY_TYPE = "chargingbox_battery_status-battery_type";
        public static final String CHARGINGBOX_BATTERY_STATUS_POWER_TYPE = "chargingbox_battery_status-power_type";
        public static final String CHARGINGBOX_BATTERY_STATUS_BATTERY_LEVEL = "chargingbox_battery_status-battery_level";
        public static final String CHARGINGBOX_BATTERY_STATUS_BATTERY_SCALE = "chargingbox_battery_status-battery_scale";
        public static final String LOCAL_TIME = "local_time";
        public static final String TIME_ZONE_SECONDS_FROM_GMT = "time_zone_seconds_from_gmt";
        public static final String MUTE = "mute";
        public static final String SERIAL_NUMBER = "serial_number";
        public static final String LIVE_BROADCAST_STATUS = "live_broadcast_status";
        public static final String LIVE_BROADCAST_ERROR_CODE = "live_broadcast_error_code";
        public static final String CLOUD_IS_BUSY_STATUS = "cloud_is_busy_status";
        public static final String ACTIVATE_TIME = "activate_time";
        public static final String QUICK_CAPTURE_ENABLE = "quick_capture_enable";
        /**
         * Options returns each pressoptions-* key raw through its own getter, unlike the
         * button_follow_options-* keys below, which getButtonFollowOptions reads together as ints.
         */
        public static final String PRESSOPTIONS_CLICK = "pressoptions-click";
        public static final String PRESSOPTIONS_DOUBLECLICK = "pressoptions-doubleclick";
        public static final String PRESSOPTIONS_TRIPLECLICK = "pressoptions-tripleclick";
        public static final String PRESSOPTIONS_LONGPRESS = "pressoptions-longpress";
        public static final String PRESSOPTIONS_SHUTDOWN_CLICK = "pressoptions-shutdown_click";
        public static final String PRESSOPTIONS_SHUTDOWN_DOUBLE_CLICK = "pressoptions-shutdown_double_click";
        public static final String PRESSOPTIONS_SHUTDOWN_TRIPLE_CLICK = "pressoptions-shutdown_triple_click";
        public static final String PRESSOPTIONS_SHUTDOWN_LONG_PRESS = "pressoptions-shutdown_long_press";
        public static final String PRESSOPTIONS_SHUTDOWN_SHORT_PRESS = "pressoptions-shutdown_short_press";
        /**
         * Options hands back the storage_state-* values as raw objects, or null when absent, so
         * the caller must check their type before doing arithmetic on free or total space.
         */
        public static final String STORAGE_STATE_CARD_STATE = "storage_state-card_state";
        public static final String STORAGE_STATE_CARD_LOCATION = "storage_state-card_location";
        public static final String STORAGE_STATE_FREE_SPACE = "storage_state-free_space";
        public static final String STORAGE_STATE_TOTAL_SPACE = "storage_state-total_space";
        public static final String FIRMWAREREVISION = "firmwarerevision";
        /**
         * Options.getWifiInfo reads wifi_ssid and wifi_password as strings, defaulting to an empty
         * string, and wifi_channel, wifi_state, wifi_mode and wifi_passwd_version as ints,
         * defaulting to 0. wifi_channel_country and wifi_channel_list are left out of that object
         * and have raw getters of their own.
         */
        public static final String WIFI_SSID = "wifi_ssid";
        public static final String CAMERA_OTA_PKG_VERSION = "camera_ota_pkg_version";
        public static final String BOX_OTA_PKG_VERSION = "box_ota_pkg_version";
        public static final String CAMERA_DEVICE_VERSION = "camera_device_version";
        public static final String WIFI_PASSWORD = "wifi_password";
        public static final String WIFI_CHANNEL = "wifi_channel";
        public static final String BOX_VERSION = "box_version";
        public static final String BOX_BT_VERSION = "box_bt_version";
        public static final String WIFI_STATE = "wifi_state";
        public static final String WIFI_MODE = "wifi_mode";
        public static final String WIFI_CHANNEL_COUNTRY = "wifi_channel_country";
        public static final String WIFI_CHANNEL_LIST = "wifi_channel_list";
        public static final String AUTHORIZATION_ID = "authorization_id";
        public static final String SECOND_STREAM_RES = "second_stream_res";
        public static final String PHOTO_SUB_MODE = "photo_sub_mode";
        public static final String VIDEO_SUB_MODE = "video_sub_mode";
        public static final String CAMERA_TYPE = "camera_type";
        public static final String BT_REMOTE_VERSION = "bt_remote_version";
        public static final String BT_REMOTE_TYPE = "bt_remote_type";
        public static final String CAMERA_BLE_VERSION = "camera_ble_version";
        public static final String MAIN_VIDEO_ENCODE_TYPE = "main_video_encode_type";
        public static final String VIDEO_ENCODE_TYPE = "video_encode_type";
        /**
         * Options reads sensor0_serial_vr360, sensor1_serial_vr360, sensor_serial_vr180 and
         * sensor_serials through four separate raw getters and never merges them.
         */
        public static final String SENSOR0_SERIAL_VR360 = "sensor0_serial_vr360";
        public static final String SENSOR1_SERIAL_VR360 = "sensor1_serial_vr360";
        public static final String SENSOR_SERIAL_VR180 = "sensor_serial_vr180";
        public static final String SENSOR_SERIALS = "sensor_serials";
        /**
         * Options.isSelfie counts this key as true only when the stored value is Boolean.TRUE; a
         * missing key, the String "true" or the number 1 all give false.
         */
        public static final String IS_SELFIE = "is_selfie";
        public static final String CAMERA_POSTURE = "camera_posture";
        public static final String EXPECT_OUTPUT = "expect_output";
        public static final String FOCUS_SENSOR = "focus_sensor";
        public static final String GYRO_TIME_STAMP = "gyro_time_stamp";
        public static final String SENSOR_TYPE = "sensor_type";
        public static final String CAMERA_LANGUAGE = "camera_language";
        public static final String OFFSET_STATES = "offset_states";
        public static final String WIFI_PASSWD_VERSION = "wifi_passwd_version";
        public static final String UUID = "uuid";
        public static final String BT_WAKEUP_SW = "bt_wakeup_sw";
        public static final String DARK_EIS_ENABLE_GLOBAL = "dark_eis_enable_global";
        public static final String METERING_ENABLE_GLOBAL = "metering_enable_global";
        /**
         * Options.getButtonFollowOptions reads all eight button_follow_options-* keys as ints,
         * with 0 for a missing or non-numeric value.
         */
        public static final String BUTTON_FOLLOW_OPTIONS_CLICK = "button_follow_options-click";
        public static final String BUTTON_FOLLOW_OPTIONS_DOUBLE_CLICK = "button_follow_options-double_click";
        public static final String BUTTON_FOLLOW_OPTIONS_TRIPLE_CLICK = "button_follow_options-triple_click";
        public static final String BUTTON_FOLLOW_OPTIONS_LONG_PRESS = "button_follow_options-long_press";
        public static final String BUTTON_FOLLOW_OPTIONS_SHUTDOWN_CLICK = "button_follow_options-shutdown_click";
        public static final String BUTTON_FOLLOW_OPTIONS_SHUTDOWN_DOUBLE_CLICK = "button_follow_options-shutdown_double_click";
        public static final String BUTTON_FOLLOW_OPTIONS_SHUTDOWN_TRIPLE_CLICK = "button_follow_options-shutdown_triple_click";
        public static final String BUTTON_FOLLOW_OPTIONS_SHUTDOWN_LONG_PRESS = "button_follow_options-shutdown_long_press";
        public static final String CAMERA_POSTURE_WHEN_CAPTURE_START = "camera_posture_when_capture_start";
        public static final String CHARGEBOX_CONNECTED_STATE_WHEN_CAPTURE_START = "chargebox_connected_state_when_capture_start";
        /**
         * Options.getWindowCropInfo reads these six keys as ints, so a missing or non-numeric
         * value becomes 0 in the returned crop window.
         */
        public static final String WINDOW_CROP_SRC_WIDTH = "window_crop_src_width";
        public static final String WINDOW_CROP_SRC_HEIGHT = "window_crop_src_height";
        public static final String WINDOW_CROP_DST_WIDTH = "window_crop_dst_width";
        public static final String WINDOW_CROP_DST_HEIGHT = "window_crop_dst_height";
        public static final String WINDOW_CROP_OFFSET_X = "window_crop_offset_x";
        public static final String WINDOW_CROP_OFFSET_Y = "window_crop_offset_y";
        public static final String ASSISTIVE_GRID_ENABLE = "assistive_grid_enable";
        public static final String FREEFRAME_GRID_ENABLE = "freeframe_grid_enable";
        /**
         * Its value is camel case, unlike the snake-case keys around it, and
         * Options.getInternalSplicingEnable looks it up with this same casing.
         */
        public static final String ENABLEINTERNALSPLICING = "enableInternalSplicing";
        public static final String OFFSET_DETECTED_TYPE = "offset_detected_type";
        public static final String HEAT_SHELL_TYPE = "heat_shell_type";
        public static final String QUICK_READER_MOVING_FLAG = "quick_reader_moving_flag";
        public static final String HAS_CRASH = "has_crash";
        public static final String TIME_WATERMARK_SWITCH = "time_watermark_switch";
        /**
         * Options.getDashCamInfo reads these four keys as longs, so a value above
         * Integer.MAX_VALUE keeps its size, and a missing or non-numeric value becomes 0.
         */
        public static final String DASH_CAM_FILE_SPACE = "dash_cam_file_space";
        public static final String DASH_CAM_LOOP_SPACE = "dash_cam_loop_space";
        public static final String DISK_TOTAL_SPACE = "disk_total_space";
        public static final String DISK_FREE_SIZE = "disk_free_size";
        public static final String PTZ_PANO_SAVE_SWITCH = "ptz_pano_save_switch";
        /**
         * Options.checkGyroBiasCorrected returns true only for a stored Boolean.TRUE under this
         * key.
         */
        public static final String CHECK_BIAS_CORRECTED = "check_bias_corrected";
        /**
         * Options returns media_offset, media_offset_v2 and media_offset_v3 raw through three
         * separate getters, the same way it handles the origin offset keys above.
         */
        public static final String MEDIA_OFFSET = "media_offset";
        public static final String MEDIA_OFFSET_V2 = "media_offset_v2";
        public static final String MEDIA_OFFSET_V3 = "media_offset_v3";
        public static final String P2P_TRANS_STATUS = "p2p_trans_status";
        public static final String MEDIA_TIME = "media_time";
        public static final String ROLLING_SHUTTER_TIME = "rolling_shutter_time";

        /**
         * Private, like the other holder constructors, so each holder stays a plain collection of
         * constants.
         */
        private Options() {
        }
    }

    /**
     * Capture options of a photo or video mode.
     */
    public static final class PhotographyOptions {
        /**
         * Options has no named getter for these per-mode keys, so they are reached through
         * OptionValues.get and put with the key itself, and the stored value keeps whatever type
         * was put.
         */
        public static final String RECORD_RESOLUTION = "record_resolution";
        public static final String RECORD_DURATION = "record_duration";
        public static final String PHOTO_RESOLUTION = "photo_resolution";
        public static final String PHOTO_HDR_TYPE = "photo_hdr_type";
        public static final String PHOTO_SIZE_ID = "photo_size_id";
        public static final String ACCELERATE_FREQUENCY = "accelerate_frequency";
        public static final String PHOTO_SELF_TIMER = "photo_self_timer";
        public static final String METER_MODE = "meter_mode";
        public static final String FACE_OPTIMIZE_MODE = "face_optimize_mode";
        /**
         * These two exposure keys follow the same group-field hyphen form as the general keys, so
         * the whole string, hyphen included, is the map key.
         */
        public static final String STILL_EXPOSURE_OPTIONS_PROGRAM = "still_exposure_options-program";
        public static final String VIDEO_EXPOSURE_OPTIONS_PROGRAM = "video_exposure_options-program";
        public static final String ZOOM_SCALE = "zoom_scale";
        public static final String AEB_CAPTURE_NUM = "aeb_capture_num";
        public static final String MAX_REC_TIME = "max_rec_time";
        public static final String P3_SWITCH = "p3_switch";
        public static final String CHANNEL = "channel";
        public static final String FLICKER = "flicker";
        public static final String BURST_CAPTURE_NUM = "burst_capture_num";
        public static final String RENDER_DISTORTION_CORRECTION = "render_distortion_correction";
        public static final String RENDER_VLP_FOV = "render_vlp_fov";
        public static final String RENDER_VLP_EULER = "render_vlp_euler";
        public static final String RENDER_VLP_ACTION = "render_vlp_action";
        public static final String RENDER_VLP_RES = "render_vlp_res";
        public static final String PTZ_FOV_FACTOR = "ptz_fov_factor";
        public static final String WHITE_BALANCE_VALUE = "white_balance_value";
        public static final String BURST_CAPTURE_TIME = "burst_capture_time";
        public static final String LIMIT_TIME = "limit_time";
        public static final String MACROLENS_SWITCH = "macrolens_switch";
        public static final String HDR_SWITCH_STATUS = "hdr_switch_status";
        public static final String I_LOG_SWITCH = "i_log_switch";
        public static final String LOG_MODE_ENABLE = "log_mode_enable";
        public static final String VIDEO_ISO_TOP_LIMIT = "video_iso_top_limit";
        public static final String VIDEO_SELFIE_MODE = "video_selfie_mode";
        /**
         * Unlike its neighbours this value is upper case, and because map lookups are
         * case-sensitive it must be passed exactly as written.
         */
        public static final String LIVEPHOTO_MODE = "LIVEPHOTO_MODE";
        public static final String RAW_CAPTURE_TYPE = "raw_capture_type";
        public static final String REMAINING_TIME = "remaining_time";
        public static final String EXPOSURE_BIAS = "exposure_bias";
        /**
         * The same string as Options.VIDEO_BITRATE, so in one map both constants address a single
         * entry.
         */
        public static final String VIDEO_BITRATE = "video_bitrate";
        public static final String FOCAL_LENGTH_VALUE = "focal_length_value";
        public static final String PANO_EXPOSURE_MODE = "pano_exposure_mode";
        public static final String BRIGHTNESS = "brightness";
        public static final String FOV_TYPE = "fov_type";
        public static final String METERING_ENABLE = "metering_enable";
        public static final String SHARPNESS = "sharpness";
        public static final String BEAUTY_SWITCH = "beauty_switch";
        public static final String WHITE_BALANCE = "white_balance";
        public static final String MANUAL_METER_WEIGHTS = "manual_meter_weights";
        public static final String CACHE_CAPTURE_NUM = "cache_capture_num";
        public static final String P3_EXTEND_PARAM = "p3_extend_param";
        public static final String SATURATION = "saturation";
        public static final String CONTRAST = "contrast";
        public static final String HUE = "hue";
        public static final String CACHE_CAPTURE_ENABLE = "cache_capture_enable";
        public static final String PREVIEW_MCTF_ENABLE = "preview_mctf_enable";
        public static final String DARK_EIS_ENABLE = "dark_eis_enable";
        public static final String COLOR_RECOVERY_SWITCH = "color_recovery_switch";
        public static final String FLOWSTATE_LEVEL = "flowstate_level";
        public static final String FLOWSTATE_ENABLE = "flowstate_enable";
        public static final String FLOWSTATE_VIDEO_ENABLE = "flowstate_video_enable";
        public static final String FLOWSTATE_HORIZON_ENABLE = "flowstate_horizon_enable";
        public static final String FLOW_STATE_LEVEL_BY_CV5 = "flow_state_level_by_cv5";
        public static final String PREVIEW_SPORT_LEVEL = "preview_sport_level";
        public static final String PREVIEW_SPORT_MODE_ENABLE = "preview_sport_mode_enable";
        public static final String STARLAPSE_EXPORT_TYPE = "starlapse_export_type";
        public static final String PURE_VIDEO_ENHANCE_TYPE = "pure_video_enhance_type";
        public static final String BEAUTY_INFO = "beauty_info";
        public static final String DOUBLE_ZOOM = "double_zoom";

        private PhotographyOptions() {
        }
    }

    /**
     * Capture options of a mode in single-sensor shooting.
     */
    public static final class MultiVideoOptions {
        /**
         * These four keys are the ones MultiPhotoOptions reads and writes through its getters and
         * setters, from vision_type to photography_flowstate; the constants and those literals
         * must stay equal.
         */
        public static final String VISION_TYPE = "vision_type";
        public static final String DIMENSION_TYPE = "dimension_type";
        public static final String RESOLUTION = "resolution";
        /**
         * MultiPhotoOptions.enableFlowState stores its argument under this key as is, and
         * getFlowState returns it unchanged.
         */
        public static final String PHOTOGRAPHY_FLOWSTATE = "photography_flowstate";

        private MultiVideoOptions() {
        }
    }
}
