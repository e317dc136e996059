/*
 * Carries one album's id and name for a move; albumId stays -1 until it is set.
 */
package com.pelvitec.two.zero.yun.page.management.bean

/**专辑移动使用*/
class AlbumMovedBean {
    var albumId: Int=-1
    var name :String=""
}
