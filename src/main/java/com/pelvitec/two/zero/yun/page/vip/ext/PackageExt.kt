/*
 * Builds the order string for an Alipay app payment from this package and the server's order data.
 * The parameters are put in key order into a linked map, which keeps that order in the string.
 * Values are URL-encoded; keys are not.
 */
package com.pelvitec.two.zero.yun.page.vip.ext

import com.google.gson.JsonObject
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import java.net.URLEncoder

/**
 * 支付宝App支付的订单信息：套餐的名称和备注，加上服务端给出的订单号、金额、回调地址、时间戳和签名，
 * 按 key=value&... 的形式拼接（值经过URL编码）。
 */
fun PackageDetailsBean.getAlipayOrderInfo(appBuyBean: AppBuyBean): String {
    val bizContent = JsonObject().apply {
        addProperty("out_trade_no", appBuyBean.orderNo)
        addProperty("total_amount", appBuyBean.payment)
        addProperty("subject", name)
        addProperty("body", remark)
        addProperty("product_code", "QUICK_MSECURITY_PAY")
    }
    val params = linkedMapOf(
        "app_id" to "YOUR_ALIPAY_APP_ID",
        "biz_content" to bizContent.toString(),
        "charset" to "utf-8",
        "method" to "alipay.trade.app.pay",
        "notify_url" to appBuyBean.notifyUrl,
        "sign_type" to "RSA2",
        "timestamp" to appBuyBean.timestamp,
        "version" to "1.0"
    )
    val info = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
    // The signature comes from the server and is appended last, outside the parameter list.
    return "$info&sign=${URLEncoder.encode(appBuyBean.sign, "UTF-8")}"
}
