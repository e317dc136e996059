/*
 * Holds a list of messages and has no success flag. Data.content is declared as a String, so its
 * type is not the nested Content class.
 */
package com.pelvitec.two.zero.yun.bean

class LikeMessage {
    val data: List<Data> = emptyList()

    class Data {
        val status = 0
        val createDate: Long = 0
        val id: Long = 0
        val content: String = ""

        class Content {
            var createDate: Long = 0
            var type = 1
            val dataId: String = ""
            var name: String = ""
            val datetime: String = ""
        }
    }
}
