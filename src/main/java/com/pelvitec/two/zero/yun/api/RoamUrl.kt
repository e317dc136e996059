/*
 * Builds the roam (tour), 3D model, media and music endpoint addresses from a mutable baseUrl. The
 * lambdas read baseUrl, and some also read TeamUtil.isTeamApi(), on every call, so reassigning
 * baseUrl redirects them. URL_MY_TEMPLATES is fixed once at initialization.
 */
package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil

/**
 * Declared before the values that use it, because top-level properties in a file initialize in
 * textual order; reassigning it later affects only the lambdas.
 */
var baseUrl = Constants.URL_PLATFORM_BASE

/**
 * With team mode off, tid "7" gives baseUrl + "member/my/tour/7"; with it on, the result is
 * baseUrl + "team/app/tours/7".
 */
val URL_ROAM_CLOUD_PRODUCT = { tid: String ->
    (if (TeamUtil.isTeamApi()) {
        "${baseUrl}team/app/tours/"
    } else {
        "${baseUrl}member/my/tour/"
    }) + tid
}

/**
 * Uses Constants.URL_HOST rather than baseUrl, so it does not follow reassignments of baseUrl.
 */
val URL_ROAM_PRODUCT_URL = { tid: String ->
    "${Constants.URL_HOST}vr/$tid"
}

/**
 * A plain val, so it keeps the baseUrl value from initialization.
 */
val URL_MY_TEMPLATES = "${baseUrl}member/my/templates"

/** 我的漫游作品列表（按相册、排序、筛选分页） */
val URL_ROAM_CLOUD_PRODUCTS = {
    (if (TeamUtil.isTeamApi()) "${baseUrl}team/app/tours" else "${baseUrl}member/my/tours")
}

/** 搜索我的漫游作品 */
val URL_ROAM_SEARCH_PRODUCTS = { "${baseUrl}member/my/tours/search" }

/** 漫游作品相册；带 id 时为该相册（重命名、删除） */
val URL_ROAM_ALBUMS = { "${baseUrl}member/my/tour-albums" }
val URL_ROAM_ALBUM = { albumId: Int -> "${baseUrl}member/my/tour-albums/$albumId" }
val URL_ROAM_SEARCH_ALBUMS = { "${baseUrl}member/my/tour-albums/search" }

/** 3D模型作品相册、3D模型作品列表 */
val URL_3D_ALBUMS = { "${baseUrl}member/my/3dmodel-albums" }
val URL_3D_PRODUCTS = { "${baseUrl}member/my/3dmodels" }

/** 作品精修：可用的精修记录、申请精修 */
val URL_ROAM_REFINE = { "${baseUrl}member/my/tour-refines" }
val URL_ROAM_APPLY_REFINE = { id: String -> "${baseUrl}member/my/tour-refines/$id" }

/** 发布至平台时可选的频道 */
val URL_ROAM_PUBLISH_CHANNELS = { "${baseUrl}tour/publish-channels" }

/** 素材库：type 为 images / audios */
val URL_MEDIA_ALBUMS = { type: String -> "${baseUrl}member/my/media/$type/albums" }
/**
 * type is inserted as given, so "images" gives baseUrl + "member/my/media/images".
 */
val URL_MEDIAS = { type: String -> "${baseUrl}member/my/media/$type" }
val URL_SEARCH_MEDIAS = { "${baseUrl}member/my/media/search" }

/** 系统音乐与其分类标签 */
val URL_SYSTEM_MUSICS = { "${baseUrl}system/musics" }
val URL_SYSTEM_MUSIC_TAGS = { "${baseUrl}system/music-tags" }
