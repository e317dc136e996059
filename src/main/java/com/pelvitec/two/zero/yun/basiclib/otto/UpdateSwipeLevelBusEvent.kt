package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 游戏侧边滑动
 */
class UpdateSwipeLevelBusEvent(
    val position: Int
)
