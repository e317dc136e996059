package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil

/**
 * This is mutable, but only the lambdas read it at call time. Plain vals keep the value from when
 * the file loaded.
 */
var baseUrl = Constants.URL_PLATFORM_BASE

val URL_ROAM_CLOUD_PRODUCT = { tid: String ->
    (if (TeamUtil.isTeamApi()) {
        "${baseUrl}team/app/tours/"
    } else {
        "${baseUrl}member/my/tour/"
    }) + tid
}

/**
 * This is built on URL_HOST, not on the platform base.
 */
val URL_ROAM_PRODUCT_URL = { tid: String ->
    "${Constants.URL_HOST}vr/$tid"
}

/**
 * This is fixed at load and ignores later changes to baseUrl.
 */
val URL_MY_TEMPLATES = "${baseUrl}member/my/templates"
