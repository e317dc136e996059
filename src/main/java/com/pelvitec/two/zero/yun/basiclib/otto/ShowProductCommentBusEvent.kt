package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 展示评论
 */
class ShowProductCommentBusEvent(val productId: Int, val productPid: String)
