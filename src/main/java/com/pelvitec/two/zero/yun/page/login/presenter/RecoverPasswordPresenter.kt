/*
 * Drives the first step of password recovery by reading input from the view, calling ApiBiz and
 * mapping each of the five listener outcomes back to a view call. Every request follows the same
 * order: show the button spinner, start the call, then hide the spinner in whichever callback
 * fires before reporting the result. The class is open, so RecoverPasswordVerifiedPresenter
 * extends it and inherits these methods. The custom code comes back as raw bytes, while the SMS
 * and email requests report only success or a failure message.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.IRecoverPasswordViewImpl

open class RecoverPasswordPresenter(iRecoverPasswordViewImpl: IRecoverPasswordViewImpl) {

    private val mView = iRecoverPasswordViewImpl
    /**
     * Each presenter instance creates its own ApiBiz, and because this field is private a subclass
     * that needs one must create another.
     */
    private val mBiz = ApiBiz()

    /**
     * When isShowLoading is false, only the successful and failed paths skip hiding the spinner;
     * noNet, serverUpgrade and error always hide it.
     */
    fun singUpCustomCode(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            mView.showButtonLoading()
        }
        mBiz.getSignUpCustomCode(object : IBaseApiResultListener {
            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun successful(model: Any) {
                if (isShowLoading) {
                    mView.hideButtonLoading()
                }
                // The cast throws ClassCastException if the result is not a ByteArray.
                mView.getSignUpCodeSuccess(model as ByteArray)
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }

            override fun failed(failedMsg: String) {
                if (isShowLoading) {
                    mView.hideButtonLoading()
                }
                // Failure is routed to the same view handler that sendSmsCode uses.
                mView.sendSmsCodeFailed(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }
        })
    }

    fun sendSmsCode(captchaVerifyParam: String) {
        // Phone number, action and region flag are read when the method is called, so the view
        // must already hold the current input; captchaVerifyParam comes from the caller.
        val phoneNumber = mView.getPhoneNumber()
        val action = mView.getAction()
        val isChina = mView.getIsChina()
        mView.showButtonLoading()
        mBiz.sendSms(phoneNumber, isChina, action, captchaVerifyParam, object : IBaseApiResultListener {
            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.sendSmsCodeSuccess()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.sendSmsCodeFailed(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }
        })
    }

    fun sendEmailCode() {
        // Unlike sendSmsCode, no captcha parameter or region flag is sent with the email request.
        var email = mView.getEmail()
        var action = mView.getAction()
        mView.showButtonLoading()
        mBiz.sendEmailCode(email,
            action,
            object : IBaseApiResultListener {
                override fun noNet() {
                    mView.hideButtonLoading()
                    mView.noNetHandling()
                }

                override fun successful(model: Any) {
                    mView.hideButtonLoading()
                    mView.sendEmailCodeSuccess()
                }

                override fun serverUpgrade() {
                    mView.hideButtonLoading()
                    mView.serverUpgradeHandling()
                }

                override fun failed(failedMsg: String) {
                    mView.hideButtonLoading()
                    mView.sendEmailCodeFailed(failedMsg)
                }

                override fun error() {
                    mView.hideButtonLoading()
                    mView.errorHandling()
                }
            })
    }

}
