/*
 * Serializable response listing timeline entries; each entry's id and type can be read anywhere
 * but are settable only privately.
 */
package com.pelvitec.two.zero.yun.bean

import java.io.Serializable

class Timeline : Serializable {

    var success: Int = 0

    val data = ArrayList<Data>()

    val message: String = ""

    class Data : Serializable {

        var id = 0
            private set

        var type = 0
            private set

        val dataId: String = ""
    }
}
