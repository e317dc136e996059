package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 登录成功广播
 */
class LoginSuccessBusEvent(
    val isPopFragment: Boolean = true
)
