/*
 * Logging and rounding helpers for Double values.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.util.Log

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

import java.math.BigDecimal

/**
 * Logs only in test builds, and splits long text so each line stays within the log limit. 9000
 * characters log under tag+"0", tag+"4000" and tag+"8000", with lengths 4000, 4000 and 1000.
 */
fun String.printLong(tag: String) {
    if(!Constants.isTest()){
        return
    }
    val max_str_length = 4000

    // 大于4000时
    if (this.length > max_str_length) {
        var i = 0
        while (i < this.length) {
            if (i + max_str_length < this.length) {
                Log.e(tag + i, this.substring(i, i + max_str_length))
            } else {
                Log.e(tag + i, this.substring(i, this.length))
            }

            i += max_str_length
        }
    } else {
        Log.e(tag, this)
    }
}

fun Double.round(scale: Int): Double {
    require(scale >= 0) { "The scale must be a positive integer or zero" }
    // Rounds the decimal string form half up, so 2.345.round(2) gives 2.35.
    return BigDecimal(this.toString()).divide(BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).toDouble()
}
