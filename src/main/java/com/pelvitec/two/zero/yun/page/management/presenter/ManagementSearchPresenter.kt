/*
 * Presenter for the management search screen. It searches the user's albums and products by the
 * text currently in the view, and renames or deletes items from the results. Every request follows
 * the same pattern: show an indicator, call one ApiBiz method, then hide the indicator on each of
 * the six listener outcomes before forwarding to the view. The view has two indicators,
 * showLoading and showLoadingView. Product search chooses between them by isLoadMore and hides
 * both afterwards. Rename and delete use only showLoadingView and mirror the management
 * presenter's fixed failure messages.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean
import com.pelvitec.two.zero.yun.page.management.view.IManagementSearchViewImpl

class ManagementSearchPresenter(iManagementSearchViewImpl: IManagementSearchViewImpl) {
    private val mView: IManagementSearchViewImpl
    private val mBiz: ApiBiz

    /**
     * Both fields are assigned once here; the ApiBiz instance belongs to this presenter alone.
     */
    init {
        mView = iManagementSearchViewImpl
        mBiz = ApiBiz()
    }

    fun searchMyProductAlbums() {
        // The search text is taken from the view at call time, so it reflects whatever is in the
        // input when the search starts.
        val content = mView.getContent()

        // Album search uses only the full-screen indicator.
        mView.showLoading()
        mBiz.searchMyProductsAlbums(content, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                // The payload is cast to SearchAlbumBean; a different type would throw
                // ClassCastException.
                mView.getSearchAlbumsSuccess(model as SearchAlbumBean)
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
     * search my products
     *
     * @param isLoadMore is load more
     */
    fun searchMyProducts(isLoadMore: Boolean = false) {
        val content = mView.getContent()
        // A first search, with isLoadMore false, shows the full-screen indicator. Loading a
        // further page shows only showLoadingView, so the existing results stay visible.
        if (isLoadMore) {
            mView.showLoadingView()
        } else
            mView.showLoading()
        // The page number comes from the view, which must advance it for load-more requests and
        // reset it for a new search.
        mBiz.searchMyProducts(content, mView.getPageNo(), object : IBaseUserApiResultListener {
            override fun loginFailure() {
                // Both indicators are hidden in every callback, because the listener does not
                // record which one was shown.
                mView.hideLoading()
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                mView.hideLoadingView()
                mView.getSearchProductsSuccess(model as SearchPanosBean)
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

    fun renameAlbum(name: String, albumId: Int) {
        // Rename uses only showLoadingView, and every outcome hides that same indicator.
        mView.showLoadingView()
        mBiz.renameAlbum(name, albumId, object : IBaseUserApiResultListener {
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
                // Error and no-network show fixed "rename failed" and "network connection failed"
                // texts instead of calling the generic handlers.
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

    fun deleteAlbum(albumId: Int) {
        mView.showLoadingView()
        mBiz.deleteAlbum(albumId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // deleteAlbumSuccess takes no id, so the view must track which album it asked to
                // delete.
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

    fun deleteProduct(product: ProductsBean.Data, smsCode: String) {
        mView.showLoadingView()
        // Only the pid is sent; the original product is echoed back on success so the view can
        // drop it from the search results.
        mBiz.deleteProduct(product.property.pid, smsCode, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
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
                // As in the album delete, error and no-network show fixed messages rather than
                // errorHandling and noNetHandling.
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
