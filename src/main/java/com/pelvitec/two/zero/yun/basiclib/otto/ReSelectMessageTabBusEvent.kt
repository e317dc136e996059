package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 双击首页消息TabSelect事件
 */
class ReSelectMessageTabBusEvent {}
