package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 通知修改栏目
 */
class UpdateColumnBusEvent {}
