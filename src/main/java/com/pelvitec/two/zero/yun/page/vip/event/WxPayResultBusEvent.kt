package com.pelvitec.two.zero.yun.page.vip.event

/**
 * 微信支付返回回调
 */
class WxPayResultBusEvent(val code:Int)
