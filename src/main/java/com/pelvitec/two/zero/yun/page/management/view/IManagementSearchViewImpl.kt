/*
 * Declares the view contract for a search screen. The view supplies the query text and page
 * number. Product hits and album hits arrive through separate callbacks, and deletions and renames
 * made from the results are reported separately.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean

interface IManagementSearchViewImpl : IBaseUserViewImpl {

    fun getContent() : String

    fun getPageNo() : Int

    fun getSearchProductsSuccess(data: SearchPanosBean)

    fun getSearchAlbumsSuccess(data: SearchAlbumBean)

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteProductSuccess(product: ProductsBean.Data)

    fun deleteAlbumSuccess()

    fun renameAlbumSuccess(name:String)


}
