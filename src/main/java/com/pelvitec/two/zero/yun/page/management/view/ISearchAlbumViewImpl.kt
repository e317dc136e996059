/*
 * Declares the contract for browsing albums opened from search. The view supplies the page number
 * and album id, receives album lists and album contents, and is told about deletions and renames.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean

interface ISearchAlbumViewImpl : IBaseUserViewImpl {
    fun getPageNo(): Int

    fun getAlbumId(): Int

    fun getAlbumsSuccess(albums: AlbumsBean)

    fun getAlbumProductsSuccess(products: ProductsBean)

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteAlbumSuccess()

    fun deleteProductSuccess(product: ProductsBean.Data)

    fun renameAlbumSuccess(name:String)


}
