/*
 * Response listing unread messages, each with an id, type, creation date and content string; the
 * nested Content class holds sender fields and item fields.
 */
package com.pelvitec.two.zero.yun.bean

class UnReadMessage {
    var success: Int = 0
    val message: String = ""
    val data: List<Data> = listOf()

    class Data {
        val id: String = ""
        val type: String = ""
        // Stored as a plain string, not as a Content instance.
        val content: String = ""
        val createDate: String = ""

        class Content {
            var type = 0
                private set
            val nickname = ""
            val avatar = ""
            val memberId = ""
            val memberUid = ""
            val dataId = ""
            val name = ""
            val datetime = ""
            val message = ""
        }
    }
}
