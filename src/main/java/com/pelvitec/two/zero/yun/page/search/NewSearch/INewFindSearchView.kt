/*
 * Receives the configured search keyword entries, extending the base user view contract.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

interface INewFindSearchView : IBaseUserViewImpl {
    fun getConfigSearchContent(data: ArrayList<SearchBean.SearchContentBean>)
}
