/*
 * Shared constants for the SDK. They cover the HTTP cache size, WebView setting keys, cube-image
 * cache and rendering limits, upload size limits and tags, and the SharedPreferences file name and
 * keys that SpUtil and Util use.
 */
package com.pelvitec.two.zero.yun.sdk.util;

public class Constants {

    // 网络请求缓存大小
    public static final long DEFAULT_CACHE_MAX_SIZE = 1024 * 1024 * 20;

    // WebView设置相关
    public static final String WEB_SETTING_FEATURE = "feature";
    public static final String WEB_SETTING_STYLE = "style";
    public static final String WEB_SETTING_UI = "ui";
    public static final String WEB_SETTING_SWITCH = "switch";
    public static final String WEB_SETTING_REPLACE = "replace";
    public static final String WEB_SETTING_TEMPLATE_ID = "templateId";

    // 全景图片缓存
    public static final String CUBE_CACHE_HTTP_TAG = "cube_cache_tag";
    public static final String CACHE_NAME_CUBE = "yun_sdk_pano_cube"; // cube

    // 全景立方体图片相关
    public static final int CUBE_IMAGE_MAX_WIDTH = 480;
    public static final int CUBE_IMAGE_MAX_HEIGHT = 480;
    public static final float CUBE_TOUCH_MOVE_MIX = 0.02f;
    /**
     * π/2 radians, that is 90 degrees.
     */
    public static final double CUBE_IMAGE_ROTATION_MAX_ANGLE = Math.PI / 2;
    public static final int CUBE_IMAGE_COUNT = 6;

    // 网络相关
    public static final int HTTP_RESPONSE_SUCCESS_CODE = 200;

    // 数据相关
    public static final int HASHMAP_INITIAL_DEFAULT_CAPACITY = 16;
    /**
     * The four-character text "null", not a Java null reference.
     */
    public static final String NULL = "null";

    // 上传图片 TAG
    public static final String UPLOAD_IMAGE_TAG = "image_upload";
    public static final String UPLOAD_IMAGE_PRODUCT_ID = "productId";
    /**
     * 5 * 1024 = 5120 bytes.
     */
    public static final long UPLOAD_IMAGE_PROGRESS_READ_SIZE = 5 * 1024;
    public static final int BUFFER_SIZE = 4096;
    public static final int UPLOAD_PANO_SCALE = 2;
    /**
     * 120 MiB = 125,829,120 bytes; the minimum and medium sizes below are 1 MiB (1,048,576) and 10
     * MiB (10,485,760).
     */
    public static final int UPLOAD_IMAGE_MAX_SIZE = 1024 * 1024 * 120;
    public static final int UPLOAD_IMAGE_MIN_SIZE = 1024 * 1024;
    public static final int UPLOAD_IMAGE_MEDIUM_SIZE = 1024 * 1024 * 10;

    // 全景视频相关
    public static final String UPLOAD_VIDEO_ID = "videoId";
    public static final String UPLOAD_VIDEO_SUFFIX_LOWER_CASE = "mp4";
    public static final String UPLOAD_VIDEO_SUFFIX_CAPITAL = "MP4";
    /**
     * 1024³ = 1,073,741,824 bytes (1 GiB), computed in int arithmetic. It still fits under
     * Integer.MAX_VALUE (2,147,483,647), but one more factor of 2 would overflow.
     */
    public static final int UPLOAD_VIDEO_MAX_SIZE = 1024 * 1024 * 1024;
    public static final int UPLOAD_VIDEO_THUMB_MAX_SIZE = 1024 * 1024;
    public static final String UPLOAD_CIDEO_TAG = "video_upload";

    // 全景制作模式
    public static final int UPLOAD_SOCKET_MAKE_PANO_TYPE = 2;

    /**
     * SpUtil opens its one SpManager under this file name. Util reads the token, uid and team flag
     * from that file using the three keys below.
     */
    public static final String SHARED_PREFERENCES_NAME = "seven_two_zero_yun_sdk_info.pre";  // SharedPreferences存储名称
    public static final String USER_TOKEN = "seven_two_zero_yun_sdk_user_token";  // SP存储token
    public static final String USER_UID = "seven_two_zero_yun_sdk_user_uid";  // SP存储uid
    public static final String USER_IS_TEAM_API = "seven_two_zero_yun_sdk_is_team_api";  // SP存储 是否为团队API

}
