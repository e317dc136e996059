/*
 * Tabs mapped to index positions 0 through 4, Find first and Mine last.
 */
package com.pelvitec.two.zero.yun.basiclib.enums

enum class Tabs(val position: Int) {
    Find(0), Market(1), Upload(2), Roam(3) , Mine(4)
}
