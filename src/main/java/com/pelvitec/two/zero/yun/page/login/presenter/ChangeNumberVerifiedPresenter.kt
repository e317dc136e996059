/*
 * Drives a verification screen: it reads inputs from the view, calls ApiBiz, and routes each
 * listener outcome to a matching view method. securityAccount hides the keyboard and shows loading
 * before its request. It then calls hideLoading in every callback before the specific handler, so
 * the loading state clears on any outcome, including loginFailure from the user-level listener.
 * The sign-up code and SMS requests show no loading state, and their listeners override no
 * loginFailure.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.SecurityAccountResult
import com.pelvitec.two.zero.yun.page.login.view.IChangeNumberVerifiedViewImpl

class ChangeNumberVerifiedPresenter(iChangeNumberVerifiedViewImpl: IChangeNumberVerifiedViewImpl) {
    private val mView: IChangeNumberVerifiedViewImpl = iChangeNumberVerifiedViewImpl
    private val mBiz: ApiBiz = ApiBiz()
    /**
     * Sends the view's action and code. The success model is cast to SecurityAccountResult, so any
     * other model type throws ClassCastException.
     */
    fun securityAccount() {
        mView.hideKeyboard()
        mView.showLoading()
        val action = mView.getAction()
        val code = mView.getCode()
        mBiz.securityAccount(action, code, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.securityAccountSuccess(model as SecurityAccountResult)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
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
     * Fetches the sign-up custom code. On success, the model is cast to ByteArray and handed to
     * getSignUpCodeSuccess.
     */
    fun singUpCustomCode() {
        mBiz.getSignUpCustomCode(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.getSignUpCodeSuccess(model as ByteArray)
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.errorHandling()
            }

            override fun noNet() {
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * The caller supplies captchaVerifyParam, which is sent along with the view's phone number,
     * China flag and action. Success passes no data to the view.
     */
    fun sendSmsCode(captchaVerifyParam: String) {
        val phoneNumber = mView.getPhoneNumber()
        val action = mView.getAction()
        val isChina = mView.getIsChina()
        mBiz.sendSms(phoneNumber, isChina, action, captchaVerifyParam, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.sendSmsCodeSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.errorHandling()
            }

            override fun noNet() {
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }

}
