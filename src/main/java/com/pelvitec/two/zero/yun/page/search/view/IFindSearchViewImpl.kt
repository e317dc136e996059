/*
 * Declares the preview-search view contract: it supplies the keyword, type and author id for the
 * request and receives the parsed preview result.
 */
package com.pelvitec.two.zero.yun.page.search.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.FindSearchPreviewResult

interface IFindSearchViewImpl : IBaseUserViewImpl {

    /**
     *更新预览解析接口的实体
     */
    fun updatePreviewItem(findSearchPreviewResult: FindSearchPreviewResult)

    /**
     * 请求预览解析接口 搜索关键词
     */
    fun getPreviewSearchContent(): String

    /**
     * 搜索预览解析接口的类型
     */
    fun getPreSearchType(): Int

    /**
     * 作者id
     */
    fun getAuthorId(): Int
}
