/*
 * Carries a tour share: a required tid and share string, plus optional tour, scene and account
 * strings defaulting to null.
 */
package com.pelvitec.two.zero.yun.page.flutter.bean

data class ShareTourBean(
    val tid: String,
    val shareData: String,
    val tourData: String? = null,
    val currentSceneId: String? = null,
    val accountInfoData: String? = null
) {
    data class ShareData(
        val title: String = "",
        val desc: String = "",
        val thumbUrl: String = ""
    )
}
