package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil

/**
 * Paths of the browse, search and message calls. Each is read when called, so it follows the
 * hosts Constants gives at that moment.
 */
val URL_AUTHOR_INFO = { uid: String ->
    "${Constants.URL_PLATFORM_BASE}author/$uid"
}

/**
 * The author's works of every kind (tours, panoramas, 3D), by author id.
 */
val URL_AUTHOR_PRODUCTS = { authorId: String ->
    "${Constants.URL_PLATFORM_BASE}author/$authorId/products"
}

/**
 * The author id goes into the path unencoded, so it must not contain '/' or '?'.
 */
val URL_AUTHOR_VIDEOS = { uid: String ->
    "${Constants.URL_PLATFORM_BASE}author/$uid/videos"
}

/**
 * Channel works and channel videos share the channels/<id> prefix; channel 7 gives
 * ".../channels/7/products".
 */
val URL_CHANNEL_PRODUCTS = { channelId: Int ->
    "${Constants.URL_PLATFORM_BASE}channels/$channelId/products"
}

val URL_CHANNEL_VIDEOS = { channelId: Int ->
    "${Constants.URL_PLATFORM_BASE}channels/$channelId/videos"
}

/**
 * 搜索（作品、视频、作者，按类型）
 */
val URL_SEARCH get() = "${Constants.SERACH_HOST}search"

/**
 * 搜索联想词
 */
val URL_PRE_SEARCH get() = "${Constants.SERACH_HOST}search/suggest"

/**
 * 搜索页关键字配置
 */
val URL_SEARCH_CONFIG get() = "${Constants.URL_PLATFORM_BASE}search/config"

/**
 * Banners stay on the platform host, while the two search paths above go to SERACH_HOST.
 */
val URL_BANNER get() = "${Constants.URL_PLATFORM_BASE}banners"

/**
 * 各类消息的未读数，团队账号走团队路径
 */
val URL_CATEGORY_UNREAD_MESSAGES = {
    (if (TeamUtil.isTeamApi()) {
        "${Constants.URL_PLATFORM_BASE}team/member/message/"
    } else {
        "${Constants.URL_PLATFORM_BASE}member/my/message/"
    }) + "unread/category"
}

/**
 * 未读消息列表
 */
val URL_UNREAD_MESSAGES = {
    (if (TeamUtil.isTeamApi()) {
        "${Constants.URL_PLATFORM_BASE}team/member/message/"
    } else {
        "${Constants.URL_PLATFORM_BASE}member/my/message/"
    }) + "unread/list"
}

/**
 * 作者主页封面的漫游数据（json文件）；相对路径在媒体域名下
 */
val URL_HOME_PAGE_COVER_DATA = { coverData: String ->
    if (coverData.startsWith("http")) coverData else Constants.URL_MEDIA + coverData
}
