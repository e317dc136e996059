/*
 * Loads the exchange record list for a view. It checks connectivity before any request, then shows
 * loading, asks ApiVip for the records and sends each of the six listener outcomes to the matching
 * view method.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.vip.bean.ExchangeRecordsBean
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IExchangeRecordImpl

class ExchangeRecordPresenter(private val mView: IExchangeRecordImpl) {
    private val iVip = ApiVip()

    fun getRecords() {
        // With no connection the request is skipped and loading is never shown, so this path needs
        // no hideLoading call.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }
        mView.showLoading()
        iVip.getExchangeRecord(object : IBaseUserApiResultListener {
            // Every callback hides loading before it reports, so the indicator is cleared on any
            // outcome; the success model is cast unchecked to ExchangeRecordsBean.
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getRecordsSuccess(model as ExchangeRecordsBean)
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

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
        })
    }

}
