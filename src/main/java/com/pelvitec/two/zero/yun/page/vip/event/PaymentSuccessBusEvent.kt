package com.pelvitec.two.zero.yun.page.vip.event

/**
 * 支付成功后发送的事件
 */
class PaymentSuccessBusEvent {

}
