/*
 * String extensions that check phone numbers and email addresses against regular expressions.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import java.util.regex.Pattern

fun String.isMobile():Boolean{
    val p = Pattern.compile("[0-9]*")
    val m = p.matcher(this)
    // The whole string must be digits, so the empty string matches here and is then rejected by
    // the length check. "12345" passes, while "1234" and "123456789012" fail.
    if (!m.matches()) return false
    if (this.trim().length<5) return false
    return this.trim().length<=11
}

fun String.isChinaMobile(): Boolean {
    val p = Pattern
            .compile("^((13[0-9])|(16[0-9])|(19[0-9])|(17[0-9])|(14[^4,\\D])|(15[^4,\\D])|(18[0-9]))\\d{8}$|^1(7[0-9])\\d{8}\$")
    val m = p.matcher(this)
    return m.matches() && this.length == 11
}

fun String?.isEmail():Boolean{
    if (this==null||""==this) return false
    val p= Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
    val m=p.matcher(this)
    return m.matches()
}
