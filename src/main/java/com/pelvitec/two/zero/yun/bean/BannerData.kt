/*
 * Wraps an untyped, nullable banner value, so callers must check and cast it.
 */
package com.pelvitec.two.zero.yun.bean

data class BannerData(
        val banner: Any?
)
