/*
 * Defines the string keys that name extra metadata entries, each a public static final String
 * whose value, not its field name, is the key actually used. These are compile-time constants, so
 * Java copies the values into every class that reads them; changing a value means recompiling
 * those classes, and a lookup by the new value will not find entries written under the old one.
 * The class holds only constants and has no behavior.
 */
package com.melsatra.graphicpath.render.source;

public class ExtraMetadataKey {

    public static final String kFileSceneInfoType = "file_scene_info_type";
    public static final String kFileSceneInfoIdentity = "file_scene_info_identity";
    public static final String kFileSceneInfoCaptureTimeStamp = "file_scene_info_capture_time_stamp";
    public static final String kFileCategory = "file_category";
    /**
     * The value drops the file_ prefix that the field name carries: the key is "sub_media_type",
     * and matching is on this exact string.
     */
    public static final String kFileSubMediaType = "sub_media_type";
    public static final String kFolderType = "folder_type";
    public static final String kFileType = "file_type";
    public static final String kFileSize = "file_size";
    public static final String kResolutionType = "resolution_type";
    public static final String kFileSplitType = "file_split_type";
    /**
     * kCloudVideoInfo and kCloudVideoType further down have different values, so they name
     * different entries.
     */
    public static final String kCloudVideoInfo = "cloud_video_info";

    /**
     * 双碗文件次序标志
     */
    public static final String kFileGroupInfoIdentify = "file_group_info_identify";

    /**
     * 双碗文件次序
     */
    public static final String kFileGroupInfoIndex = "file_group_info_index";

    /**
     * 文件夹分类id
     */
    public static final String kFolderInfoIdentify = "folder_info_identify";

    /**
     * 文件夹排列次序
     */
    public static final String kFolderInfoIndex = "folder_info_index";

    /**
     * 文件夹最大个数标志
     */
    public static final String kFolderInfoMaxNum = "folder_info_max_num";

    /**
     * Values follow no single style: most are lower snake_case, but some keep camelCase or a
     * leading b. The exact spelling and case must be kept, because a key that differs in one
     * character is a different key.
     */
    public static final String kAISwitchState = "ai_switch_state";
    public static final String kAudioTrackNum = "audio_track_num";
    /**
     * "bContinueRecord" is camelCase with a b prefix, unlike its neighbors; kBPausedRecord and
     * kBFavorite follow the same form.
     */
    public static final String kBContinueRecord = "bContinueRecord";
    public static final String kBatteryType = "battery_type";
    public static final String kBlendAngle = "blend_Angle";
    public static final String kExpectedPanoRatio = "expected_pano_ratio";
    public static final String kCaptureFovType = "capture_fov_type";
    public static final String kCaptureDistance = "capture_distance";
    public static final String kCaptureDimension = "capture_dimension";
    public static final String kCaptureRecommendStitchType = "capture_recommend_stitch_type";
    public static final String kCaptureFov = "capture_fov";
    public static final String kEditVersion = "edit_version";
    public static final String kExportTime = "export_time";
    public static final String kCloudVideoType = "cloud_video_type";
    public static final String kBHighLightEdited = "bHighLightEidted";
    public static final String kHighLightSource = "high_light_source";
    /**
     * The offset keys come in plain, 3d, V2, V3 and later V6 forms, each with an original_
     * counterpart. Every variant is a distinct string, so a value stored under one version's key
     * is not found under another's.
     */
    public static final String kOriginalOffset = "original_offset";
    public static final String kOriginalOffset3d = "original_offset_3d";
    public static final String kOriginalOffsetV2 = "original_offset_v2";
    public static final String kOriginalOffsetV3 = "original_offset_v3";
    public static final String kOffset = "offset";
    public static final String kOffsetV2 = "offset_v2";
    public static final String kOffsetV3 = "offset_v3";
    public static final String kFirstFrameTimestamp = "first_frame_timestamp";
    public static final String kLutFilter = "lut_filter";
    public static final String kFilter = "filter";
    public static final String kBeautifyFilter = "befilter";
    /**
     * kTimelapseInterval and kTimelapseIntervalMs further down are different keys, and only the
     * second value carries the ms suffix.
     */
    public static final String kTimelapseInterval = "timelapse_interval";
    public static final String kFileDimension = "file_dimension";
    public static final String kAudioTrackInfo = "audio_track_info";
    public static final String kIsRawGyro = "is_raw_gyro";
    public static final String kGuardDetectedType = "guard_detected_type";
    public static final String kEuler = "euler";
    /**
     * kThumbnailGyro and kThumbnailGyroInfo near the end of the class have distinct values, so
     * they refer to separate entries.
     */
    public static final String kThumbnailGyro = "thumbnail_gyro";
    public static final String kEnableEuler = "euler_enable";
    public static final String kGyroCalibrateMode = "gyro_calibrate_mode";
    public static final String kGyroFilterType = "gyro_filter_type";
    /**
     * The value is "gyro_type", which is shorter than the field name.
     */
    public static final String kGyroDeviceType = "gyro_type";
    public static final String kUavCameraMode = "uav_camera_mode";
    public static final String kIsDewarp = "is_dewarp";
    public static final String kStreamType = "stream_type";
    public static final String kCodecType = "codec_type";
    public static final String kIsPreRecord = "is_pre_record";
    /**
     * The value starts with a capital I, so a lookup with an all-lowercase string would not match
     * it.
     */
    public static final String kIsCuttingThumbnail = "Is_Cutting_Thumbnail";
    public static final String kIp = "ip";
    public static final String kFirstGpsTimestamp = "first_gps_timestamp";
    public static final String kThunmbnailStitchType = "thumbnail_stitch_type";
    public static final String kCaptureOffsetVersion = "capture_offset_version";
    public static final String kPhotoRot = "photo_rot";
    public static final String kBPausedRecord = "bPausedRecord";
    public static final String kGpsSources = "gps_sources";
    public static final String kGps = "gps";
    public static final String kFileRotate = "file_rotate";
    /**
     * kFileTotalTimeMs and kTotalTime are separate keys with separate values.
     */
    public static final String kFileTotalTimeMs = "file_total_time_ms";
    public static final String kSweepTime = "sweep_time";
    public static final String kIsFlowstateOnline = "is_flowstate_online";
    public static final String kPresetType = "preset_type";
    public static final String kEvoStatusId = "evo_status_id";
    public static final String kGyroDelayTime = "gyro_delay_time";
    public static final String kIsCaptureBeautySupport = "is_capture_beauty_support";
    public static final String kIsCaptureBeautyModeOn = "is_capture_beauty_mode_on";
    public static final String kWindowCropInfo = "window_crop_info";
    public static final String kWaterMarkType = "water_mark_type";
    public static final String kLogoType = "logo_type";
    public static final String kSerialNumber = "serial_number";
    public static final String kCreationTime = "creation_time";
    public static final String kCameraPosture = "cam_posture";
    public static final String kSceneType = "scene_type";
    public static final String kTotalFrames = "total_frames";
    public static final String kTotalTime = "total_time";
    public static final String kTimeScale = "time_scale";
    public static final String kAudioMode = "audio_mode";
    /**
     * Unlike the snake_case values around it, this value is the camelCase string
     * "expectOutputType".
     */
    public static final String kExpectOutputType = "expectOutputType";
    public static final String kImageTranslate = "image_translate";
    public static final String kImageStitchType = "image_stitch_type";
    public static final String kFileExpectFps = "file_expect_fps";
    public static final String kFileExpectBitrate = "file_expect_bitrate";
    public static final String kFwVersion = "fw_version";
    public static final String kThumbnailType = "thumbnail_type";
    public static final String kTriggerSource = "trigger_source";

    public static final String kFocusSensor = "focusSensor";
    public static final String kPureShotProcessType = "pureshot_process_type";
    public static final String kGammaMode = "gamma_mode";
    public static final String kIsSelfie = "is_selfie";
    public static final String kDirectionLockType = "direction_lock_type";
    public static final String kOrientation = "orientation";
    public static final String kAeState = "ae_state";
    public static final String kEvmapLevel = "evmap_level";
    public static final String kAeFlickerType = "aeflicker_type";
    public static final String kCameraType = "camera_type";
    public static final String kSharpenState = "sharpen_state";
    public static final String kDewarpType = "dewarp_type";
    /**
     * The trim values are "trim_start" and "trim_end"; the Ms unit in the field names does not
     * appear in the stored keys.
     */
    public static final String kTrimStartTimeMs = "trim_start";
    public static final String kTrimEndTimeMs = "trim_end";
    public static final String kBFavorite = "bFavorite";
    public static final String kAdjustFilters = "adjust_filters";
    public static final String kCoolingShellAlgoState = "cooling_shell_algo_state";
    public static final String kCoolingShellSelectedState = "cooling_shell_selected_state";
    public static final String kEvoStatusMode = "evo_status_mode";
    // offsetv6
    public static final String kOffsetV6 = "offset_v6";
    /**
     * Pairs with kOffsetV6 just above and follows the same original_ pattern as the earlier offset
     * versions.
     */
    public static final String kOriginalOffsetV6 = "original_offset_v6";
    public static final String kHdrIdentifier = "hdr_identifier";
    public static final String kBeautyInfo = "beauty_info";

    /**
     * kRemovePurpleFringing and kRemovePurple have different values, so each names its own entry
     * and neither aliases the other.
     */
    public static final String kRemovePurpleFringing = "remove_purple_fringing";
    public static final String kRemovePurple = "rm_purple";
    public static final String kFileDurationTailorTime = "file_duration_tailor_time";
    public static final String kOffsetConvertStates = "offset_convert_states";
    public static final String kTimelapseIntervalMs = "timelapse_interval_ms";
    public static final String kTimelapseStorageType = "timelaps_storage_type";
    public static final String kHdrState = "hdr_state";

    /**
     * kHdrProcessType is a separate key from kHdrState and kHdrIdentifier above.
     */
    public static final String kHdrProcessType = "hdr_process_type";
    public static final String kMCTFProcessType = "mctf_process_type";
    public static final String kTakeoverInfo = "takeover_info";
    public static final String kRawCaptureType = "raw_capture_type";

    public static final String kReprocessingType = "reprocessing_type";
    /**
     * Another camelCase value with a b prefix, kept exactly as written.
     */
    public static final String kBInsideEditorExport = "bInsideEditorExport";
    public static final String kThumbnailGyroInfo = "thumbnail_gyro_info";
    /**
     * A new key needs a value unlike every existing one, because two constants with the same
     * string would address the same entry.
     */
    public static final String kMediaDataRotateAngel = "media_data_rotate_angel";

}
