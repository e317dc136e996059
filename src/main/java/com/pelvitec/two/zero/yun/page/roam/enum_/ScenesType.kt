package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 场景类型
 */
enum class ScenesType(val type: Int) {
    PANO_VIDEO(0), // 全景视频

    PANO_IMAGE(1), // 全景图片

    MATRIX_IMAGE(2), // 组图

    NORMAL_IMAGE(3), //  普通图片

    /**
     * Values are positional type codes; reordering or renumbering changes meaning.
     */
    NOEMAL_VIDEO(4), //   普通视频

    ROAM_PRODUCT(5)  // 模型场景
}
