/*
 * Plain Serializable fields, each defaulting to zero or an empty string.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import java.io.Serializable

/**
 * 搜索漫游作品相册的结果项
 */
class SearchRoamAlbumBean : Serializable {
    var id = 0
    var name = ""
    var count = 0
    var createDate: Long = 0
    var updateDate: Long = 0
}
