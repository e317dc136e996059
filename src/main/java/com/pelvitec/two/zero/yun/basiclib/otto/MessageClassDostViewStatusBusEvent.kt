package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 消息分类红点状态广播：the messages of this type have been marked read.
 */
class MessageClassDostViewStatusBusEvent(val messageType: String)
