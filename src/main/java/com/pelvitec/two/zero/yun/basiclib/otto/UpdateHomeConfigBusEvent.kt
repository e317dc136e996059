package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 首页配置修改完成
 */
class UpdateHomeConfigBusEvent {}
