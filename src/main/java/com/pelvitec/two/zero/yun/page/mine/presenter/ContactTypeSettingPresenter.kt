/*
 * Presenter that runs the avatar upload and config save for IContactTypeSettingImpl. The calls
 * must run in order: first uploadToken, then uploadAvator with the UploadToken that the view
 * receives through getUploadTokenmSuccess. Every request shows the loading indicator. The token
 * success path leaves the indicator up, and all other outcomes hide it. editUserConfig handles its
 * call and callbacks the same way as in ConfigPresenter.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import android.content.Context

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.page.mine.view.IContactTypeSettingImpl

class ContactTypeSettingPresenter(iContactTypeSettingImpl: IContactTypeSettingImpl) {

    private val mView: IContactTypeSettingImpl = iContactTypeSettingImpl

    private val mBiz = ApiBiz()

    fun uploadToken() {
        mView.showLoading()

        // On success the token goes to the view and the loading indicator stays showing. Every
        // other outcome hides it first and then reports to the view.
        mBiz.getUploadToken(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.getUploadTokenmSuccess(model as UploadToken)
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
     * 上传头像文件
     */
    fun uploadAvator(context: Context, avatorPath: String, key: String, uploadToken: UploadToken) {
        mView.showLoading()
        // context, avatorPath, key and uploadToken go straight to ApiBiz. The success model must
        // be an UploadAvatorResult for the cast to hold. This listener type has no loginFailure
        // callback, unlike the one in uploadToken.
        mBiz.uploadAvator(context, avatorPath, key, uploadToken, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.uploadAvatorSuccess(model as UploadAvatorResult)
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
     * 修改用户的config 也就是 用户的设置
     */
    fun editUserConfig(config: String) {
        mView.showLoading()

        // Success casts to LoginResult.Data.Member. Every branch tells the view first and hides
        // the loading indicator after, the reverse of the order in the other two methods here.
        mBiz.editUserConfig(config, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.editUserConfig(model as LoginResult.Data.Member)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }

            override fun error() {
                mView.errorHandling()
                mView.hideLoading()
            }

            override fun noNet() {
                mView.noNetHandling()
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
                mView.hideLoading()
            }
        })
    }

}
