/*
 * Runs the search-album screen. View actions become ApiBiz requests, and each outcome is sent back
 * to the view. Every public method calls showLoadingView, then gives ApiBiz an anonymous
 * IBaseUserApiResultListener; each of its six callbacks calls hideLoadingView once and forwards
 * one result to the view. Inputs come from the method arguments or from view getters, which are
 * read when the call starts. The two fetch methods cast the response model to a bean and pass it
 * on. Rename and delete ignore the model and report back values the caller already supplied.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.view.ISearchAlbumViewImpl

/**
 * The presenter holds only the view and its own ApiBiz and keeps no per-request state, so the view
 * alone tracks the current album and page between calls.
 */
class SearchAlbumPresenter (iSearchAlbumViewImpl: ISearchAlbumViewImpl) {

    /**
     * view接口
     */
    private val mView: ISearchAlbumViewImpl
    /**
     * api业务层
     */
    private val mBiz: ApiBiz

    /**
     * Runs once at construction: it stores the view and builds a new ApiBiz, so two presenters
     * never share a business-layer instance.
     */
    init {
        mView = iSearchAlbumViewImpl
        mBiz = ApiBiz()
    }

    /**
     * Loads one page of products for the view's album. getAlbumId and getPageNo are read when the
     * call starts, so the view must already hold the wanted page. The two zeros between them are
     * passed through unchanged.
     */
    fun getAlbumProducts() {
        mView.showLoadingView()
        mBiz.getAlbumProduct(mView.getAlbumId(), 0, 0, mView.getPageNo(),
                object : IBaseUserApiResultListener {
                    // The `as` cast throws ClassCastException if the model is not a ProductsBean,
                    // and then getAlbumProductsSuccess is never reached.
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        mView.getAlbumProductsSuccess(model as ProductsBean)
                    }

                    // Each non-success path hides the loader before handing off, so the loading
                    // view cannot stay up after a failed fetch.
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
     * Fetches the album list for the view's current album id, passing the fixed 0 through and
     * sending no page number, unlike getAlbumProducts.
     */
    fun getAlbums() {
        mView.showLoadingView()
        mBiz.getAlbums(mView.getAlbumId(), 0,
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        // The model is cast the same way as in getAlbumProducts, here to
                        // AlbumsBean.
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
     * Renames albumId to name. The response body is never read, and the view learns of success
     * only through the name string captured here.
     */
    fun renameAlbum(name: String, albumId: Int) {
        mView.showLoadingView()
        mBiz.renameAlbum(name, albumId,
                object : IBaseUserApiResultListener {
                    // The view is notified before the loader is hidden, the reverse of the fetch
                    // methods, so renameAlbumSuccess runs while the loading view is still showing.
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

                    // Error and noNet show fixed text through showFailedMsg instead of
                    // errorHandling and noNetHandling, so the user sees a rename-specific message.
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
     * Deletes an album by id. As in renameAlbum, the model is ignored and success is reported
     * before the loader is hidden.
     */
    fun deleteAlbum(albumId: Int) {
        mView.showLoadingView()
        mBiz.deleteAlbum(albumId,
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

                    // This fixed delete-failure text is the same one deleteProduct shows.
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
     * Deletes one product by the pid in product.property plus the caller's SMS code; the pid is
     * read before the request is sent.
     */
    fun deleteProduct(product: ProductsBean.Data, smsCode: String) {
        mView.showLoadingView()
        mBiz.deleteProduct(product.property.pid, smsCode,
                object : IBaseUserApiResultListener {
                    override fun successful(model: Any) {
                        mView.hideLoadingView()
                        // The same product object is handed back, so the view can remove exactly
                        // the entry the user picked.
                        mView.deleteProductSuccess(product)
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

                    // In every method here, loginFailure and serverUpgrade keep the view's own
                    // handlers; only error and noNet vary between fetch and mutation methods.
                    override fun serverUpgrade() {
                        mView.hideLoadingView()
                        mView.serverUpgradeHandling()

                    }
                }
        )
    }

}
