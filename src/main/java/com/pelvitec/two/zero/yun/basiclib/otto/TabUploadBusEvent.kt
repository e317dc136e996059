package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 首页上传Tab事件
 */
class TabUploadBusEvent(val type: Int, val text: String = "")
