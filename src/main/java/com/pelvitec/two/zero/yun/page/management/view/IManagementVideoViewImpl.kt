/*
 * Mirrors the album contract in IManagementPanoViewImpl for videos, with the same album, paging
 * and cover getters but no getPid. Album contents arrive as VideoBean, and a deletion returns the
 * removed VideoBean.Data.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean

interface IManagementVideoViewImpl : IBaseUserViewImpl {

    fun getAlbumId(): Int

    fun getMoveProductIds(): String

    fun getPageNo(): Int

    fun getCoverType(): Int

    fun getUid(): String

    fun getCoverEnabled(): Int

    fun createAlbumSuccess(album: CreateAlbumBean.Data)

    fun getAlbumsSuccess(albums: AlbumsBean)

    fun getAlbumVideoSuccess(video: VideoBean)

    fun albumNotExists()

    fun deleteAlbumNotExists()

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteAlbumSuccess()

    fun deleteVideoSuccess(video: VideoBean.Data)

    fun renameAlbumSuccess(name: String)
}
