/*
 * Declares the search view contract: getters for page, keyword and type, plus a callback taking a
 * product JSON array and index.
 */
package com.pelvitec.two.zero.yun.page.search.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

import org.json.JSONArray

/**
 * 搜素的view
 */
interface ISearchViewImpl : IBaseUserViewImpl {
    /**
     * 返回产品列表UI
     */
    fun updateProductItem(listArray: JSONArray, selected: Int)

    fun getPageNo(): Int

    fun getContent(): String

    fun getType(): Int

    /**
     * Returns -1 by default, so implementers with no author id need not override it.
     */
    fun getAuthorId(): Int {
        return -1
    }
}
