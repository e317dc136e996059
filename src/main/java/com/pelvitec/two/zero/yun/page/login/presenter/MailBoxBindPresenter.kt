/*
 * Requests an email verification code for the address and action read from the view. The button
 * shows a loading state during the call, and every outcome hides it before calling the matching
 * view method. The class is open so that MailBoxBindVerifiedPresenter can reuse sendEmailCode.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.IMailBoxBindViewImpl

open class MailBoxBindPresenter(imailBoxBindViewImpl: IMailBoxBindViewImpl) {

    private val mView: IMailBoxBindViewImpl = imailBoxBindViewImpl
    private val mBiz = ApiBiz()

    fun sendEmailCode() {
        val email = mView.getEmail()
        // The action is taken from the view and forwarded unchanged, so a single method serves
        // whichever purpose the view reports.
        val action = mView.getAction()
        mView.showButtonLoading()
        mBiz.sendEmailCode(email, action, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.sendEmailCodeSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.sendEmailCodeFailed(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }


        })
    }
}
