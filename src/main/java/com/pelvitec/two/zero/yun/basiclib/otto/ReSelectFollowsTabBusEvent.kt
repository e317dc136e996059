package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 双击关注首页TabSelect事件
 */
class ReSelectFollowsTabBusEvent {}
