package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 太阳动效样式
 */
enum class EffectSunStyle(val style: String) {
    // 	1
    STYLE_1("blinkstyle1"),

    // 	2
    STYLE_2("blinkstyle2"),

    // 	3
    STYLE_3("blinkstyle3"),

    // 	4
    STYLE_4("blinkstyle4"),

    // 	5
    STYLE_5("blinkstyle5"),

    // 	6
    STYLE_6("blinkstyle6"),

    // 	7
    STYLE_7("blinkstyle7"),

    // 	8
    STYLE_8("blinkstyle8"),

    // 	9
    STYLE_9("blinkstyle9")
}
