package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 登录失败广播
 */
class LoginFailureBusEvent(
    val isShowToast: Boolean = true,
    val isActivity: Boolean = true,
    val isSendFlutter: Boolean = true
)
