/*
 * Holds a list of system messages, each with its content as a plain string, a status, an id and a
 * creation time, plus a nested Content shape with a token, text, type and time.
 */
package com.pelvitec.two.zero.yun.bean

class SystemMessage {
    val data: List<Message> = emptyList()


    class Message {
        val content: String = ""
        var status: Int = 0
            private set
        var id: Long = 0
            private set
        var createDate: Long = 0
            private set


        class Content {
            val token = ""
            var message: String = ""
            var type: Int = 0
                private set
            var createDate: Long = 0
        }
    }
}
