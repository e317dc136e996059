package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 退出登录广播
 */
class LoginOutBusEvent
