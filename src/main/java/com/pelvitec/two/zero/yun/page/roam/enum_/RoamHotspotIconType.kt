package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 热点icon类型
 */
enum class RoamHotspotIconType(val type: Int) {
    // 0: 系统
    SYS(0),

    // 1: 文字
    TEXT(1),

    // 2: 图片
    IMAGE(2),

    // 3: 点击区
    FRAME(3),

    // 4: 视频
    VIDEO(4),

    // 5: 多边形
    POLYGON(5)
}
