package com.jalvinor.pack.playerlib.enum_

/**
 * 描述：热点位置锚点
 */
enum class HotspotEdge(val value: String) {
    /**
     * The string form, not the name, is the value; "lefttop" has no underscore.
     */
    LEFT_TOP("lefttop"), //左上角
    LEFT("left"), //左中间
    LEFT_BOTTOM("leftbottom"), //左下角
    TOP("top"), //上侧居中
    CENTER("center"), //中心位置
    BOTTOM("bottom"), //下侧居中
    RIGHT_TOP("righttop"), //右上角
    RIGHT("right") //右中间
}
