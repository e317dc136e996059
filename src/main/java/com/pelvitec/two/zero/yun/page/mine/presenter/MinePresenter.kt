/*
 * Connects the "mine" screen to the backend: each public method starts one request through ApiBiz,
 * ApiVip or ApiRoam and passes an anonymous listener whose callbacks route the result or failure
 * back to the view. Most methods show a loading indicator before the request and hide it from the
 * listener callbacks. The three rights methods never touch the view; they store the first rights
 * entry through ToolRightUtil, and only the 720 variant then posts an AppBus event. The methods
 * share no state beyond the view and the three API helpers, so they can be called in any order.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.bean.UnReadMessage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.mine.otto.ExchangeCodeSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.view.IMineViewImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

/**
 * Holds the view passed in at construction. Every callback in this class reports to it, and the
 * presenter offers no way to swap or detach it.
 */
class MinePresenter(iMineViewImpl: IMineViewImpl) {
    private val mView = iMineViewImpl
    /**
     * One helper of each API kind is created per presenter and reused by every call that needs it.
     */
    private val mBiz = ApiBiz()
    private val iVip = ApiVip()
    private val iRoam = ApiRoam()

    // 获取用户个人信息
    fun getUserInfo() {
        // The indicator is shown before the request, and all six callbacks below call hideLoading
        // after reporting, so it is cleared on success and on every failure path.
        mView.showLoading()
        mBiz.getUserInfo(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // Unchecked cast: a successful model of any other type throws ClassCastException
                // inside the callback. The same applies to the casts in the other success
                // callbacks.
                val data = model as LoginResult.Data.Member
                mView.updateUserInfo(data)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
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
        })

    }

    // 获取未读消息
    fun getUnReadMessages() {
        // No loading indicator here. Only a server upgrade or a login failure reaches the view.
        // Plain failures, errors and a missing network are ignored, so a failed unread count
        // leaves whatever the view already shows.
        mBiz.getUnReadMessages(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = model as UnReadMessage
                mView.getUnreadMessageSuccess(data)
            }

            override fun failed(failedMsg: String) {
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.loginFailure()
            }

            override fun error() {
            }

            override fun noNet() {
            }
        })
    }

    // 获取商城数据
    fun getMarketData() {
        // Uses the listener type without a loginFailure callback and shows no loading indicator. A
        // missing network and errors become fixed messages through showFailedMsg, not the
        // dedicated noNetHandling and errorHandling used elsewhere.
        mBiz.getMarketData(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                val data = model as MarketServerBean
                mView.getMarketData(data)
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }

            override fun noNet() {
                mView.showFailedMsg("无网络")
            }

            override fun error() {
                mView.showFailedMsg("错误")
            }
        })
    }

    /**
     * @desc：获取720权益
     */
    fun getToolRightsVip() {
        // Every failure callback is empty, so a failed fetch neither changes stored rights nor
        // informs the view.
        iVip.getToolRights(object : IBaseUserApiResultListener {
            override fun failed(failedMsg: String) {
            }

            override fun serverUpgrade() {
            }

            override fun loginFailure() {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun successful(model: Any) {
                val bean = model as ToolRightsBean
                // An empty rights list from the server is ignored; only the first entry is ever
                // saved.
                bean.data.firstOrNull()?.let {
                    // The completion block runs after the save and posts
                    // ExchangeCodeSuccessBusEvent on AppBus, so subscribers to that event learn
                    // that the 720 rights changed.
                    ToolRightUtil.save720RoamVip(it) {
                        AppBus.post(ExchangeCodeSuccessBusEvent())
                    }
                }
            }
        })
    }

    /**
     * @desc：获取3d权益
     */
    fun get3dModelRightsVip() {
        // Same silent failure handling as the 720 rights. The result is stored with
        // save3dModelVip.
        iVip.get3DRights(object : IBaseUserApiResultListener {
            override fun failed(failedMsg: String) {

            }

            override fun serverUpgrade() {
            }

            override fun loginFailure() {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun successful(model: Any) {
                val bean = model as ToolRightsBean

                // As with the 720 rights, an empty data list is ignored. Unlike the 720 rights, no
                // bus event follows the save, so subscribers are not told about a change.
                bean.data.firstOrNull()?.let {
                    ToolRightUtil.save3dModelVip(it) {}
                }
            }
        })
    }

    /**
     * @desc：获取Dy 3d权益
     */
    fun getDy3dRightsVip() {
        // Third rights fetch, through getDy3dRights. Failures are again silent, and the entry is
        // stored with saveDy3dVip.
        iVip.getDy3dRights(object : IBaseUserApiResultListener {
            override fun failed(failedMsg: String) {

            }

            override fun serverUpgrade() {
            }

            override fun loginFailure() {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun successful(model: Any) {
                val bean = model as ToolRightsBean

                // Same rule: an empty data list is ignored. The completion block is empty, so
                // nothing is notified after the save.
                bean.data.firstOrNull()?.let {
                    ToolRightUtil.saveDy3dVip(it) {}
                }
            }
        })
    }

    /**
     * @desc：获取作者信息
     */
    fun getAuthorInfo(uid: String) {
        // The uid is forwarded unchanged to the request. Each failure callback calls hideLoading
        // before its report, the reverse of the order used in getUserInfo.
        mView.showLoading()
        mBiz.getAuthorInfo(uid, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = model as Author
                mView.getAuthorInfoSuccess(data)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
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
        })
    }

    /**
     * coverData is passed unchanged to getHomePageCoverDataInfo, and the resulting RoamBean goes
     * to getRoamDataSuccess. Every callback, success included, clears the indicator.
     */
    fun getRoamInfo(coverData: String) {
        mView.showLoading()
        iRoam.getHomePageCoverDataInfo(coverData, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val roamBean = model as RoamBean
                mView.getRoamDataSuccess(roamBean)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                // An error here shows a fixed cover-data message through showFailedMsg instead of
                // calling errorHandling.
                mView.showFailedMsg("获取封面数据失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }
        })
    }

    /**
     * @desc：退出登录
     */
    fun loginOut() {
        mView.showLoading()
        // Success carries no model the presenter reads; it only hides the indicator and signals
        // loginOutSuccess.
        mBiz.loginOut(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.loginOutSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

            // A login failure during logout maps to loginOutFailed, not the general loginFailure
            // handler, so an invalid session is reported as a failed logout.
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginOutFailed()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }
        })
    }

    /**
     * @desc：获取个人所属团队信息
     */
    fun getTeamUserInfo() {
        // Follows the same pattern as getUserInfo: report first, then hide the indicator on every
        // path. The success model is the user's team membership as TeamUserInfo.
        mView.showLoading()
        mBiz.getTeamUserInfo(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = model as TeamUserInfo
                mView.getTeamUserInfoSuccess(data)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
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
        })

    }

    /**
     * @desc：获取团队信息
     */
    fun getTeamInfo() {
        mView.showLoading()
        // Team details arrive as TeamInfo and go to getTeamInfoSuccess. Failure handling matches
        // getTeamUserInfo callback for callback.
        mBiz.getTeamInfo(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = model as TeamInfo
                mView.getTeamInfoSuccess(data)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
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
        })
    }
}
