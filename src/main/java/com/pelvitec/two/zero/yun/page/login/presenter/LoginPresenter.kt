/*
 * Sits between the login screen view and the ApiBiz and ApiVip clients. Each login or team call
 * reads its input from the view, shows a loading state, makes one API request and routes each
 * callback outcome back to the view, hiding the loading state in every branch. Captcha handling
 * differs by flow: login() fetches a new captcha image, while loginV2 asks the view to start
 * verification. The VIP rights lookups act only on success and ignore every other outcome.
 * getTeams always ends with a team-list callback, which is empty when the request does not
 * succeed.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.isEmail
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.page.login.bean.WxLoginData
import com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.ILoginViewImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import org.json.JSONObject

class LoginPresenter(loginView: ILoginViewImpl) {

    /**
     * Every callback below calls back into this view, so the presenter holds it for its whole life
     * and later responses still reach it.
     */
    private val mLoginView = loginView

    /**
     * Handles password login, the captcha image, WeChat login and the team list. mApiVip handles
     * only the rights lookups.
     */
    private val mLoginBiz = ApiBiz()
    private val mApiVip = ApiVip()

    /**
     * The login id, password and captcha are read from the view before loading is shown, so the
     * request carries whatever the fields held at the moment of the call.
     */
    fun login() {
        val loginId = mLoginView.getLoginId()
        val passWord = mLoginView.getPassWord()
        val captcha = mLoginView.getCaptcha()
        mLoginView.showLoginLoading()
        mLoginView.hideKeyboard()
        mLoginBiz.login(loginId, passWord, captcha,  object : ILoginApiResultListener {
            override fun getNeedCaptchaResult(loginResult: LoginResult) {
                // A needCaptcha of exactly 1 also fetches a fresh captcha image. Any other value
                // only reports the failure. In both cases loginFailed gets the server message, or
                // an empty string when it is null.
                if (loginResult.data.needCaptcha == 1) {
                    mLoginView.getVerificationImage()
                }
                mLoginView.hideLoginLoading()
                mLoginView.loginFailed(loginResult.message ?: "")
            }

            override fun successful(model: Any) {
                // The cast assumes ApiBiz passes a LoginResult here. Any other type throws
                // ClassCastException inside the callback.
                val result = model as LoginResult
                // The first argument is false on every password-login path and true only on
                // weChatLogin's existing-user path. Success notifies the view before hiding
                // loading, while the failure branches hide loading first.
                mLoginView.loginSuccess(false, result)
                mLoginView.hideLoginLoading()
            }

            override fun failed(failedMsg: String) {
                mLoginView.hideLoginLoading()
                mLoginView.loginFailed(failedMsg)
            }

            override fun error() {
                mLoginView.hideLoginLoading()
                mLoginView.errorHandling()
            }

            override fun noNet() {
                mLoginView.hideLoginLoading()
                mLoginView.noNetHandling()
            }

            override fun serverUpgrade() {
                mLoginView.hideLoginLoading()
                mLoginView.serverUpgradeHandling()
            }

        })
    }

    /**
     * Unlike login(), the captcha comes from the caller rather than the view. Both branches use
     * identical listeners and differ only in the endpoint called.
     */
    fun loginV2(captcha: String) {

        val loginId = mLoginView.getLoginId()
        val passWord = mLoginView.getPassWord()
        mLoginView.showLoginLoading()
        mLoginView.hideKeyboard()
        // If isEmail accepts loginId, the credentials go to loginV2Email. Otherwise they go to
        // loginV2.
        if (isEmail(loginId)) {
            mLoginBiz.loginV2Email(loginId, passWord, captcha, object : ILoginApiResultListener {

                override fun getNeedCaptchaResult(loginResult: LoginResult) {
                    if (loginResult.data.needCaptcha == 1) {
                        // The view starts its own verification step here instead of this presenter
                        // fetching a captcha image.
                        mLoginView.startVerification()
                    }
                    mLoginView.hideLoginLoading()
                    mLoginView.loginFailed(loginResult.message ?: "")
                }

                override fun successful(model: Any) {
                    val result = model as LoginResult
                    mLoginView.loginSuccess(false, result)
                    mLoginView.hideLoginLoading()
                }

                override fun failed(failedMsg: String) {
                    mLoginView.hideLoginLoading()
                    mLoginView.loginFailed(failedMsg)
                }

                override fun error() {
                    mLoginView.hideLoginLoading()
                    mLoginView.errorHandling()
                }

                override fun noNet() {
                    mLoginView.hideLoginLoading()
                    mLoginView.noNetHandling()
                }

                override fun serverUpgrade() {
                    mLoginView.hideLoginLoading()
                    mLoginView.serverUpgradeHandling()
                }

            })
        } else {
            mLoginBiz.loginV2(loginId, passWord, captcha, object : ILoginApiResultListener {

                override fun getNeedCaptchaResult(loginResult: LoginResult) {
                    if (loginResult.data.needCaptcha == 1) {
                        mLoginView.startVerification()
                    }
                    mLoginView.hideLoginLoading()
                    mLoginView.loginFailed(loginResult.message ?: "")
                }

                override fun successful(model: Any) {
                    val result = model as LoginResult
                    mLoginView.loginSuccess(false, result)
                    mLoginView.hideLoginLoading()

                }

                override fun failed(failedMsg: String) {
                    mLoginView.hideLoginLoading()
                    mLoginView.loginFailed(failedMsg)
                }

                override fun error() {
                    mLoginView.hideLoginLoading()
                    mLoginView.errorHandling()
                }

                override fun noNet() {
                    mLoginView.hideLoginLoading()
                    mLoginView.noNetHandling()
                }

                override fun serverUpgrade() {
                    mLoginView.hideLoginLoading()
                    mLoginView.serverUpgradeHandling()
                }

            })
        }


    }

    /**
     * Only success reaches the view. loginFailure, failed, error, noNet and serverUpgrade are all
     * ignored, so the view gets no callback at all in those cases.
     */
    fun getToolRightsVip() {
        mApiVip.getToolRights(object : IBaseUserApiResultListener {
            override fun loginFailure() {
            }

            override fun successful(model: Any) {
                mLoginView.loginGetToolRightsSuccess(model as ToolRightsBean)
            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {

            }

        })
    }

    fun get3dRightsVip() {
        // The rights are stored through ToolRightUtil rather than passed to the view, and no
        // outcome notifies the view.
        mApiVip.get3DRights(object : IBaseUserApiResultListener {
            override fun loginFailure() {
            }

            override fun successful(model: Any) {
                (model as ToolRightsBean).apply {
                    // Nothing is saved when data is empty. Otherwise only the first entry is
                    // saved.
                    data.firstOrNull()?.let { ToolRightUtil.save3dModelVip(it) {} }
                }

            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {
            }

        })
    }

    fun getDy3dRightsVip() {
        // Follows the same pattern as get3dRightsVip, but saves through saveDy3dVip and reaches
        // the endpoint through getDy3dRights.
        mApiVip.getDy3dRights(object : IBaseUserApiResultListener {
            override fun loginFailure() {
            }

            override fun successful(model: Any) {
                (model as ToolRightsBean).apply {
                    // As in get3dRightsVip, an empty data list saves nothing, and only the first
                    // entry is stored.
                    data.firstOrNull()?.let { ToolRightUtil.saveDy3dVip(it) {} }
                }

            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {
            }

        })
    }

    /**
     * This method does not show loading itself. Its failure branches hide the login loading left
     * by a login flow and report through the same handlers login uses.
     */
    fun getVerificationImage() {
        mLoginBiz.getVerificationImage(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                // On success the image arrives as raw bytes, and the view is responsible for
                // decoding and displaying them.
                mLoginView.updateVerificationImage(model as ByteArray)
            }

            override fun failed(failedMsg: String) {
                mLoginView.hideLoginLoading()
                mLoginView.loginFailed(failedMsg)
            }

            override fun error() {
                mLoginView.hideLoginLoading()
                mLoginView.errorHandling()
            }

            override fun noNet() {
                mLoginView.hideLoginLoading()
                mLoginView.noNetHandling()
            }

            override fun serverUpgrade() {
                mLoginView.hideLoginLoading()
                mLoginView.serverUpgradeHandling()
            }

        })
    }

    /**
     * Uses the separate WeChat loading pair, so it does not touch the password-login loading
     * state.
     */
    fun weChatLogin(unionId: String) {
        mLoginView.showWeChatLoading()
        mLoginBiz.weChatLogin(unionId, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                // The response is taken as a JSON string. Whether its "data" object contains an
                // "isNew" key chooses the branch. For example, {"data":{"isNew":1}} becomes a
                // WxLoginData, while a data object without that key becomes a LoginResult. Both
                // branches parse the whole response again with Gson.
                val obj = JSONObject(model as String)
                if (obj.optJSONObject("data").has("isNew")) {
                    val data = Gson().fromJson(obj.toString(), WxLoginData::class.java)
                    mLoginView.wxLoginSuccess(data)
                } else {
                    val result = Gson().fromJson(obj.toString(), LoginResult::class.java)
                    mLoginView.loginSuccess(true, result)
                }
                mLoginView.hideWeChatLoading()
            }

            override fun failed(failedMsg: String) {
                mLoginView.hideWeChatLoading()
                mLoginView.loginFailed(failedMsg)
            }

            override fun error() {
                mLoginView.hideWeChatLoading()
                mLoginView.errorHandling()
            }

            override fun noNet() {
                mLoginView.hideWeChatLoading()
                mLoginView.noNetHandling()
            }

            override fun serverUpgrade() {
                mLoginView.hideWeChatLoading()
                mLoginView.serverUpgradeHandling()
            }

        })
    }

    /**
     * Each of the six outcomes calls getTeamListSuccess. Every non-success outcome passes an empty
     * ArrayList, so the view handles errors as an empty list rather than through a separate error
     * path.
     */
    fun getTeams() {
        mLoginView.showLoginLoading()
        mLoginBiz.getTeamListInfo(object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mLoginView.hideLoginLoading()
                // Besides the empty list, a login failure is posted on AppBus so that subscribers
                // elsewhere can react to the lost session.
                AppBus.post(LoginFailureBusEvent())
                mLoginView.getTeamListSuccess(ArrayList())
            }

            override fun successful(model: Any) {
                mLoginView.hideLoginLoading()
                // This is an unchecked cast, so the element type is not checked when the cast
                // runs.
                mLoginView.getTeamListSuccess((model as ArrayList<TeamInfo>))
            }

            override fun failed(failedMsg: String) {
                mLoginView.hideLoginLoading()
                mLoginView.getTeamListSuccess(ArrayList())
            }

            override fun error() {
                mLoginView.hideLoginLoading()
                mLoginView.getTeamListSuccess(ArrayList())
            }

            override fun noNet() {
                mLoginView.hideLoginLoading()
                mLoginView.getTeamListSuccess(ArrayList())
            }

            override fun serverUpgrade() {
                mLoginView.hideLoginLoading()
                mLoginView.getTeamListSuccess(ArrayList())
            }

        })

    }

}
