/*
 * Drives the account settings screen: it reads input from the view, calls ApiBiz, and sends each
 * callback outcome back to a view method. Every method shows a loading indicator and starts an
 * asynchronous request. It then hides the indicator and reports success, a failure message, an
 * expired login, a generic error, no network or a server upgrade. getUserInfo uses
 * showLoading/hideLoading, while the other methods use showLoadingView/hideLoadView. The avatar
 * flow needs two calls: uploadToken hands an UploadToken to the view, and uploadAvator later reads
 * the token, key and path back from the view.
 */
package com.pelvitec.two.zero.yun.page.set.presenter

import android.content.Context
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.page.set.view.IAccountSettViewImpl

/**
 * The presenter keeps no state besides the view and its own ApiBiz. Every request reads its inputs
 * from the view at call time, so the view must hold them before a method is called.
 */
class AccountSettPresenter(iAccountSettViewImpl: IAccountSettViewImpl) {

    private val mView = iAccountSettViewImpl

    private val mBiz = ApiBiz()

    /**
     * 获取个人信息
     * */
    fun getUserInfo() {
        mView.showLoading()
        mBiz.getUserInfo(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The cast assumes ApiBiz delivers a LoginResult.Data.Member on success; any other
                // type throws ClassCastException here. The data is shown before the indicator is
                // hidden.
                mView.updateUserInfo(model as LoginResult.Data.Member)
                mView.hideLoading()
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
     * 微信绑定或者解绑
     * */
    fun weChatBindOrUnBind() {
        mView.showLoadingView()
        // The union id and action go to ApiBiz unchanged, so whether this binds or unbinds depends
        // only on what getAction returns.
        val wxUnionid = mView.getWxUnionid()

        val action = mView.getAction()

        mBiz.weChatBindOrUnBind(wxUnionid, action, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.bindOrUnBindSuccess()
                mView.hideLoadView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadView()
                mView.bindOrUnBindFailed(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * 更新信息
     * */
    fun updateTeamUserInfo() {
        mView.showLoadingView()
        // Nickname and avatar are sent together in one request with no local checks, so empty
        // values reach ApiBiz as they are.
        val nickName = mView.getNickName()

        val avatar = mView.getAvatar()

        mBiz.updateTeamUserInfo(nickName, avatar, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.updateTeamUserInfoSuccess()
                mView.hideLoadView()
            }

            override fun failed(failedMsg: String) {
                // In this method each callback reports to the view first and hides the loading
                // view afterwards.
                mView.showFailedMsg(failedMsg)
                mView.hideLoadView()
            }

            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoadView()
            }

            override fun error() {
                mView.errorHandling()
                mView.hideLoadView()
            }

            override fun noNet() {
                mView.noNetHandling()
                mView.hideLoadView()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
                mView.hideLoadView()
            }
        })

    }

    /**
     * 获取上传的token
     * */
    fun uploadToken() {
        mView.showLoadingView()
        mBiz.getUploadToken(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // Success does not hide the loading view here; the token goes to the view, and
                // uploadAvator shows and hides the indicator again in its own callbacks.
                mView.getUploadTokenmSuccess(model as UploadToken)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadView()

                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * 上传图片
     * */
    fun uploadAvator(context: Context) {
        // Path, key and token are read before the indicator is shown. The token is whatever the
        // view supplies, which uploadToken passes to it through getUploadTokenmSuccess.
        val filePath = mView.getAvatorPath()

        val key = mView.getKey()

        val uploadToken = mView.getUploadToken()

        mView.showLoadingView()
        // This call uses IBaseApiResultListener, so it has no loginFailure callback. The context
        // is passed straight through to ApiBiz.
        mBiz.uploadAvator(context, filePath, key, uploadToken, object : IBaseApiResultListener {

            override fun successful(model: Any) {
                mView.hideLoadView()
                // The cast to UploadAvatorResult throws if ApiBiz delivers another type.
                mView.uploadAvatorSuccess(model as UploadAvatorResult)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadView()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoadView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadView()
                mView.serverUpgradeHandling()
            }
        })
    }
}
