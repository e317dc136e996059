/*
 * Holds a result whose data is untyped. The nested Data class is empty.
 */
package com.pelvitec.two.zero.yun.bean

class Basic {
    var success = 0
    val data: Any = Any()
    val message: String = ""

    class Data
}
