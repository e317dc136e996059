package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 点击通知栏广播
 */
class ClickNotificationBusEvent(val type: Int)
