/*
 * Loads the keyword configuration through ApiBiz and hands it to the view. It shows loading before
 * the request and hides it again in every listener callback.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener

class NewFindSearchPresenter(private val mView: INewFindSearchView) {
    private val mBiz: ApiBiz = ApiBiz()

    /**
     * 获取关键字配置列表
     */
    fun configSearch() {
        mView.showLoading()
        mBiz.configSearch(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                // The model is cast unchecked to the entry list, so a model of another type throws
                // ClassCastException here.
                mView.getConfigSearchContent(model as ArrayList<SearchBean.SearchContentBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
            }

            override fun error() {
                mView.hideLoading()
            }

            override fun noNet() {
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                // Only the server-upgrade outcome does more than hide the loading indicator.
                mView.serverUpgradeHandling()
            }

        })
    }
}
