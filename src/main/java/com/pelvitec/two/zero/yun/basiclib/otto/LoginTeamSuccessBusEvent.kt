package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 登录团队管理 成功
 */
class LoginTeamSuccessBusEvent(val isSendChooseMsg: Boolean = false)
