/*
 * Video counterpart of ISearchAlbumViewImpl with the same getters and callbacks. Album contents
 * arrive as VideoBean and a deleted item as VideoBean.Data, although the method names still say
 * product.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean

interface ISearchVideoAlbumViewImpl : IBaseUserViewImpl {
    fun getPageNo(): Int

    fun getAlbumId(): Int

    fun getAlbumsSuccess(albums: AlbumsBean)

    fun getAlbumProductsSuccess(videos: VideoBean)

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteAlbumSuccess()

    fun deleteProductSuccess(video: VideoBean.Data)

    fun renameAlbumSuccess(name:String)
}
