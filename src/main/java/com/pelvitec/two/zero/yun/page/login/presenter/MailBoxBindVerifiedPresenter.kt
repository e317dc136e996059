/*
 * Extends MailBoxBindPresenter to add binding and unbinding of an email address, with
 * sendEmailCode inherited. Both methods read the email, password and email code from the view and
 * send them through this class's own ApiBiz and view reference. These are separate from the
 * superclass's private fields, although they receive the same view. Every outcome hides the button
 * loading and then calls the matching view method, including loginFailure.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.IMailBoxBIndVerifiedViewImpl

class MailBoxBindVerifiedPresenter(iMailBoxBindVerifiedViewImpl: IMailBoxBIndVerifiedViewImpl) :
    MailBoxBindPresenter(iMailBoxBindVerifiedViewImpl) {

    private val mView = iMailBoxBindVerifiedViewImpl
    private val mBiz = ApiBiz()

    /**
     * Unlike unBindEmail, this method does not call showButtonLoading. Every branch still calls
     * hideButtonLoading.
     */
    fun bindEmail() {
        val email = mView.getEmail()
        val passWord = mView.getPassWord()
        val emailCode = mView.getEmailCode()
        mBiz.bindEmail(email, passWord, emailCode, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideButtonLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.bindEmailSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindEmailFailed(failedMsg)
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

    fun unBindEmail() {
        val email = mView.getEmail()
        val passWord = mView.getPassWord()
        val emailCode = mView.getEmailCode()
        mView.showButtonLoading()
        // The code is passed before the password here, which is the reverse of the order bindEmail
        // uses.
        mBiz.unBindAccount(
            email,
            emailCode,
            passWord,
            object : IBaseUserApiResultListener {
                override fun loginFailure() {
                    mView.hideButtonLoading()
                    mView.loginFailure()
                }

                // Success and failure reuse bindEmailSuccess and bindEmailFailed, so the view
                // receives bind and unbind results through the same methods.
                override fun successful(model: Any) {
                    mView.hideButtonLoading()
                    mView.bindEmailSuccess()
                }

                override fun failed(failedMsg: String) {
                    mView.hideButtonLoading()
                    mView.bindEmailFailed(failedMsg)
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
