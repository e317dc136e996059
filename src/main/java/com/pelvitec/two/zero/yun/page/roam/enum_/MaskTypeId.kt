package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 顶部、底部遮罩在全景中的热点 id
 */
enum class MaskTypeId(val type: String) {
    /**
     * type is the hotspot id string itself, not a display label.
     */
    MENU_TOP_MASK_ID("mask_top"), // 顶部遮罩

    MENU_BOTTON_MASK_ID("mask_bottom") // 底部遮罩
}
