package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 漫游中场景的类型（ScenesBean.type）
 */
enum class SceneType(val type: Int) {
    /**
     * type matches ScenesBean.type. MATRIX scenes can't take effects or masks.
     */
    VIDEO(0), // 全景视频

    PANO(1), // 全景图片

    MATRIX(2) // 高清矩阵
}
