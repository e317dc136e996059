package com.pelvitec.two.zero.yun.basiclib.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 精确除法：v1 / v2 rounded half up to scale decimals (e.g. a width-to-height ratio).
 */
fun div(v1: Double, v2: Double, scale: Int): Double {
    // BigDecimal(String) keeps the double's printed value, so 2.0 / 3.0 at scale 2 gives 0.67; a
    // v2 of zero throws ArithmeticException.
    return BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()
}

/**
 * this / divisor rounded half up to scale decimals.
 */
fun Int.divide(divisor: Int, scale: Int): Double = div(this.toDouble(), divisor.toDouble(), scale)
