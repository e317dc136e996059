package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 弹出窗口的打开，关闭状态
 */
class DialogFragmentStatusBusEvent(val status: Boolean)
