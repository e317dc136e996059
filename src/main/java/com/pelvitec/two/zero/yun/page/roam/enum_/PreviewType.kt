package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 预览类型
 */
enum class PreviewType(val type: Int) {
    // 2: 预览全景
    CLOUD(2),

    // 4: 图片点赞
    MESSAGE_LIKE(4)
}
