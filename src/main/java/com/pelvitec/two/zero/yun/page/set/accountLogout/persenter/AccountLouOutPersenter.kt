/*
 * Runs the three-step account deletion flow for a view: fetch the image captcha, request an SMS
 * code using the captcha text, then submit that SMS code to delete the account. Each method shows
 * loading before calling ApiBiz and gives it a listener in which every outcome hides loading and
 * forwards to one matching view method. The three listeners differ only in the success call and
 * the cast they apply, so a change to error handling must be made in all three. No state is kept
 * between calls, so the view must supply the captcha and SMS values it collected itself.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout.persenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.set.accountLogout.view.iAccountLogoutViewImpl

class AccountLouOutPersenter(private val mView: iAccountLogoutViewImpl) {
    private val mBiz = ApiBiz()
    /**
     * First step: on success, hands the raw captcha image bytes to the view for display.
     */
    fun getLogouCustomCode() {
        mView.showLoading()
        mBiz.getlogoutCustomCode(object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                // The model is cast to ByteArray without a check, so any other success payload
                // throws ClassCastException before hideLoading runs. Unlike the failure branches,
                // success calls the view before hiding loading.
                mView.getImageCodeSuccess(model as ByteArray)
                mView.hideLoading()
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
     * Second step: captcha is the text the user read from the image, and the view receives the
     * server's success string.
     */
    fun getSmsCode(captcha: String) {
        mView.showLoading()
        mBiz.getlogoutSmsCode(captcha, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.getSmsCodeSuccess(model as String)
                mView.hideLoading()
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
     * Final step: sms is the code the user received, and the view's accountLogoutSuccess gets the
     * server string.
     */
    fun accountLogout(sms: String) {
        mView.showLoading()
        mBiz.accountLogout(sms, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                // A success model that is not a String throws here, and loading then stays shown.
                mView.accountLogoutSuccess(model as String)
                mView.hideLoading()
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
