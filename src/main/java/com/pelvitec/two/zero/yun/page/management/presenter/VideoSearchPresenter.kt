/*
 * Connects a video-management search screen to ApiBiz: it searches the user's albums and videos,
 * renames and deletes albums, and deletes single videos. Each method shows a progress indicator,
 * starts one ApiBiz call, and passes an anonymous IBaseUserApiResultListener. Every callback of
 * that listener hides the indicator and sends the outcome to a matching view method. The query
 * text and page number are read from the view when the call starts, so the presenter itself keeps
 * no search or paging state. Two indicators are used: showLoading for a fresh search, and
 * showLoadingView for load-more and for album or video edits.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoSearchBean
import com.pelvitec.two.zero.yun.page.management.view.IVideoSearchViewImpl

/**
 * Holds only the view and its own ApiBiz; every result comes back to the view through callbacks
 * rather than return values.
 */
class VideoSearchPresenter (iVideoSearchViewImpl: IVideoSearchViewImpl) {

    private val mView = iVideoSearchViewImpl

    private val mBiz = ApiBiz()

    /**
     * Reads the query from getContent() when called and shows only showLoading, so its callbacks
     * hide only that indicator; on success the model is cast to SearchAlbumBean, and any other
     * type throws ClassCastException.
     */
    fun searchMyAlbums() {
        mView.showLoading()
        mBiz.searchMyVideosAlbums(mView.getContent(), object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                with(mView){
                    hideLoading()
                    getSearchAlbumsSuccess(model as SearchAlbumBean)
                }

            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

        })
    }

    /**
     * isLoadMore (false by default) chooses the indicator: showLoadingView when appending a page,
     * showLoading for a new search; the page number comes from getPageNo(), and this method never
     * advances it.
     */
    fun searchMyProducts(isLoadMore: Boolean = false){

        if (isLoadMore)
            mView.showLoadingView()
        else
            mView.showLoading()

        mBiz.searchMyVideos(mView.getContent(), mView.getPageNo(), object : IBaseUserApiResultListener {
            override fun loginFailure() {
                // Both indicators are hidden in every callback, because the callback does not know
                // which one isLoadMore showed.
                mView.hideLoading()
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                mView.hideLoadingView()
                // The model must be a VideoSearchBean, otherwise the cast throws.
                mView.getSearchProductsSuccess(model as VideoSearchBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.hideLoadingView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.hideLoadingView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }

        })

    }

    /**
     * The response model is ignored; renameAlbumSuccess receives the name that was sent, and the
     * view is told of success before the indicator is hidden.
     */
    fun renameAlbum(name: String, albumId: Int){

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

            // Unlike the searches, error and noNet here show fixed messages through showFailedMsg
            // instead of errorHandling or noNetHandling; serverUpgrade is still handed to the
            // view.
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
     * Only albumId is sent, and deleteAlbumSuccess gets no argument, so the view has to track
     * which album it asked to delete.
     */
    fun deleteAlbum(albumId: Int){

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

    /**
     * Sends only video.property.vid, but on success hands the whole video item back so the view
     * can identify the deleted entry; here the indicator is hidden before the success call, the
     * reverse of the album methods.
     */
    fun deleteVideo(video: VideoBean.Data){

        mView.showLoadingView()

        mBiz.deleteVideo(video.property.vid, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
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

            // Fixed messages replace the view's generic error and no-network handling, the same as
            // in the album edits.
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
