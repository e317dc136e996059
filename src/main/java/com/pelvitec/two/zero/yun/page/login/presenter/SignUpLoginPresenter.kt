/*
 * Performs account registration on top of SignUpPresenter, whose SMS and custom-code methods it
 * inherits. signUp reads the mobile number, password, nick name and SMS code from the view, shows
 * the spinner and calls ApiBiz.signUp. Each listener outcome hides the spinner and then forwards
 * to the matching view handler, and a successful result is passed on as a LoginResult.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.login.view.ISignUpLoginViewImpl

class SignUpLoginPresenter(registerView: ISignUpLoginViewImpl) :
    SignUpPresenter(registerView) {

    private val mRegisterView = registerView
    private val mRegisterBiz = ApiBiz()

    fun signUp() {
        // Values are read once here, so edits made while the request is in flight are not sent.
        var mobile = mRegisterView.getMobile()
        var password = mRegisterView.getPassword()
        var nickName = mRegisterView.getNickName()
        var smsCode = mRegisterView.getSmsCode()

        mRegisterView.showButtonLoading()

        mRegisterBiz.signUp(
            mobile,
            nickName,
            "",
            password,
            smsCode,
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
                    // A successful sign-up must yield a LoginResult, and the cast throws if the
                    // model is of another type.
                    val loginResult = model as LoginResult
                    mRegisterView.hideButtonLoading()
                    mRegisterView.signUpSuccess(loginResult)
                }

                override fun noNet() {
                    mRegisterView.hideButtonLoading()
                    mRegisterView.noNetHandling()
                }

                override fun failed(failedMsg: String) {
                    mRegisterView.hideButtonLoading()
                    mRegisterView.signUpFailed(failedMsg)
                }
            })
    }
}
