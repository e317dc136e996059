package com.pelvitec.two.zero.yun.basiclib.costant

import android.os.Environment
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication

/**
 * 常量：the hosts of the cloud API and its web pages, and local storage paths.
 *
 * The defaults are the production hosts. One setting points every host at one server on this
 * machine: the JVM system property `yun.server` (e.g. `http://127.0.0.1:8720/`). When it is set,
 * each host becomes that address plus its own path prefix:
 *
 * | host                | prefix        |
 * |---------------------|---------------|
 * | URL_PLATFORM_BASE   | `platform/`   |
 * | URL_HOST (web)      | `web/`        |
 * | URL_OMS_BASE        | `oms/`        |
 * | URL_BBS_HOST        | `bbs/`        |
 * | SERACH_HOST         | `search/`     |
 * | URL_3DVR_DOMAIN     | `3dvr` (no trailing slash, its users add one) |
 * | URL_MEDIA           | `media/`      |
 * | URL_THUMB           | `thumb/`      |
 * | URL_USER_HEAD       | `avatar/`     |
 * | URL_VIDEO_THUMB     | `videothumb/` |
 * | URL_SYSTEM_MUSIC    | `static/`     |
 * | URL_HOTSPOT_SYSTEM_ICON | `static/hotspots/` |
 * | URL_CUBE(cdn)       | `panoimg/`    |
 * | URL_VIDEO(cdn)      | `video` (no trailing slash, its users add one) |
 *
 * The web pages (works, articles, author home pages...) are paths under URL_HOST / URL_BBS_HOST,
 * so they follow those two.
 */
object Constants {

    /** The replacement server set by the `yun.server` system property, with a trailing slash; null when unset. */
    private val server: String?
        get() = System.getProperty("yun.server")?.takeIf { it.isNotBlank() }
            ?.let { if (it.endsWith("/")) it else "$it/" }

    private fun host(production: String, prefix: String): String =
        server?.let { it + prefix } ?: production

    /** 平台接口 */
    val URL_PLATFORM_BASE: String get() = host("https://apiv3.vrpano.example/", "platform/")

    /** 网站（作品页、购买页、作者主页） */
    val URL_HOST: String get() = host("https://www.vrpano.example/", "web/")

    /** 运营平台（版本更新、市场） */
    val URL_OMS_BASE: String get() = host("https://oms.vrpano.example/", "oms/")

    /** 论坛（文章） */
    val URL_BBS_HOST: String get() = host("https://forum.example/", "bbs/")

    /** 搜索服务 */
    val SERACH_HOST: String get() = host("https://search.vrpano.example/", "search/")

    /** 3D实景空间 */
    val URL_3DVR_DOMAIN: String get() = host("https://3dvr.vrpano.example/", "3dvr/").removeSuffix("/")

    /** 媒体素材（图片、音频、视频热点） */
    val URL_MEDIA: String get() = host("https://media.cdn.example/@", "media/")

    /** 作品缩略图 */
    val URL_THUMB: String get() = host("https://thumb.cdn.example/@", "thumb/")

    /** 用户头像 */
    val URL_USER_HEAD: String get() = host("https://avatar.cdn.example/@", "avatar/")

    /** 视频缩略图 */
    val URL_VIDEO_THUMB: String get() = host("https://ssl-thumb0.mediahost.example/", "videothumb/")

    /** 系统素材（系统音乐、遮罩、特效） */
    val URL_SYSTEM_MUSIC: String get() = host("https://static.example/", "static/")

    /** 热点系统图标 */
    val URL_HOTSPOT_SYSTEM_ICON: String get() = host("https://static.example/hotspots/", "static/hotspots/")

    /** 场景切片图片，在作品所在的CDN上 */
    fun URL_CUBE(cdnDomain: String?): String =
        server?.let { it + "panoimg/" } ?: "https://${cdnDomain ?: "ssl-panoimg.cdn.example"}/"

    /** 场景视频，在作品所在的CDN上 */
    fun URL_VIDEO(cdnDomain: String?): String =
        server?.let { it + "video" } ?: "https://${cdnDomain ?: "ssl-video0.mediahost.example"}"

    /** 请求图片时带的 Origin / Referer */
    val ORIGIN: String get() = URL_HOST.removeSuffix("/")
    val REFERER: String get() = URL_HOST

    /** 单全景作品页 */
    val URL_PRODUCT: String get() = URL_HOST + "t/"

    /** 漫游作品页 */
    val URL_ROAN: String get() = URL_HOST + "vr/"

    /** 3D模型作品页 */
    val URL_3D_MODEL: String get() = URL_HOST + "model/"

    /** 3D实景作品页 */
    val URL_3D_ROAM: String get() = URL_HOST + "dy3d/"

    /** 3D作品介绍页 */
    val URL_ROMA_3D: String get() = URL_HOST + "m/apph5/3d"

    /** 漫游示例预览 */
    val URL_ROAM_WEB_PREVIEW: String get() = URL_HOST + "vr/preview"

    /** 文章（后接文章id） */
    val URL_ARTICLE: String get() = URL_BBS_HOST + "article?id="

    /** 高清矩阵 */
    val URL_HD_MATRIX: String get() = URL_HOST + "hd/"

    /** 旧版视频页 */
    val URL_OLD_VIDEO: String get() = URL_HOST + "video/"

    /** 新版视频页 */
    val URL_NEW_VIDEO: String get() = URL_HOST + "v/"

    /** 视频分享页 */
    val URL_VIDEO_SHARE: String get() = URL_HOST + "v/"

    /** 作者主页 */
    val URL_AUTHOR_HOMEPAGE: String get() = URL_HOST + "u/"

    /** 上传示例图（缩略图与对应的大图，下标一一对应） */
    val UPLOAD_SAMPLE_IMAGES: ArrayList<String>
        get() = arrayListOf(
            URL_SYSTEM_MUSIC + "app/upload/sample_1_thumb.jpg",
            URL_SYSTEM_MUSIC + "app/upload/sample_2_thumb.jpg",
            URL_SYSTEM_MUSIC + "app/upload/sample_3_thumb.jpg"
        )
    /**
     * Each read builds a fresh list from the current host, so a caller's edits to it are not kept
     * for later reads. Both lists must keep the same length and order.
     */
    val UPLOAD_BIG_SAMPLE_IMAGES: ArrayList<String>
        get() = arrayListOf(
            URL_SYSTEM_MUSIC + "app/upload/sample_1.jpg",
            URL_SYSTEM_MUSIC + "app/upload/sample_2.jpg",
            URL_SYSTEM_MUSIC + "app/upload/sample_3.jpg"
        )

    /** 漫游编辑器本地视频场景是否走SDK播放 */
    const val SDK_ENABLE = false

    /** 测试环境（打印长日志）：on when the app runs against the replacement server */
    fun isTest(): Boolean = server != null

    /** 外部存储目录 */
    val EXTERNAL_PATH: String
        get() = (BaseApplication.instance.getExternalFilesDir(null)
            ?: @Suppress("DEPRECATION") Environment.getExternalStorageDirectory()).absolutePath

    /** 内部存储目录 */
    val INTERNAL_PATH: String
        get() = BaseApplication.instance.filesDir.absolutePath

    /** 视频分享：一次生成用到的目录（按作品id）；截图按录制顺序命名 001.jpg、002.jpg… */
    private fun videoShareDir(pid: String) = "$EXTERNAL_PATH/videoShare/$pid"

    /**
     * All four folders sit under EXTERNAL_PATH/videoShare/<pid>; pid "12" gives
     * ".../videoShare/12/screenshot". These functions only build paths and create no folders.
     * EXTERNAL_PATH falls back to the shared storage root when the app's external files dir is
     * unavailable.
     */
    fun VIDEO_SHARE_HOST_IMAGES_PATH(pid: String) = videoShareDir(pid) + "/screenshot"
    fun VIDEO_SHARE_HOST_LOGO_PATH(pid: String) = videoShareDir(pid) + "/logo"
    fun VIDEO_SHARE_HOST_MUSIC_PATH(pid: String) = videoShareDir(pid) + "/music"
    /**
     * Named by generation time, so each new video is a new file beside the earlier ones of that
     * work.
     */
    fun VIDEO_SHARE_HOST_VIDEO_PATH(pid: String) = videoShareDir(pid) + "/video"

    /** FFmpeg image-sequence input of the screenshots */
    fun VIDEO_SHARE_IMAGES_PATH(pid: String) = VIDEO_SHARE_HOST_IMAGES_PATH(pid) + "/%03d.jpg"

    /** the logo saved by saveVideoShareImageToPng(bitmap, VIDEO_SHARE_HOST_LOGO_PATH(pid), pid) */
    fun VIDEO_SHARE_LOGO_PATH(pid: String) = VIDEO_SHARE_HOST_LOGO_PATH(pid) + "/$pid.png"

    /** the track copied by copyFilesFromRaw(.., "<musicId>.mp3", VIDEO_SHARE_HOST_MUSIC_PATH(pid)) */
    fun VIDEO_SHARE_MUSIC_PATH(pid: String, musicId: String) = VIDEO_SHARE_HOST_MUSIC_PATH(pid) + "/$musicId.mp3"

    /** one generated video per generation time */
    fun VIDEO_SHARE_VIDEO_PATH(pid: String, generateTime: String) = VIDEO_SHARE_HOST_VIDEO_PATH(pid) + "/$generateTime.mp4"
}
