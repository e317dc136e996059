package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 热点类型
 */
enum class RoamHotspotType(val type: Int) {

    // 	0: 跳转
    LINKS(0),

    // 	1: 电话
    PHONE(1),

    // 	2: 导航
    NAVIGATION(2),

    // 	3: 图片
    IMAGE(3),

    // 	4: 文本
    TEXT(4),

    // 	5: 文章
    ARTICLE(5),

    // 	6: 音频
    AUDIO(6),

    // 	7: 视频
    VIDEO(7),

    // 	8: 铃声
    RING_THING(8),

    // 	9: 场景切换
    SCENE_SWITCH(9),

    //  10: 无功能
    NO_FUNCTION(10)
}
