/*
 * Backs a move screen for video albums. It fetches the candidate albums, then moves either a
 * chosen album or a chosen video relative to the view's current album. moveAlbum and moveVideo
 * share one ApiBiz call that takes two id slots. Each fills one slot and passes an empty string in
 * the other. Every method shows the loader first and hides it in each of its six callbacks before
 * informing the view.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl

/**
 * The view supplies the current album id on each call, so it must be set before getAlbums or
 * either move runs.
 */
class VideoMovePresenter(iManagementMoveViewImpl: IManagementMoveViewImpl) {

    /**
     * Receives every loading, result and failure call made by this presenter.
     */
    private val mView: IManagementMoveViewImpl
    /**
     * Built in init and used only by this presenter.
     */
    private val mBiz: ApiBiz

    init {
        mView = iManagementMoveViewImpl
        mBiz = ApiBiz()
    }

    /**
     * Loads the video albums for the view's album id; a non-AlbumsBean model makes the `as` cast
     * on success throw.
     */
    fun getAlbums() {
        mView.showLoadingView()
        mBiz.getVideoAlbums(mView.getAlbumId(), 0,
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        mView.getAlbumsSuccess(model as AlbumsBean)
                    }

                    override fun failed(failedMsg: String) {
                        mView.hideLoadingView()
                        mView.showFailedMsg(failedMsg)
                    }

                    override fun loginFailure() {
                        mView.hideLoadingView()
                        mView.loginFailure()
                    }

                    // For this fetch, error and noNet go to the view's generic handlers.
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
                }
        )
    }

    /**
     * Moves the album moveAlbumId. The view's album id goes first, moveAlbumId second and an empty
     * string third, the mirror of moveVideo.
     */
    fun moveAlbum(moveAlbumId: String) {
        mView.showLoadingView()
        mBiz.moveAlbumAndVideo(
                mView.getAlbumId(),
                moveAlbumId,
                "",
                object : IBaseUserApiResultListener {
                    // Unlike rename and delete in the search presenters, the loader is hidden
                    // before the success callback.
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        mView.moveAlbumSuccess()
                    }

                    override fun failed(failedMsg: String) {
                        mView.hideLoadingView()
                        mView.showFailedMsg(failedMsg)
                    }

                    override fun loginFailure() {
                        mView.hideLoadingView()
                        mView.loginFailure()
                    }

                    // Error shows a fixed move-failure text, and noNet shows a fixed
                    // network-failure text, instead of the generic handlers.
                    override fun error() {
                        mView.hideLoadingView()
                        mView.showFailedMsg("移动失败")
                    }

                    override fun noNet() {
                        mView.hideLoadingView()
                        mView.showFailedMsg("网络连接失败")
                    }

                    override fun serverUpgrade() {
                        mView.hideLoadingView()
                        mView.serverUpgradeHandling()
                    }
                }
        )
    }

    /**
     * Moves the video moveVideoId. The empty string now takes the second slot and the id takes the
     * third, so swapping them would route the call through the album-move form.
     */
    fun moveVideo(moveVideoId: String) {
        mView.showLoadingView()
        mBiz.moveAlbumAndVideo(
                mView.getAlbumId(),
                "",
                moveVideoId,
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        // Success carries no data; the view decides what to refresh after
                        // moveProductSuccess.
                        mView.moveProductSuccess()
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
                        mView.showFailedMsg("移动失败")
                    }

                    override fun noNet() {
                        mView.hideLoadingView()
                        mView.showFailedMsg("网络连接失败")
                    }

                    override fun serverUpgrade() {
                        mView.hideLoadingView()
                        mView.serverUpgradeHandling()
                    }
                }
        )
    }

}
