/*
 * Holds a list of comment messages with the same outer shape as the system message list, while its
 * Content shape records who commented on which work and what they wrote.
 */
package com.pelvitec.two.zero.yun.bean

class TalkMessage {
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
            var memberId: Int = 0
                private set//信息创建者id
            val avatar: String = ""//头像
            val memberUid: String = ""//c端用户id
            val dataId: String = ""//作品id
            var nickname: String = ""//昵称
            var message: String = ""//评价内容
            val datetime: String = ""//时间
            /**
             * Defaults to 1, unlike the other numeric fields here, which default to 0.
             */
            var type: Int = 1
            var createDate: Long = 0//消息时间
            var name: String = ""//作品名称
        }
    }
}
