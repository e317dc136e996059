/*
 * Wraps an album search result whose data reuses AlbumsBean.Data.Album entries, alongside success
 * and message.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.util.ArrayList

class SearchAlbumBean {
    var success: Int = 0
    val message = ""
    val data = ArrayList<AlbumsBean.Data.Album>()
}
