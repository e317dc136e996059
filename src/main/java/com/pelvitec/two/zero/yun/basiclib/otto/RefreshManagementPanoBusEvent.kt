package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 刷新全景主页面
 */
class RefreshManagementPanoBusEvent(val isInit: Boolean = false)
