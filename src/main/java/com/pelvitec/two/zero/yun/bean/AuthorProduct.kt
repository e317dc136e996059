/*
 * Response with a success flag, a message and a page of an author's items. Each item has like and
 * view counts and a property block with the item's channel, name, thumbnail and ids.
 */
package com.pelvitec.two.zero.yun.bean

class AuthorProduct {
    var success: Int = 0
    val data: Data = Data()
    val message = ""

    class Data {
        /**
         * Private setters let callers read the counts and ids but not change them. In Property,
         * only pid and selected can be written.
         */
        var count: Int = 0
            private set
        val list = listOf<ListBean>()

        class ListBean {
            val property: Property = Property()
            var likeCount: Int = 0
                private set
            var pvCount: Int = 0
                private set

            class Property {
                val keywords = ""
                val channel: Channel = Channel()
                val name = ""
                val remark = ""
                var pid: String = ""
                var id: Long = 0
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
        }
    }
}
