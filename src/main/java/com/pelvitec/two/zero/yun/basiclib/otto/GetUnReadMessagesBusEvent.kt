package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 获取未读消息
 */
class GetUnReadMessagesBusEvent {}
