/*
 * A plain holder for an order's payment fields: sign, nonce, prepay id, timestamp and notify URL.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

data class AppBuyBean (
    val sign: String,
    val notifyUrl: String,
    val orderNo: String,
    val payment: String,
    val nonceStr: String,
    val prepayId: String,
    val timestamp: String
)
