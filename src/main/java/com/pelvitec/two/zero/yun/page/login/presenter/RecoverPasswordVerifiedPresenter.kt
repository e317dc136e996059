/*
 * Completes password recovery by submitting the login id, new password and received code, then
 * reports the outcome to the view. It inherits the code-sending methods from
 * RecoverPasswordPresenter and passes the same view up to the parent.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.IRecoverPasswordVerifiedViewImpl

class RecoverPasswordVerifiedPresenter(iRecoverPasswordViewImpl: IRecoverPasswordVerifiedViewImpl) :
    RecoverPasswordPresenter(iRecoverPasswordViewImpl) {
    /**
     * A separate reference is kept because the parent's mView is private, and this typed reference
     * exposes the reset-specific getters.
     */
    private val mView = iRecoverPasswordViewImpl
    private val mBiz = ApiBiz()

    fun findPassWord() {
        mView.showButtonLoading()
        val loginId = mView.getLoginId()
        val newPassWord = mView.getNewPassWord()
        val code = mView.getCode()
        // The new password is passed twice, so both password arguments of findPassWord get the
        // same value.
        mBiz.findPassWord(loginId, newPassWord, newPassWord, code, object : IBaseApiResultListener {
            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.findPassWordSuccess()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }

            override fun failed(failedMsg: String) {
                // On failure the message is shown before the spinner is hidden, which is the
                // reverse of the order in the other callbacks.
                mView.findPassWordFailed(failedMsg)
                mView.hideButtonLoading()
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }
        })
    }


}
