package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 从场景库选择场景时要应用的内容
 */
enum class SceneLibApplyType(val type: Int) {
    /**
     * type travels as an Int in dialog arguments, and isSelectable compares it.
     */
    TYPE_ALL(0), // 全部场景

    TYPE_EFFECT(1), // 应用特效

    TYPE_MASK(2) // 应用遮罩
}
