/*
 * Holds a list of regions. Each region has an id, a name and its own list of Citie entries, which
 * makes a two-level tree.
 */
package com.pelvitec.two.zero.yun.bean

class Location {
    var success = 0
    val data: List<Data> = emptyList()
    val message: String = ""

    class Data {
        val id = 0
        val name: String = ""
        val cities: List<Citie> = emptyList()

        class Citie {
            val id = 0
            val name: String = ""
        }
    }
}
