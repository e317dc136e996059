/*
 * Requests verification codes during sign-up: an SMS code tied to a captcha parameter, and a
 * custom code returned as bytes. Both methods read their inputs from the view, optionally show the
 * button spinner, call ApiBiz and route the five listener outcomes to view handlers. The class is
 * open and is extended by SignUpLoginPresenter, which adds the registration call itself.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.ISignUpViewImpl

open class SignUpPresenter(registerView: ISignUpViewImpl) {

    private val mRegisterView = registerView
    private val mRegisterBiz = ApiBiz()

    /**
     * isShowLoading lets a caller send the request without the spinner. Only the success and
     * failure paths respect it when hiding, while serverUpgrade, error and noNet hide the spinner
     * regardless.
     */
    fun sendSms(captchaVerifyParam: String , isShowLoading : Boolean = true) {
        var mobile = mRegisterView.getMobile()
        var isChina = mRegisterView.getIsChina()
        var action = mRegisterView.getAction()

        if (isShowLoading)  mRegisterView.showButtonLoading()

        mRegisterBiz.sendSms(mobile, isChina, action, captchaVerifyParam,
            object : IBaseApiResultListener {
                override fun serverUpgrade() {
                    mRegisterView.hideButtonLoading()
                    mRegisterView.serverUpgradeHandling()
                }

                override fun error() {
                    mRegisterView.hideButtonLoading()
                    mRegisterView.errorHandling()

                }

                override fun successful(model: Any) {
                    if (isShowLoading)   mRegisterView.hideButtonLoading()
                    mRegisterView.sendCodeSuccess()
                }

                override fun noNet() {
                    mRegisterView.hideButtonLoading()
                    mRegisterView.noNetHandling()

                }

                override fun failed(failedMsg: String) {
                    if (isShowLoading) mRegisterView.hideButtonLoading()
                    mRegisterView.sendCodeFailed(failedMsg)
                }
            })
    }

    /**
     * Mirrors RecoverPasswordPresenter.singUpCustomCode but reports failure through
     * sendCodeFailed, the same handler that sendSms uses.
     */
    fun singUpCustomCode(isShowLoading : Boolean = true){
        if (isShowLoading) mRegisterView.showButtonLoading()
        mRegisterBiz.getSignUpCustomCode(object  : IBaseApiResultListener{
            override fun noNet() {
                mRegisterView.hideButtonLoading()
                mRegisterView.noNetHandling()
            }

            override fun successful(model: Any) {
                if (isShowLoading) mRegisterView.hideButtonLoading()
                // The payload is passed to the view as raw bytes, and a model that is not a
                // ByteArray makes the cast throw.
                mRegisterView.getSignUpCodeSuccess(model as ByteArray)
            }

            override fun serverUpgrade() {
                mRegisterView.hideButtonLoading()
                mRegisterView.serverUpgradeHandling()
            }

            override fun failed(failedMsg: String) {
                if (isShowLoading) mRegisterView.hideButtonLoading()
                mRegisterView.sendCodeFailed(failedMsg)
            }

            override fun error() {
                mRegisterView.hideButtonLoading()
                mRegisterView.errorHandling()
            }
        })
    }
}
