/*
 * Serializable model: a list of Data entries, each pairing an index string with Country_2 items
 * that hold an integer code and a name.
 */
package com.pelvitec.two.zero.yun.page.login.type

import java.io.Serializable

class Country: Serializable {
    val data: List<Data> = emptyList()

    class Data: Serializable{
        val index: String = ""
        val countrys: List<Country_2> = emptyList()

        class Country_2: Serializable{
            var code: Int = 0
            var name: String = ""
        }
    }
}
