/*
 * Declares the video search contract. The view supplies the query text and page number, receives
 * video hits as VideoSearchBean and album hits as SearchAlbumBean, and is told about deletions and
 * renames.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoSearchBean

interface IVideoSearchViewImpl : IBaseUserViewImpl {

    fun getContent() : String

    fun getPageNo() : Int

    fun getSearchProductsSuccess(data: VideoSearchBean)

    fun getSearchAlbumsSuccess(data: SearchAlbumBean)

    fun showLoadingView()

    fun hideLoadingView()

    fun deleteProductSuccess(video: VideoBean.Data)

    fun deleteAlbumSuccess()

    fun renameAlbumSuccess(name:String)
}
