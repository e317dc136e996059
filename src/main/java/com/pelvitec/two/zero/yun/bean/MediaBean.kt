/*
 * Holds one media item's metadata; every field has a default, so it can be built with no
 * arguments, with size and album left null.
 */
package com.pelvitec.two.zero.yun.bean

data class MediaBean(
    var id: Int = 0,
    var name: String = "",
    var url: String = "",
    var duration: Float = 0f,
    var frame: String = "",
    var suffix: String = "",
    var createDate: Long = 0,
    var updateDate: Long = 0,
    var size: Long? = null,
    var album: Album? = null,
    var copyright: String = "",
    var free: Int = 0,
    var musicType: Int = 0
) {

    /**
     * Album reference carrying only an id and name.
     */
    data class Album(
        val id: Int,
        val name: String
    )

}
