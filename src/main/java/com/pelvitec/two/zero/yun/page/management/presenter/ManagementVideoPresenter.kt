/*
 * Drives an album-detail screen for videos: each method sends one request through ApiBiz and
 * passes the asynchronous result back to the view. Every method first shows the loading view. It
 * then hands ApiBiz an IBaseUserApiResultListener whose six callbacks each hide that view and
 * report one outcome: the result, a server message, a login failure, a generic error, no network
 * or a server upgrade. The album id and page number are read from the view when the call is made,
 * so the view must hold them before getAlbumProducts, getAlbums or createAlbum runs. The presenter
 * keeps no state besides the view and its ApiBiz instance.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.view.IManagementVideoViewImpl

/**
 * 视频 - 相册内详情 P
 */
open class ManagementVideoPresenter(iManagementVideoViewImpl: IManagementVideoViewImpl) {

    /**
     * V & B
     */
    private val mView: IManagementVideoViewImpl = iManagementVideoViewImpl
    private val mBiz: ApiBiz = ApiBiz()

    /**
     * Loads one page of videos in the view's album; sort and filter go through unchanged. The page
     * comes from the view's getPageNo, so loading the next page depends on the view returning a
     * different page number before the next call.
     */
    fun getAlbumProducts(sort: Int, filter: Int) {
        mView.showLoadingView()
        mBiz.getAlbumVideo(mView.getAlbumId(), sort, filter, mView.getPageNo(), object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                // This cast smart-casts model for the next line. If the result is not a VideoBean
                // it throws ClassCastException, and the loading view has already been hidden by
                // then.
                model as VideoBean
                mView.getAlbumVideoSuccess(model)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * isDeleteAlbum only changes how a failure is reported. For example, if getAlbums(sort, true)
     * fails, the view gets deleteAlbumNotExists and the server message is not shown. With the
     * default false, it gets the message and then albumNotExists.
     */
    fun getAlbums(sort: Int, isDeleteAlbum: Boolean = false) {
        mView.showLoadingView()
        mBiz.getVideoAlbums(mView.getAlbumId(), sort, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.getAlbumsSuccess(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                // The other outcomes (login, error, no network, upgrade) are handled the same way
                // whatever isDeleteAlbum is.
                if (isDeleteAlbum) {
                    mView.deleteAlbumNotExists()
                } else {
                    mView.showFailedMsg(failedMsg)
                    mView.albumNotExists()
                }
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * The request sends only video.property.vid, but the same item object is returned through
     * deleteVideoSuccess, so the view gets back exactly the entry it passed in.
     */
    fun deleteVideo(video: VideoBean.Data) {
        mView.showLoadingView()
        mBiz.deleteVideo(video.property.vid, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.deleteVideoSuccess(video)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            // For error and noNet this method shows fixed text instead of calling errorHandling or
            // noNetHandling as the load methods do. createAlbum, renameAlbum and deleteAlbum
            // follow the same pattern.
            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("删除失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Sends the new name together with the album id currently held by the view.
     */
    fun createAlbum(name: String) {
        mView.showLoadingView()
        mBiz.createVideoAlbum(name, mView.getAlbumId(), object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = model as CreateAlbumBean.Data
                // The requested name is written into the returned data before the view sees it, so
                // the view gets the name it asked for whatever that field held in the response.
                data.name = name
                // On success the view callback runs before the loading view is hidden, the reverse
                // of the other callbacks. renameAlbum and deleteAlbum use the same order.
                mView.createAlbumSuccess(data)
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("新建失败，请重试")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * The album id comes from the caller here, not from the view. The response model is ignored,
     * and success reports back the name that was requested.
     */
    fun renameAlbum(name: String, albumId: Int) {
        mView.showLoadingView()
        mBiz.renameVideoAlbum(name, albumId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.renameAlbumSuccess(name)
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("重命名失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * The response model is not read; success is reported only as the deleteAlbumSuccess signal,
     * with no data.
     */
    fun deleteAlbum(albumId: Int) {
        mView.showLoadingView()
        mBiz.deleteVideoAlbum(albumId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.deleteAlbumSuccess()
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("删除失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

}
