package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 双击Mine TabSelect事件
 */
class ReSelectMineTabBusEvent {}
