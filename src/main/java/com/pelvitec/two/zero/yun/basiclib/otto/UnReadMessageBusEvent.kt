package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 未读消息
 */
class UnReadMessageBusEvent(val hasUnReadMessage: Boolean)
