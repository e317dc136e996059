/*
 * Same paged shape as the channel item response, but each property is keyed by vid. It has no
 * create date, update date, template or type fields.
 */
package com.pelvitec.two.zero.yun.bean

class ChannelVideoProduct {
    var success: Int = 0
    val data: Date = Date()
    val message = ""

    class Date {
        var count: Int = 0
            private set
        val list = listOf<ListBean>()

        class ListBean {
            val property: Property= Property()
            val author: Author= Author()
            var likeCount: Int = 0
                private set
            var pvCount: Int = 0
                private set

            class Property {
                val keywords = ""
                val channel: Channel = Channel()
                val name = ""
                val remark = ""
                val thumbUrl = ""
                var id: Long = 0
                    private set
                val vid = ""
                /**
                 * selected is the only writable field in Property, so callers can change it in
                 * place.
                 */
                var selected: Int = 0

                class Channel {
                    val name = ""
                    var id: Int = 0
                        private set
                }
            }

            // Author matches the one in the channel item response field for field, including Int
            // cert and expired.
            class Author {
                var expired: Int = 0
                    private set
                var id: Int = 0
                    private set
                val nickname = ""
                var cert: Int = 0
                    private set
                val uid = ""
                val avatar = ""
            }
        }
    }
}
