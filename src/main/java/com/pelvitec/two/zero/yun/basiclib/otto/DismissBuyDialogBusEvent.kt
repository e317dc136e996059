package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 关闭购买套餐弹窗
 */
class DismissBuyDialogBusEvent(
    val isStartServicePage: Boolean = false
)
