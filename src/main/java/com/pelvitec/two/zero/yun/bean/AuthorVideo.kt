/*
 * Response listing an author's videos directly as an ArrayList rather than a counted page. Each
 * video has like and view counts and a property block keyed by vid.
 */
package com.pelvitec.two.zero.yun.bean

class AuthorVideo {
    val message: String = ""
    var success: Int = 0
    val data: ArrayList<Data> = ArrayList()

    class Data {
        var property: Property = Property()
        var likeCount: Int = 0
            private set
        var pvCount: Int = 0
            private set

        class Property {
            /**
             * vid and selected can be written by callers, while id and the counts have private
             * setters.
             */
            var vid: String = ""
            var id: Long = 0
                private set
            var selected: Int = 0

            val keywords = ""
            val channel: Channel = Channel()
            val name = ""
            val remark = ""
            val thumbUrl = ""

            class Channel {
                val name = ""
                var id: Int = 0
                    private set
            }
        }
    }
}
