/*
 * Groups fixed keys and numeric codes in nested static classes so other code can refer to them by
 * name: string keys for debug switches, the app's own error codes, and error values reported by
 * FFmpeg, POSIX calls and curl. Nothing here is computed or mutable, since every member is a
 * public static final constant, so changing a value changes whatever is stored under it or
 * compared against it. Error codes are negative, with 0 meaning success. The one positive value in
 * ErrorCode is a notification type rather than an error.
 */
package com.melsatra.insta360.basemedia.util;

public class MediaConstants {

  /**
   * Keys under which debug switches and values are saved and read back. A saved value is found
   * only by the exact key string, not by the field name, so editing a literal loses access to
   * values saved earlier, while renaming a field does not.
   */
  public static class SharePreferenceKey {

    // 调试选项 - 开启全局颜色调整
    public static final String DEBUG_PARAMS_FORCE_ENABLED_COLOR_ADJUST = "debug_params_force_enabled_color_adjust";

    /**
     * Like most keys here, the string is the field name in lower case, which makes searching for
     * either one find the other.
     */
    public static final String DEBUG_PARAMS_FORCE_ENABLED_COPY_MODE = "debug_params_force_enabled_copy_mode";
    // 调试选项 - 优先使用 TextureView 渲染视频
    public static final String DEBUG_PARAMS_FORCE_ENABLED_TEXTURE_VIEW = "debug_params_force_enabled_texture_view";

    /**
     * Has no descriptive comment like its neighbours; its meaning comes only from where the key is
     * read.
     */
    public static final String DEBUG_PARAMS_FORCE_ENABLED_RENDER_SWEEPY = "debug_params_force_enabled_render_sweepy";
    // 调试选项 - 强制播放启用 AI 降噪功能
    public static final String DEBUG_PARAMS_FORCE_PLAYER_AUDIO_AI_DENOISE_ENABLE = "debug_params_player_ai_denoise";
    // 调试选项 - 强制播放启用 人声增强 功能
    public static final String DEBUG_PARAMS_FORCE_PLAYER_AUDIO_VOICE_ENHANCEMENT_ENABLE = "debug_params_player_voice_enhancement";
    // 调试选项 - 强制播放使用 ambisonic 音效
    public static final String DEBUG_PARAMS_FORCE_PLAYER_AUDIO_AMBISONIC_ENABLE = "debug_params_player_ambisonic_enable";
    // 调试选项 - 区块降噪数值
    public static final String SETTING_DEBUG_PREVIEW_BLOCK_DENOISE_VALUE = "setting_debug_preview_block_denoise_value";

    /**
     * The longest key here; the string is the full field name in lower case.
     */
    public static final String DEBUG_PROGRESS_THUMB_ACTIVE_CRASH_WITH_NOT_IN_TRIM_RANGE = "debug_progress_thumb_active_crash_with_not_in_trim_range";

    public static final String DEBUG_PARAMS_FORCE_ENABLED_DYNAMIC_STITCH = "debug_params_force_enabled_dynamic_stitch";

    public static final String DEBUG_PARAMS_FORCE_ENABLED_IMAGE_FUSION = "debug_params_force_enabled_image_fusion";

    public static final String DEBUG_PARAMS_DEEP_TRACK_NEW_SOLUTION = "debug_params_deep_track_new_solution";

    /**
     * Still resolves to the same key, so values saved under it stay readable; callers only get a
     * compiler deprecation warning.
     */
    @Deprecated
    public static final String SETTING_DEBUG_CHECK_RECORD_CONFLICT = "setting_debug_check_record_conflict";
  }

  /**
   * Integer results for app operations, with OK (0) as success and everything else negative. No
   * two values in this class are equal, so all of them can appear together as switch case labels.
   * Values fall loosely into numeric bands, but the comment headers do not always match the band a
   * value belongs to.
   */
  public static class ErrorCode {

    // common
    public static final int OK = 0; // 成功
    public static final int ERROR = -9999; // 失败
    /**
     * Listed under the common header, yet its value -10015 fills the gap in the player sequence
     * between -10014 and -10016, so a new player code must skip it.
     */
    public static final int PREVIOUS_OPERATION_NOT_STOPED = -10015; // 同类的上一个事件操作未完成

    // permit register
    public static final int PERMIT_REGISTER_FAIL_THREAD_INTERRUPT = -20000; // 权限注册时线程中断
    /**
     * The permit-register group uses the -200xx band and counts down from -20000.
     */
    public static final int PERMIT_REGISTER_FAIL_WAIT_TIME_OUT = -20001; // 权限注册等待超时
    public static final int PERMIT_REGISTER_CANCEL = -20002; // 权限注册被取消

    // player
    public static final int PLAYER_LOAD_STABILIZER_FAIL = -10000; // 资源加载失败
    /**
     * Player codes count down from -10000 to -10016, one per failure.
     */
    public static final int PLAYER_TERMINATED_BY_WORK_REFERENCE_RELEASABLE = -10001; // 关联Work无法引用
    public static final int PLAYER_SMART_TRACK_INIT_FAILED = -10002; // AI追踪初始化失败
    public static final int RENDER_GPU_TEXTURE_SIZE_NOT_SUPPORT = -10003; // 渲染 GPU 纹理 大小不支持
    public static final int PLAYER_INIT_FLASH_FAIL = -10004; // 播放器初始化失败
    public static final int RENDER_ENV_INVALID = -10005; // 渲染环境无效
    // 截图回调StateSubject不存在
    public static final int RECORD_CALLBACK_STATE_POINT_PROVIDER_NULL = -10006;
    // 模型更新中屏幕截图失败
    public static final int PLAYER_SCREEN_CAPTURE_FAIL_FOR_MODEL_UPDATING = -10007;
    // 加载已取消
    public static final int PLAYER_LOAD_CANCEL = -10008;
    // Project参数为空
    public static final int PLAYER_FAIL_PROJECT_PARAMS_NULL = -10009;
    // Play参数为空
    public static final int PLAYER_FAIL_PLAY_PARAMS_NULL = -10010;
    // Life Cycle为空
    public static final int PLAYER_FAIL_LIFE_CYCLE_NULL = -10011;
    // 录制切换时，变更频率过快导致Start失败
    public static final int RECORD_FAIL_BY_QUICK_STOP = -10012;
    // 截图时无镜头图源数据
    public static final int PLAYER_CAPTURE_FAIL_NULL = -10013;
    // 播放器截图模块不存在
    public static final int PLAYER_CAPTURE_FAIL = -10014;
    // 当前播放器Transform Provider不存在，导出参数信息无法保持一致
    public static final int TRANSFORM_PROVIDER_NULL = -10016;


    // core
    public static final int AI_ANALYSE_CANCEL = -33004; // AI 分析取消
    /**
     * Sits with AI_ANALYSE_CANCEL in the -330xx band, which no other group in this class uses.
     */
    public static final int AI_LOAD_STABILIZER_FAIL = -33005; // 本地AI渲染依赖加载失败

    // gallery
    public static final int WORK_GPS_LOAD_FAIL = -23000; // gps 加载失败
    /**
     * Gallery work-loading codes count down from -23000; the sequence continues at -23007 further
     * down and into the render group.
     */
    public static final int WORK_THUMBNAIL_LOAD_FAIL = -23001; // 缩略图 加载失败
    public static final int WORK_EXTRA_DATA_LOAD_FAIL = -23002; // extra信息 加载失败
    public static final int WORK_LRV_EXTRA_DATA_LOAD_FAIL = -23003; // lrv extra信息 加载失败
    public static final int WORK_THUMBNAIL_LOAD_CAMERA_DISCONNECT_FAIL = -23004; // wifi缩略图 加载失败
    public static final int WORK_THUMBNAIL_LOAD_USB_DISCONNECT_FAIL = -23005; // usb缩略图 加载失败
    public static final int WORK_HIGH_LIGHT_LOAD_FAIL = -23006;
    /**
     * Listed with the gallery codes, but -31020 to -31023 continue the editor's -310xx sequence
     * after -31019. A new editor code therefore starts at -31024, not -31020.
     */
    public static final int LOAD_WORK_CLOUD_THUMBNAIL_FAILED = -31020; // 缩略图 加载失败
    public static final int LOAD_WORK_CLOUD_THUMBNAIL_URL_EMPTY = -31021; // 缩略图 加载失败
    /**
     * Continues the -230xx gallery sequence after -23006, even though it sits among the -310xx
     * thumbnail codes.
     */
    public static final int PLAYER_LOAD_PROPOSAL_FAIL = -23007; // 播放分析参数加载失败 无法执行自动追踪
    public static final int LOAD_THUMBNAIL_CANCEL = -31022; // 缩略图 加载被取消
    public static final int LOAD_THUMBNAIL_TIMEOUT = -31023; // 缩略图 加载超时

    // editor
    public static final int EXPORT_ALREADY_EXPORTING = -31000; // 导出中

    /**
     * The editor group counts down from -31000 to -31019 without gaps.
     */
    public static final int EXPORT_SAVE_VIDEO_FRAME_ERROR = -31001; // 导出保存视频帧失败
    public static final int EXPORT_RENAME_FAIL = -31002; // 导出文件重命名失败
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_WORK_INVALID = -31003; // 加载缩略图进行拼接缩略图失败，Work关联失效
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_STITCH_DUAL_STREAM_EXCEPTION = -31004; // 合成多拼缩略图发生异常
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_SAVE_EXCEPTION = -31005; // 保存图片和释放资源时出现异常
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_CANCEL = -31006; // 缩略图加载被取消
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_WORK_NO_EXTRA_THUMB = -31007; // 加载缩略图进行拼接，缺少拼接参数
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_WORK_NO_OFFSET = -31008; // 加载缩略图进行拼接，缺少offset参数
    public static final int GENERATE_THUMBNAIL_LOAD_EXTRA_THUMBNAIL_WORK_WIDTH_HEIGHT_ZERO = -31009; // 加载缩略图进行拼接失败，宽高为0
    public static final int EXPORT_LOAD_EXTRA_INFO_CANCEL = -31010; // 导出加载额外信息时，长期等待取消
    public static final int EXPORT_LOAD_STABILIZER_FAIL = -31011; // 导出加载防抖文件时失败
    /**
     * Shares its wording with PLAYER_TERMINATED_BY_WORK_REFERENCE_RELEASABLE but has a different
     * value, so the two can be told apart by number.
     */
    public static final int EXPORT_TERMINATED_BY_WORK_REFERENCE_RELEASABLE = -31012; // 导出关联Work无法引用
    public static final int GENERATE_THUMBNAIL_SUB_THUMBNAIL_CENTER_CROP_FAILED = -31013; // 加载缩略图进行拼接，分割子缩略图中心裁切失败
    public static final int GENERATE_THUMBNAIL_STITCHED_THUMBNAIL_SAVE_FAILED = -31014; // 生成的拼接缩略图保存磁盘为文件失败
    public static final int LOAD_WORK_THUMBNAIL_FAILED = -31015; // 缩略图 加载失败
    public static final int EXPORT_POST_EXECUTE_FAILED = -31016; // 导出分析后执行失败
    public static final int EXPORT_ORIGIN_THUMBNAIL_LRV_MISS_ERROR = -31017; // 原样导出模式下，lrv文件缺失
    public static final int EXPORT_ORIGIN_THUMBNAIL_LRV_LOAD_FAILED = -31018; // 导出时，加载lrv缩略图失败
    public static final int EXPORT_VIDEO_TO_IMAGE_SEQUENCE_CANCEL = -31019; // 取消视频拆图

    // render
    public static final int EXPORT_LOAD_STABILIZER_RES_FAIL = -23008; // stabilizer 加载失败
    /**
     * With -23008 above, the render group continues the -230xx band used by the gallery codes.
     */
    public static final int PRECOMPUTE_LOAD_STABILIZER_NOT_VALID = -23009; // stabilizer 预合成结果无效

    // share
    public static final int SHARE_AKIKO_MOVE_PERMISSION_ERROR = -24001; // 分享权限问题
    /**
     * The share group uses its own -240xx band, starting at -24001 rather than -24000.
     */
    public static final int SHARE_AKIKO_CACHE_MOVE_TO_DCIM_NO_SPACE = -24002; // 分享转存空间不足
    public static final int SHARE_AKIKO_CACHE_MOVE_TO_DCIM_ERROR = -24003; // 分享转存空间失败

    // core convert
    public static final int TRANSCODE_ERROR_ORIGINAL_EXPORT_LENGTH_NOT_ONE = -15065;
    /**
     * The core convert codes count down from -15062 to -15065 but are listed in the reverse order.
     */
    public static final int TRANSCODE_ERROR_REMUX_PANO_INFO_RENAME_FAILED = -15064;//对一路原片重新添加panoinfo时文件重命名错误
    public static final int TRANSCODE_ERROR_REMUX_PANO_INFO_FAILED = -15063;//对一路原片重新添加panoinfo时发生错误
    public static final int TRANSCODE_ERROR_UNKNOWN = -15062;//未知错误
    // editor export

    public static final int EXPORT_OPEN_HARDWARE_ENCODE_FAIL = -13021;
    /**
     * The export codes are not listed in numeric order: -13016 to -13024 are spread across this
     * group and the shadow export group.
     */
    public static final int EXPORT_TIMEOUT = -13016;
    public static final int EXPORT_CANCEL = -13017;
    public static final int EXPORT_GPU_TEXTURE_NOT_SUPPORT = -13020;

    // shadow export
    public static final int SHADOW_EXPORT_PREPARE_EXPORT_INFO_FAIL = -13019;
    /**
     * Shadow export codes sit in the same -130xx band as the export codes and are interleaved with
     * them: -13018 and -13019 here, with -13020 and -13021 above.
     */
    public static final int SHADOW_EXPORT_INIT_SHADOW_CLONE_FAIL = -13018;
    public static final int SHADOW_EXPORT_FAIL_TARGET_TIME_NULL = -13022;
    public static final int SHADOW_EXPORT_PREPRARE_FRAME_EXPORTER_FAIL = -13023;
    public static final int SHADOW_EXPORT_INPUT_TARGET_FAIL = -13024;

    // stop motion export
    public static final int STOP_MOTION_SELECT_POSE_CLIP_NULL = -13025;
    /**
     * The stop-motion group uses -13025 to -13028, while -13029 at its end is named for shadow
     * export.
     */
    public static final int STOP_MOTION_SELECT_CLIP_NOT_MATCH = -13026;
    public static final int STOP_MOTION_SELECT_LOAD_STABILIZER_FAIL = -13027;
    public static final int STOP_MOTION_SELECT_KEY_NULL = -13028;
    public static final int SHADOW_EXPORT_TRACK_TARGET_EMPTY = -13029;

    //image denoise export
    public static final int IMAGE_DENOISE_BITMAP_COMPRESS_FAIL = -13030;
    /**
     * From here on the codes run without gaps from -13030 to -13048, mixing image denoise, video
     * export and image export failures.
     */
    public static final int EXPORT_ERROR_FRAME_EXPORTER_PREPARE_FAILED = -13031;
    public static final int IMAGE_DENOISE_BITMAP_DECODE_FAIL = -13032;
    public static final int EXPORT_REVERSE_PARSE_VIDEO_FAIL = -13033;
    public static final int EXPORT_DUAL_STREAM_FRAME_FORMAT_DIFFERENT = -13034;
    public static final int EXPORT_THUMBNAIL_ERROR_STABILIZER_UPDATE = -13035;
    /**
     * Each of the *_0 codes names a single export field. A check can therefore report which value
     * was zero instead of a generic failure.
     */
    public static final int EXPORT_VIDEO_FPS_0 = -13036;
    public static final int EXPORT_VIDEO_BITRATE_0 = -13037;
    public static final int EXPORT_VIDEO_WIDTH_0 = -13038;
    public static final int EXPORT_VIDEO_HEIGHT_0 = -13039;
    public static final int EXPORT_DENOISE_MODEL_NULL = -13040;
    public static final int EXPORT_VIDEO_SOURCE_FPS_0 = -13041;
    public static final int EXPORT_VIDEO_SOURCE_DURATION_0 = -13042;
    public static final int EXPORT_IMAGE_DENOISE_FILE_MOVE_ERROR = -13043;
    public static final int EXPORT_LOAD_AAA_DATA_FAILED = -13044;
    public static final int EXPORT_CREATE_BLOCK_DENOISE_DATA_FAILED = -13045;
    public static final int EXPORT_IMAGE_WIDTH_0 = -13046;
    public static final int EXPORT_IMAGE_HEIGHT_0 = -13047;
    public static final int EXPORT_URL_NULL = -13048;

    /**
     * Positive, unlike every error code in this class, so a test such as code < 0 will not treat
     * it as a failure. It is not an error code but a notification type placed in this class.
     */
    public static final int NOTIFY_TYPE_NEXT_VIDEO = 300;     //可以开始分析下一段了

  }

  /**
   * FFmpeg的错误码
   */
  public static class ArvMediaConstants {

    /**
     * Domain label for the codes in this class; the integers alone do not show which library
     * reported them.
     */
    public static final String DOMAIN_FFMPEG_ERROR = "com.cyvenor.bmg.avmedia";

    // ----- POSIX ERROR CODE -----
    /**
     * 空间不足(errno.h 28 No space left on device)
     */
    public static final int AVERROR_ENOSPC = -28;
    /**
     * IO操作错误(errno.h 5 Input/output error)
     */
    public static final int IO_ERROR = -5;
    /**
     * 无效操作(errno.h 22 Invalid argument)
     */
    public static final int INVALID_ARGUMENT = -22;

    /**
     * 内存错误(errno.h 12 Cannot allocate memory)
     */
    public static final int OUT_OF_MEMORY = -12;
    /**
     * 组包异常
     */
    public static final int INVALID_PACKET_SIZE = -57012103;

    /**
     * 连接被重置
     */
    public static final int AVERROR_ECONNRESET = -104;
    /**
     * 无法到达目标地址
     */
    public static final int AVERROR_EHOSTUNREACH = -113;
    /**
     * 网络无法到达
     */
    public static final int AVERROR_ENETUNREACH = -101;
    /**
     * SOCKET连接超时(errno.h 110 Connection timed out)
     */
    public static final int AVERROR_ETIMEDOUT = -110;


    // ----- DEFINE FFMPEG ERROR CODE -----

    /**
     * HTTP请求错误(400 Bad Request)
     */
    public static final int AVERROR_HTTP_BAD_REQUEST = -808465656;
    /**
     * HTTP请求错误(401 Unauthorized)
     */
    public static final int AVERROR_HTTP_UNAUTHORIZED = -825242872;
    /**
     * HTTP请求错误(403 Forbidden)
     */
    public static final int AVERROR_HTTP_FORBIDDEN = -858797304;
    /**
     * HTTP请求错误(404 Not Found)
     */
    public static final int AVERROR_HTTP_NOT_FOUND = -875574520;
    /**
     * HTTP请求错误(其他 4xx)
     */
    public static final int AVERROR_HTTP_OTHER_4XX = -1482175736;
    /**
     * 服务端错误
     */
    public static final int AVERROR_HTTP_SERVER_ERROR = -1482175992;
    /**
     * 请求文件不存在
     */
    public static final int FILE_NO_EXIST = -2;

    /**
     * 视频解码失败
     */
    public static final int NO_CODEC_DECODER = -57011001;
    /**
     * 超时
     */
    public static final int TIME_OUT = -57041028;

    /**
     * FFMPEG EXTERNAL 错误码
     */
    public static final int AVERROR_EXTERNAL = -542398533;
    /**
     * FFMPEG 缓存不匹配
     */
    public static final int AVERROR_CACHE_MISMATCH = -1397312835;
    /**
     * FFMPEG 解码器找不到
     */
    public static final int AVERROR_DECODER_NOT_FOUND = -1128613112;
    /**
     * FFMPEG 编码器找不到
     */
    public static final int AVERROR_ENCODER_NOT_FOUND = -1129203192;
    /**
     * FFMPEG demuxer 找不到
     */
    public static final int AVERROR_DEMUXER_NOT_FOUND = -1296385272;
    /**
     * FFMPEG 无效的包的媒体数据
     */
    public static final int INVALID_DATA = -1094995529;


    /**
     * Has the same value as CURLE_SSL_CONNECT_ERROR, so the two cannot both be case labels in one
     * switch, and a comparison against either one also matches the other.
     */
    public static final int HANDSHAKE_FAIL = -57041035;

    /**
     * FFMPEG CURL BASE
     */
    public static final int CURLE_HTTP_CODE_BASE = -57040000;

    /**
     * curl 支持的协议列表中没有包含指定的
     */
    public static final int CURLE_UNSUPPORTED_PROTOCOL = -57041001;

    /**
     * Failed initialization
     */
    public static final int CURLE_FAILED_INIT = -57041002;

    /**
     * URL using bad/illegal format or missing URL
     */
    public static final int CURLE_URL_MALFORMAT = -57041003;

    /**
     * Part of the curl group; every CURLE_ constant other than the base and end markers lies
     * between -57041001 and -57041092.
     */
    public static final int CURLE_NOT_BUILT_IN = -57041004;

    /**
     * Couldn't resolve proxy name
     */
    public static final int CURLE_COULDNT_RESOLVE_PROXY = -57041005;

    /**
     * Couldn't resolve host name
     */
    public static final int CURLE_COULDNT_RESOLVE_FAIL = -57041006;

    /**
     * Follows CURLE_COULDNT_RESOLVE_FAIL in sequence and has no descriptive comment of its own.
     */
    public static final int CURLE_COULDNT_CONNECT_FAIL = -57041007;

    /**
     * 服务返回了未知的回复信息
     */
    public static final int CURLE_WEIRD_SERVER_REPLY = -57041008;

    /**
     * 服务器访问被拒绝
     */
    public static final int CURLE_REMOTE_ACCESS_DENIED = -57041009;

    /**
     * Equal to TIME_OUT above, so matching on either value also catches the other.
     */
    public static final int CURLE_OPERATION_TIMEDOUT = -57041028;

    public static final int CURLE_HTTP2_STREAM = -57041092;

    public static final int CURLE_GOT_NOTHING = -57041052;

    /**
     * Same value as HANDSHAKE_FAIL above.
     */
    public static final int CURLE_SSL_CONNECT_ERROR = -57041035;

    /**
     * RANGE "command" didn't work
     */
    public static final int CURLE_RANGE_ERROR = -57041033;

    /**
     * Distinct from the POSIX-style OUT_OF_MEMORY (-12) above, so a test for memory errors that
     * checks one value does not catch the other.
     */
    public static final int CURLE_OUT_OF_MEMORY = -57041027;

    public static final int CURLE_PARTIAL_FILE = -57041018;

    public static final int CURLE_HTTP_RETURNED_ERROR = -57041022;

    public static final int CURLE_HTTP2 = -57041016;

    public static final int CURLE_SEND_ERROR = -57041055;

    /**
     * With CURLE_HTTP_CODE_BASE, bounds the band from -57040999 to -57040000. Every named CURLE_
     * code in this class lies below that band, so a range test between these two markers matches
     * none of them.
     */
    public static final int CURLE_HTTP_CODE_END = -57040999;

    /**
     * 网络请求超过重定向次数
     */
    public static final int CURLE_TOO_MANY_REDIRECTS = -57041047;
    /**
     * 基于网络socket的接收异常
     */
    public static final int CURLE_RECV_ERROR = -57041056;
  }
}
