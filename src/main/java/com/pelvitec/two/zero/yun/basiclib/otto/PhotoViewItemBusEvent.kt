package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 点击滑动ImageView 是否可以滑动
 */
class PhotoViewItemBusEvent(
    val status: Boolean,
    val url: String? = null
)
