package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 双击首页TabSelect事件
 */
class ReSelectFindTabBusEvent {}
