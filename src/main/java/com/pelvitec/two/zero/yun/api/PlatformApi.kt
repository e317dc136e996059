/*
 * Defines the platform REST endpoint addresses as top-level values built on
 * Constants.URL_PLATFORM_BASE, in three forms that differ in when the string is built. Plain val
 * strings are computed once, when the file's properties are first initialized, so they keep the
 * base as it was then. Properties with get() rebuild the string on every read. Lambda values build
 * it on each call, taking an id or path segment. The message lambdas also call
 * TeamUtil.isTeamApi() on every call, so the team or member prefix follows the state at that
 * moment rather than at startup.
 */
package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil

/**
 * Computed once at initialization, like every plain val in this file, so a later change to the
 * base is not seen by this string.
 */
val URL_CHANNELS = "${Constants.URL_PLATFORM_BASE}channels"

val URL_USER_INFO = "${Constants.URL_PLATFORM_BASE}member/my/account"

/**
 * Chooses the prefix at call time: with isTeamApi() false and messageType "sys", the result is
 * base + "member/my/message/a/sys"; when true, the team prefix is used instead. The parentheses
 * make the appended messageType apply to either branch.
 */
val URL_SET_MESSAGE_HAS_READ = { messageType: String ->
    (if (TeamUtil.isTeamApi()) {
        "${Constants.URL_PLATFORM_BASE}team/member/message/a/"
    } else {
        "${Constants.URL_PLATFORM_BASE}member/my/message/a/"
    }) + messageType
}

/**
 * Makes the same team or member choice as URL_SET_MESSAGE_HAS_READ, but without the "a/" segment.
 */
val URL_MESSAGE = { messageType: String ->
    (if (TeamUtil.isTeamApi()) {
        "${Constants.URL_PLATFORM_BASE}team/member/message/"
    } else {
        "${Constants.URL_PLATFORM_BASE}member/my/message/"
    }) + messageType
}

/**
 * The Int id is placed as its decimal text, so id 12 gives base + "member/my/products/album/12".
 */
val URL_RENAME_ALBUM = { id: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/products/album/$id"
}

val URL_EDIT_PANO = { pid: String ->
    "${Constants.URL_PLATFORM_BASE}member/my/product/${pid}"
}

val URL_EDIT_GET_MUSIC = "${Constants.URL_PLATFORM_BASE}system/sound"

/**
 * panoId is inserted as given, with no encoding, so it must already be a valid path segment.
 */
val URL_SCENE_PANO = { panoId: String ->
    "${Constants.URL_PLATFORM_BASE}pano/$panoId/xml"
}

val URL_PRODUCT_CHANNEL = "${Constants.URL_PLATFORM_BASE}channels/detail/product"

val URL_PRODUCT_REPORT_REASON = "${Constants.URL_PLATFORM_BASE}report/reason"

val URL_PRODUCT_REPORT = "${Constants.URL_PLATFORM_BASE}report"

val URL_VIDEO_JSON = { vid: String ->
    "${Constants.URL_PLATFORM_BASE}video/json/$vid"
}

val URL_SPACE_CAPACITY = "${Constants.URL_PLATFORM_BASE}member/storage/summary"

val URL_CASH_ORDER_LIST = "${Constants.URL_PLATFORM_BASE}member/my/cash/orders"

val URL_CASH_ORDER_DETAIL = "${Constants.URL_PLATFORM_BASE}member/my/cash/orders"

val URL_ADDRESS_LIST = "${Constants.URL_PLATFORM_BASE}member/my/addresses"

val URL_ADD_ADDRESS = "${Constants.URL_PLATFORM_BASE}member/my/address"

/**
 * Builds the address of one stored record, so id 3 gives base + "member/my/address/3".
 */
val URL_CHANGE_ADDRESS = { id: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/address/$id"
}

/**
 * Yields the same path as URL_CHANGE_ADDRESS for the same id.
 */
val URL_DELETE_ADDRESS = { id: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/address/$id"
}

val URL_MARKET_DETAIL = { id: Int ->
    "${Constants.URL_PLATFORM_BASE}market/page/$id"
}

val URL_DY3D_TOKEN = "${Constants.URL_PLATFORM_BASE}member/my/dy3d/token"

/**
 * 团队用户信息
 */
val URL_TEAM_USER_INFO = "${Constants.URL_PLATFORM_BASE}team/member/data"

/**
 * 团队列表
 */
val URL_TEAM_LIST_INFO = "${Constants.URL_PLATFORM_BASE}member/my/teams"

val URL_PACKAGES = "${Constants.URL_PLATFORM_BASE}page/packages"

/**
 * Ends with a slash, so the caller appends the package identifier to the package list path.
 */
val URL_PACKAGE_DETAIL = "${Constants.URL_PLATFORM_BASE}page/packages/"

/**
 * 购买套餐
 */
val URL_BUY_PACKAGE = "${Constants.URL_PLATFORM_BASE}member/my/package/cash"

/**
 * 会员升级
 */
val URL_BUY_LEVEL_PACKAGE = "${Constants.URL_PLATFORM_BASE}member/level/upgrade/cash"


/**
 * 购买实时套餐
 */
val URL_BUY_REALTIME_PACKAGE = "${Constants.URL_PLATFORM_BASE}member/my/package/realtime-order/cash"

/**
 * Ends with a slash so that the caller can append a further segment.
 */
val URL_APP_PAY = "${Constants.URL_PLATFORM_BASE}member/pay/app/"

val URL_APP_ALIPAY_PAY = "${Constants.URL_PLATFORM_BASE}/member/pay/alipay-app/"

/**
 * 购买记录详情
 */
val URL_ORDER_DETAIL = "${Constants.URL_PLATFORM_BASE}member/my/cash/orders/"

val URL_EXCHANGE = "${Constants.URL_PLATFORM_BASE}member/my/consume/exchange"

val URL_EXCHANGE_RECORD = "${Constants.URL_PLATFORM_BASE}member/my/exchange/records"


/**
 * 漫游套餐
 */
val URL_TOOL_RIGHTS = "${Constants.URL_PLATFORM_BASE}member/my/tour-rights"

/**
 * Like URL_TOOL_RIGHTS, this is a fixed rights path that is read once at initialization.
 */
val URL_3D_RIGHTS = "${Constants.URL_PLATFORM_BASE}member/my/3dmodel-rights"

val URL_DY3D_RIGHTS = "${Constants.URL_PLATFORM_BASE}member/my/dy3d-rights"

/** 作品管理：相册、作品、封面、搜索 */
val URL_MY_ALBUMS get() = "${Constants.URL_PLATFORM_BASE}member/my/albums"

/**
 * A get() property re-evaluates its template on every read, so each read uses the base value at
 * that moment.
 */
val URL_MY_ALBUM get() = "${Constants.URL_PLATFORM_BASE}member/my/album"

/**
 * Builds the product list of one album, so albumId 5 gives base + "member/my/albums/5/products".
 */
val URL_MY_ALBUM_PRODUCTS = { albumId: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/albums/$albumId/products"
}

val URL_DELETE_PRODUCT = { pid: String ->
    "${Constants.URL_PLATFORM_BASE}member/my/product/$pid/delete"
}

/**
 * A fixed path that is not tied to a product id, unlike URL_DELETE_PRODUCT.
 */
val URL_DELETE_PRODUCT_SMS get() = "${Constants.URL_PLATFORM_BASE}member/my/product/delete/sms"

/** 创建漫游作品（带图片验证码时由 App 直接提交） */
val URL_CREATE_ROAM_PRODUCT get() = "${Constants.URL_PLATFORM_BASE}member/my/tour"

/** 创建作品、发布视频（带图片验证码时由 App 直接提交） */
val URL_CREATE_PRODUCT get() = "${Constants.URL_PLATFORM_BASE}member/my/product"

val URL_CREATE_VIDEO get() = "${Constants.URL_PLATFORM_BASE}member/my/video_v2"

val URL_MY_COVER get() = "${Constants.URL_PLATFORM_BASE}member/my/cover"

/** 个人主页展示作品：添加、移除、置顶 */
val URL_HOMEPAGE get() = "${Constants.URL_PLATFORM_BASE}member/my/homepage"

val URL_HOMEPAGE_DELETE get() = "${Constants.URL_PLATFORM_BASE}member/my/homepage/delete"

val URL_HOMEPAGE_TOP get() = "${Constants.URL_PLATFORM_BASE}member/my/homepage/top"

val URL_MY_MOVE get() = "${Constants.URL_PLATFORM_BASE}member/my/products/move"

val URL_SEARCH_MY_PRODUCTS get() = "${Constants.URL_PLATFORM_BASE}member/my/search/products"

val URL_SEARCH_MY_ALBUMS get() = "${Constants.URL_PLATFORM_BASE}member/my/search/albums"

/** 作品管理：视频相册、视频、搜索，作品概况 */
val URL_MY_VIDEO_ALBUMS get() = "${Constants.URL_PLATFORM_BASE}member/my/video/albums"

val URL_MY_VIDEO_ALBUM get() = "${Constants.URL_PLATFORM_BASE}member/my/video/album"

val URL_MY_ALBUM_VIDEOS = { albumId: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/video/albums/$albumId/videos"
}

/**
 * Uses the "videos/album/{id}" path, which differs from the "video/albums/{id}/videos" listing
 * built by URL_MY_ALBUM_VIDEOS.
 */
val URL_MY_VIDEO_ALBUM_EDIT = { albumId: Int ->
    "${Constants.URL_PLATFORM_BASE}member/my/videos/album/$albumId"
}

val URL_DELETE_VIDEO = { vid: String ->
    "${Constants.URL_PLATFORM_BASE}member/my/video/$vid/delete"
}

val URL_MY_VIDEO_MOVE get() = "${Constants.URL_PLATFORM_BASE}member/my/videos/move"

val URL_SEARCH_MY_VIDEOS get() = "${Constants.URL_PLATFORM_BASE}member/my/search/videos"

val URL_SEARCH_MY_VIDEO_ALBUMS get() = "${Constants.URL_PLATFORM_BASE}member/my/search/video/albums"

/**
 * Read through get(), so the summary path follows the base at the time of each access.
 */
val URL_MY_PRODUCT_SUMMARY get() = "${Constants.URL_PLATFORM_BASE}member/my/products/summary"
