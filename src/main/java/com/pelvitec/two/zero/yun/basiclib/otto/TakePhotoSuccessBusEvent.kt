package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 照相/录屏/文件发送成功广播
 */
class TakePhotoSuccessBusEvent(
    val path: String,
    val name: String? = null
)
