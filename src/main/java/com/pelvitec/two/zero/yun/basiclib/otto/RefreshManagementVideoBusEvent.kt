package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 刷新视频管理页面
 */
class RefreshManagementVideoBusEvent(val isInit: Boolean = false)
