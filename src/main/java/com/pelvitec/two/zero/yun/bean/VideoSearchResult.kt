/*
 * Models one video search hit: ids, name, counters, thumbnail and update time, with nested Author
 * and Channel records; selected is the only mutable field, so UI code can flip it.
 */
package com.pelvitec.two.zero.yun.bean

class VideoSearchResult {
    /**
     * id :
     * channel : {"id":1,"name":"默认分类"}
     * dataId :
     * keywords :
     * likeCount : 0
     * name : OTRY7sTOSbKJ01DxwETBQA(2)
     * pvCount : 0
     * remark :
     * selected : 0	0:否 1：是
     * thumbUrl :
     * updateDate : 1619233012000
     */
    val id: String = ""
    val author: Author = Author()
    val channel: Channel = Channel()
    val dataId: String = ""
    val keywords: String = ""
    val likeCount: Int = 0
    val name: String = ""
    val pvCount: Int = 0
    val remark: String = ""
    /**
     * Per the comment above, 0 means not selected and 1 selected; the type is inferred as Int from
     * the 0 initializer.
     */
    var selected = 0
    val thumbUrl: String = ""
    val updateDate: Long = 0

    class Author {
        val id: Long = 0
        val nickname: String = ""
        val cert: Any = Any()
        val uid: String = ""
        val avatar: String = ""
        val expired: Any = Any()
    }

    class Channel {
        /**
         * id : 1
         * name : 默认分类
         */
        val id: Int = 0
        val name: String = ""
    }
}
