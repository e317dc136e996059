/*
 * Paged response of a channel's items, with a total count and a list of entries. Each entry
 * carries like and view counts, a property block and the author who published it.
 */
package com.pelvitec.two.zero.yun.bean

class ChannelProduct {
    var success: Int = 0
    val data: Date = Date()
    val message = ""

    class Date {
        var count: Int = 0
            private set
        val list = listOf<ListBean>()

        class ListBean {
            val property: Property = Property()
            val author: Author = Author()
            var likeCount: Int = 0
                private set
            var pvCount: Int = 0
                private set

            class Property {
                /**
                 * Private setters keep these dates, ids and type read-only to callers. Here
                 * selected is the only writable field in Property.
                 */
                var createDate: Long = 0
                    private set
                val keywords = ""
                val channel: Channel = Channel()
                val name = ""
                val remark = ""
                val pid = ""
                var id: Long = 0
                    private set
                var updateDate: Long = 0
                    private set
                var templateId: Int = 0
                    private set
                val thumbUrl = ""
                var selected: Int = 0
                var type: Int = 0
                    private set

                class Channel {
                    val name = ""
                    var id: Int = 0
                        private set
                }
            }

            // Each entry carries its own author copy. Here cert and expired are Int, while the
            // search result types them as Any.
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
