package com.pelvitec.two.zero.yun.page.find.type.recommend

/**
 * 占位的item，宽高以dp为单位
 */
class BoothItem(val height: Int, val width: Int = 0)
