/*
 * Shortens counts for display. Below a threshold the plain number is returned; otherwise the value
 * is divided by 1,000 or 10,000, formatted with one decimal and given a suffix (K/W, or Chinese
 * 千/万).
 */
package com.pelvitec.two.zero.yun.basiclib.util

fun Int.thousandNumConversion(): String {
    return when {
        // Negative values also take this branch and come back unchanged.
        this < 1000 -> {
            this.toString()
        }
        this < 10000 -> {
            val value: Double = this / 1000.toDouble()
            // For example 1234 gives 1.2K, and 9999 rounds up to 10.0K. The decimal separator
            // follows the default locale.
            val data = String.format("%.1f", value)
            "${data}K"
        }
        else -> {
            val value: Double = this / 10000.toDouble()
            val data = String.format("%.1f", value)
            "${data}W"
        }
    }
}

fun Int.thousandNumConversionForCn(): String {
    return when {
        this < 1000 -> {
            this.toString()
        }
        this < 10000 -> {
            val value: Double = this / 1000.toDouble()
            val data = String.format("%.1f", value)
            "${data}千"
        }
        else -> {
            val value: Double = this / 10000.toDouble()
            val data = String.format("%.1f", value)
            "${data}万"
        }
    }
}

/**
 * Skips the thousands step: 5000 stays 5000, and 123456 becomes 12.3W.
 */
fun Int.tenThousandNumConversion(): String {
    return when {
        this < 10000 -> {
            this.toString()
        }
        else -> {
            val value: Double = this / 10000.toDouble()
            val data = String.format("%.1f", value)
            "${data}W"
        }
    }
}

fun Int.tenThousandNumConversionForCn(): String {
    return when {
        this < 10000 -> {
            this.toString()
        }
        else -> {
            val value: Double = this / 10000.toDouble()
            val data = String.format("%.1f", value)
            "${data}万"
        }
    }
}
