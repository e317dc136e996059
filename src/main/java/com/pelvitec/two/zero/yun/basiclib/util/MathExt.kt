package com.pelvitec.two.zero.yun.basiclib.util

/**
 * this / v2 rounded half up to scale decimals.
 */
fun Double.div(v2: Double, scale: Int): Double = div(this, v2, scale)
