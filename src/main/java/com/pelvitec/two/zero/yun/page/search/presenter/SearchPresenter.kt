/*
 * Runs product searches for the view. Each method reads the content, type and page number from the
 * view, shows loading, and sends them with the selected flag through ApiBiz. Every outcome
 * callback hides loading before calling the matching view handler, so the indicator is cleared on
 * success, failure, error, no network and server upgrade alike. On success the result is cast to
 * JSONArray and selected is passed back, so the view knows which result set arrived.
 */
package com.pelvitec.two.zero.yun.page.search.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.search.view.ISearchViewImpl

import org.json.JSONArray

class SearchPresenter(iSearchViewImpl: ISearchViewImpl) {

    private val mView = iSearchViewImpl
    private val mBiz = ApiBiz()
    //没做页面缓存处理，目前每次都会重新刷新

    /**
     * @param selected 0 查询未被选中的全景
     * @param selected 1 查询被精选的全景
     */
    fun searchProducts(selected: Int = 0) {
        val content = mView.getContent()
        val type = mView.getType()
        // The page number is owned by the view; this presenter keeps no paging state of its own.
        val pageNo = mView.getPageNo()
        mView.showLoading()
        mBiz.searchProducts(content, type, pageNo, selected, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // A result that is not a JSONArray makes this cast throw.
                mView.updateProductItem(model as JSONArray, selected)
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
     * @param selected 0 查询未被选中的全景
     * @param selected 1 查询被精选的全景
     */
    fun searchOldProducts(selected: Int = 0) {
        // Sends the same searchProducts request, with the same callbacks, as searchProducts above.
        val content = mView.getContent()
        val type = mView.getType()
        val pageNo = mView.getPageNo()
        mView.showLoading()
        mBiz.searchProducts(content, type, pageNo, selected, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.updateProductItem(model as JSONArray, selected)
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
}
