/*
 * Immutable data holder that pairs an integer success value and a message string with an ArrayList
 * of nested record entries.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.util.ArrayList

// 兑换记录
data class ExchangeRecordsBean(
    val success: Int,
    val data: ArrayList<RecordBean>,
    val message: String
) {
    /**
     * Each entry is a flat value: both payment fields are String, and both date fields are Long.
     */
    data class RecordBean(
        val id: Int,
        val orderNo: String,
        val title: String,
        val remark: String,
        val payment: String,
        val originPayment: String,
        val createDate: Long,
        val payDate: Long,
        val status: Int,
        val exchangeCode: String,
        val packageId: Int,
        val packageName: String
    )
}
