/*
 * Serializable data holders: a search group with a title, a delete-button flag and an entry list,
 * and entries carrying a type, title and URL.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import java.io.Serializable

/**
 * Title: SearchBean
 */
class SearchBean : Serializable{
    constructor()

    var showDeleteBtn: Boolean = false
    var content: String = ""
    var searchContentBeans: ArrayList<SearchContentBean> = ArrayList<SearchContentBean>()

    // 搜索内容
    class SearchContentBean : Serializable {
        constructor()

        var type: Int = 0
        var title: String = ""
        var url: String = ""
    }
}
