package com.pelvitec.two.zero.yun.page.message.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.BannerBean
import com.pelvitec.two.zero.yun.page.message.view.IMessageViewImpl
import org.json.JSONObject

/**
 * Bridges IMessageViewImpl to ApiBiz: each request result is forwarded to one matching view
 * callback.
 */
class MessagePresenter(iMessageViewImpl: IMessageViewImpl) {

    private val mMessageView: IMessageViewImpl = iMessageViewImpl
    private val mMessageBiz: ApiBiz = ApiBiz()

    fun getCategoryUnreadMessages() {
        // Every outcome of the request below calls hideLoading first, so the loading indicator is
        // dismissed on every path.
        mMessageView.showLoading()
        mMessageBiz.getCategoryUnreadMessagess(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mMessageView.hideLoading()
                // The cast throws ClassCastException if the success model is not a JSONObject.
                mMessageView.getCategoryUnreadMessagessSuccess(model as JSONObject)
            }

            override fun failed(failedMsg: String) {
                mMessageView.hideLoading()
                mMessageView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mMessageView.hideLoading()
                mMessageView.loginFailure()
            }

            override fun error() {
                mMessageView.hideLoading()
                mMessageView.errorHandling()
            }

            override fun noNet() {
                mMessageView.hideLoading()
                mMessageView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMessageView.hideLoading()
                mMessageView.serverUpgradeHandling()
            }
        })
    }

    fun getBanner() {
        // The banner request shows no loading indicator, and failed, error and noNet are ignored,
        // so a failed banner load leaves the view unchanged.
        mMessageBiz.getBanner(31, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                // The cast throws ClassCastException if the success model is not an ArrayList.
                @Suppress("UNCHECKED_CAST")
                mMessageView.getBannerSuccess(model as ArrayList<BannerBean>)
            }

            override fun failed(failedMsg: String) {
            }

            override fun serverUpgrade() {
                mMessageView.serverUpgradeHandling()
            }

            override fun error() {
            }

            override fun noNet() {
            }
        })
    }
}
