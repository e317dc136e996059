/*
 * Sends a password change request built from three values read from the view. Each ApiBiz callback
 * maps to a view method, and every callback hides the loading indicator first.
 */
package com.pelvitec.two.zero.yun.page.set.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.set.view.IEditPasswordViewImpl

class EditPasswordPresenter(iEditPasswordViewImpl: IEditPasswordViewImpl) {

    private val mEditPasswordView = iEditPasswordViewImpl

    private val mEditPasswordBiz = ApiBiz()

    fun editPassword() {
        // All three passwords are read before the indicator is shown and forwarded unchanged. No
        // local check compares the new password with its repeat or rejects empty input, so any
        // such rule lives in ApiBiz or the server.
        val oldPassword = mEditPasswordView.getOldPassword()

        val newPassword = mEditPasswordView.getNewPassword()

        val newPasswordRetry = mEditPasswordView.getNewPasswordRetry()

        mEditPasswordView.showLoading()
        mEditPasswordBiz.editPassword(
            oldPassword,
            newPassword,
            newPasswordRetry,
            object : IBaseUserApiResultListener {
                override fun successful(model: Any) {
                    mEditPasswordView.hideLoading()
                    // The success model is ignored; the view only learns that the change went
                    // through.
                    mEditPasswordView.editPasswordSuccess()
                }

                override fun failed(failedMsg: String) {
                    mEditPasswordView.hideLoading()
                    mEditPasswordView.showFailedMsg(failedMsg)
                }

                override fun loginFailure() {
                    mEditPasswordView.hideLoading()
                    mEditPasswordView.loginFailure()
                }

                override fun error() {
                    mEditPasswordView.hideLoading()
                    mEditPasswordView.errorHandling()
                }

                override fun noNet() {
                    mEditPasswordView.hideLoading()
                    mEditPasswordView.noNetHandling()
                }

                override fun serverUpgrade() {
                    mEditPasswordView.hideLoading()
                    mEditPasswordView.serverUpgradeHandling()
                }
            })
    }
}
