/*
 * Holds a list of channel entries. Each id defaults to -1 and each pano_count to 0.
 */
package com.pelvitec.two.zero.yun.bean

class Channel {
    var success = 0
    val data: List<Data> = emptyList()
    val message: String = ""

    class Data {
        val id = -1

        var pano_count = 0

        var name: String = ""
        val remark: String = ""
        val rule: String = ""
    }
}
