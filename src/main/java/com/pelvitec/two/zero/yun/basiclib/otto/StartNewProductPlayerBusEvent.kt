package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 跳转到对应的视频播放器
 */
class StartNewProductPlayerBusEvent(val pid: String)
