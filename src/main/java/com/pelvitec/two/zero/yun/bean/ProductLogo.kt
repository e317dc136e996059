/*
 * Holds a logo's enabled flag, which defaults to -1, and a nullable read-only url.
 */
package com.pelvitec.two.zero.yun.bean

class ProductLogo {
    var enabled = -1
    val url: String? = ""
}
