/*
 * Conversion helpers: dividing a count by 1024 two or three times and rounding it to two decimals,
 * and flattening a JSONObject into string pairs.
 */
package com.pelvitec.two.zero.yun.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.json.JSONObject

fun Long.kbToMb(): Double {
    return DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(this / 1024.0 / 1024.0).toDouble()
}

fun Long.kbToGb(): Double {
    return DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(this / 1024.0 / 1024.0 / 1024.0).toDouble()
}

fun JSONObject.toSimpleMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // JSON null becomes an empty string, and nested objects or arrays become their JSON text.
        map[key] = this.opt(key)?.takeIf { it != JSONObject.NULL }?.toString() ?: ""
    }
    return map
}
