package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 更新视频显示空数据视图事件
 */
class UpdateVideosEmptyPopupBusEvent(val show: Boolean)
