/*
 * A Serializable id and name pair, defaulting to zero and empty.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import java.io.Serializable

/**
 * 系统音乐的分类标签
 */
class SystemMusicTagsBean : Serializable {
    var id: Int = 0
    var name = ""
}
