/*
 * Describes one search result item with read-only fields, and builds its nested Channel and Author
 * objects eagerly. Many fields are typed Any? and default to null, so this class does not fix
 * their shape, and callers must cast and null-check them.
 */
package com.pelvitec.two.zero.yun.bean

class SearchPageProduct {
    val url: Any? = null
    /**
     * selected is the only var, so it is the one field that Kotlin code can change after
     * construction.
     */
    var selected = 0

    val type = -1
    val remark: String = ""
    val name: String = ""
    val id: String? = ""
    val thumbUrl: String = ""
    val property: Any? = null
    val tid: Any? = null
    val channel = Channel()
    val author = Author()
    val pvCount = 0
    val likeCount = 0
    val sceneCount: Any? = null
    val toped: Any? = null
    val sceneType: Any? = null
    val dataId: String = ""

    class Channel {
        val id = 0
        val name: String? = ""
    }

    class Author {
        val id: Long = 0
        val uid: String? = ""
        val nickname: String? = ""
        val avatar: String? = ""
        val remark: Any? = null
        val cert: Any? = null
        val jobName: Any? = null
        val expired: Any? = null
        val products: Any? = null
    }
}
