/*
 * String helpers for checking null-like text, masking, stripping surrogate characters and capping
 * length.
 */
package com.pelvitec.two.zero.yun.util

import kotlin.text.Regex

/**
 * 说明：判断字符串是否为空
 */
fun String.isNull(): Boolean = this.isEmpty() || this.equals("null")


/**
 * 说明：把邮箱 手机号 替换成***显示
 */
fun String.replaceStar(): String {
    var value = this
    when {
        value.isEmpty() -> {
            value = "****"
        }
        // Only strings longer than six characters are masked: the first three and the last four
        // are kept, so "abcdefghij" becomes "abc****ghij", and lengths 1 to 6 come back unchanged.
        value.length > 6 -> {
            val start = value.substring(0, 3)
            val end = value.substring(value.length - 4, value.length)
            value = "$start****$end"
        }
    }
    return value
}

/**
 * 字符串去除表情
 */
fun String.removeEmoji(): String {
    // Removes high surrogates from D83C upward and every low surrogate, so characters beyond the
    // Basic Multilingual Plane, not only emoji, are affected.
    val emojiRex = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+"
    return Regex(emojiRex).replace(this, "")
}


/**
 * 字符串截取到某一个索引，如果长度不够，原样返回
 */
fun String.subString(count: Int): String {
    // A count at or above the length returns the string itself, and a negative count makes
    // substring throw.
    return if (this.length > count) {
        this.substring(0, count)
    } else this
}
