/*
 * Does the same job as the search-album presenter, but for video albums, calling ApiBiz's video
 * endpoints. Each method shows the loader, sends one request and answers it through a six-callback
 * listener that hides the loader exactly once. Fetches cast the model to VideoBean or AlbumsBean.
 * Rename and delete echo back arguments the caller passed in. The view callbacks
 * getAlbumProductsSuccess and deleteProductSuccess receive VideoBean values in this class.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.view.ISearchVideoAlbumViewImpl

/**
 * Only the view and an ApiBiz are held; album id and page number live in the view and are pulled
 * on each call.
 */
class SearchVideoAlbumPresenter (iSearchAlbumViewImpl: ISearchVideoAlbumViewImpl) {

    /**
     * view接口
     */
    private val mView: ISearchVideoAlbumViewImpl
    /**
     * api业务层
     */
    private val mBiz: ApiBiz

    /**
     * Stores the view and creates this presenter's own ApiBiz before any method can run.
     */
    init {
        mView = iSearchAlbumViewImpl
        mBiz = ApiBiz()
    }

    /**
     * Requests one page of videos using the view's album id and page number at call time; the two
     * zeros between them go through unchanged.
     */
    fun getAlbumVideos() {
        mView.showLoadingView()
        mBiz.getAlbumVideo(mView.getAlbumId(), 0, 0, mView.getPageNo(),
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        // A model that is not a VideoBean makes this `as` cast throw instead of
                        // reaching the view.
                        mView.getAlbumProductsSuccess(model as VideoBean)
                    }

                    override fun failed(failedMsg: String) {
                        mView.hideLoadingView()
                        mView.showFailedMsg(failedMsg)
                    }

                    override fun loginFailure() {
                        mView.hideLoadingView()
                        mView.loginFailure()
                    }

                    // For fetches, error and noNet go to the view's generic handlers, unlike the
                    // fixed messages used by rename and delete below.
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
     * Lists video albums under the view's current album id through getVideoAlbums; the fixed 0 is
     * passed as given and no page is sent.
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
     * Renames a video album through renameVideoAlbum. The reply body is unused, and success
     * reports the name argument exactly as the caller passed it.
     */
    fun renameAlbum(name: String, albumId: Int) {
        mView.showLoadingView()
        mBiz.renameVideoAlbum(name, albumId,
                object : IBaseUserApiResultListener {
                    // renameAlbumSuccess runs before hideLoadingView here, so the loader is still
                    // visible while the view applies the new name.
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

                    // Error shows a fixed rename-failure text and noNet a fixed network-failure
                    // text, both through showFailedMsg.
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
                }
        )
    }

    /**
     * Deletes a video album by id via deleteVideoAlbum. Success carries no data and is reported
     * before the loader is hidden.
     */
    fun deleteAlbum(albumId: Int) {
        mView.showLoadingView()
        mBiz.deleteVideoAlbum(albumId,
                object : IBaseUserApiResultListener {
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

                    // This is the same fixed delete-failure text that deleteVideo uses.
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
                }
        )
    }

    /**
     * Deletes one video by the vid in video.property. Unlike deleteProduct in the album presenter,
     * no SMS code is sent.
     */
    fun deleteVideo(video: VideoBean.Data) {
        mView.showLoadingView()
        mBiz.deleteVideo(video.property.vid,
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        // The original video object is returned to the view, so the view removes
                        // the exact item that was chosen.
                        mView.deleteProductSuccess(video)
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

                    // serverUpgrade always reaches the view's own handler, in every method of this
                    // class.
                    override fun serverUpgrade() {
                        mView.hideLoadingView()
                        mView.serverUpgradeHandling()

                    }
                }
        )
    }

}
