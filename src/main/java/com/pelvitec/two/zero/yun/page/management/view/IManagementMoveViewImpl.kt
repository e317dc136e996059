/*
 * Declares the view side of moving items between albums: it supplies the current album id,
 * receives the album list, shows or hides loading, and is told when a product or album move
 * finishes.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean

interface IManagementMoveViewImpl : IBaseUserViewImpl {

    fun getAlbumId() : Int

    fun getAlbumsSuccess(albums: AlbumsBean)

    fun showLoadingView()

    fun hideLoadingView()

    fun moveProductSuccess()

    fun moveAlbumSuccess()

}
