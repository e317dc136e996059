/*
 * Holds a named list of music entries, each with id, name and path.
 */
package com.pelvitec.two.zero.yun.bean

class Music {

    val name = ""

    val list: List<Info> = emptyList()

    class Info {
        var id = 0
            private set

        val name = ""

        val path = ""
    }

}
