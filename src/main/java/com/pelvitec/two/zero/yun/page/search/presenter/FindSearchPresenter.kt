/*
 * Fetches search preview data for the view. preSearch reads the preview text and type from the
 * view and sends them through ApiBiz. A successful result is cast to FindSearchPreviewResult and
 * handed to updatePreviewItem.
 */
package com.pelvitec.two.zero.yun.page.search.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.FindSearchPreviewResult
import com.pelvitec.two.zero.yun.page.search.view.IFindSearchViewImpl

class FindSearchPresenter(iFindSearchViewImpl: IFindSearchViewImpl) {

    private val mView = iFindSearchViewImpl
    private val mBiz = ApiBiz()

    fun preSearch() {
        val content = mView.getPreviewSearchContent()
        val type = mView.getPreSearchType()
        mBiz.preSearch(content, type, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.updatePreviewItem(model as FindSearchPreviewResult)
            }

            // Failure, error and no-network outcomes change nothing on the view; only success and
            // server upgrade reach it.
            override fun failed(failedMsg: String) {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }
}
