/*
 * Declares the view contract for managing albums of products. Getters hand over the album id, page
 * number, cover settings, pid and uid as plain values. The remaining methods receive the results
 * of creating, listing, deleting and renaming albums and products, with separate notices for a
 * missing album and for a missing album during deletion.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean

interface IManagementPanoViewImpl : IBaseUserViewImpl {
    fun getAlbumId(): Int

    /**
     * Product ids for a move come back as one String, not as a list.
     */
    fun getMoveProductIds(): String

    fun getPageNo(): Int

    fun getCoverType(): Int

    fun getPid(): String

    fun getUid(): String

    fun getCoverEnabled(): Int

    fun createAlbumSuccess(album: CreateAlbumBean.Data)

    fun getAlbumsSuccess(albums: AlbumsBean)

    fun getAlbumProductsSuccess(products: ProductsBean)

    fun albumNotExists()

    fun deleteAlbumNotExists()

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteAlbumSuccess()

    fun renameAlbumSuccess(name:String)

    /**
     * Hands back the whole deleted item rather than only its id.
     */
    fun deleteProductSuccess(product: ProductsBean.Data)

    fun setUserCoverSuccess()
}
