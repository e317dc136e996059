/*
 * Search kinds with numeric type codes, which are not consecutive: 0, 5, 2.
 */
package com.pelvitec.two.zero.yun.basiclib.enums

enum class PreSearch(val type: Int) {
    AUTHOR(0), PicProduct(5), VIDEO(2)
}
