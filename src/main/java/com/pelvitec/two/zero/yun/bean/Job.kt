/*
 * Holds three lookup lists, each made of id and name pairs. Inside Data, the name Job refers to
 * the nested class, so jobs holds Data.Job items and not outer Job results.
 */
package com.pelvitec.two.zero.yun.bean

class Job {
    var success = 0
    val data = Data()
    val message: String = ""

    class Data {
        val characters: List<Character> = emptyList()
        val jobs: List<Job> = emptyList()
        val businesses: List<Businesses> = emptyList()

        class Businesses {
            val id = 0
            val name: String = ""
        }

        class Character {
            val id = 0
            val name: String = ""
        }

        class Job {
            val id = 0
            val name: String = ""
        }
    }
}
