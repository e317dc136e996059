/*
 * Presenter that sends user-config, vip-rights and author-works requests and passes each outcome
 * back to IConfigVIewImpl. Each public method starts one request through ApiBiz or ApiVip with an
 * anonymous listener that handles each outcome separately. editUserConfig, getToolRightsVip and
 * getAuthorAllRoams show the loading indicator first and hide it in every outcome; the two 3D
 * rights fetches show nothing. Rights responses are cast to ToolRightsBean, and their first entry
 * is passed to ToolRightUtil to be stored. The only state held is the view and the two API
 * objects, created once per presenter.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.mine.otto.ExchangeCodeSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.view.IConfigVIewImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

class ConfigPresenter(iConfigVIewImpl: IConfigVIewImpl) {

    private val mView = iConfigVIewImpl
    private val mBiz = ApiBiz()
    private val iVip = ApiVip()

    /**
     * 修改用户的config 也就是 用户的设置
     */
    fun editUserConfig(config: String) {
        mView.showLoading()
        // A success model is cast to LoginResult.Data.Member, so the response must be of that type
        // or the cast throws ClassCastException. In every branch the view is told first and the
        // loading indicator is hidden after.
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

    fun getToolRightsVip() {
        mView.showLoading()
        iVip.getToolRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // This cast lets model.data be read as ToolRightsBean below. data must hold at
                // least one entry, because first() throws NoSuchElementException on an empty list.
                model as ToolRightsBean
                // Loading stays visible until the save finishes. ExchangeCodeSuccessBusEvent is
                // posted only from the save callback, so bus subscribers run after the rights are
                // stored.
                ToolRightUtil.save720RoamVip(model.data.first()) {
                    mView.hideLoading()
                    AppBus.post(ExchangeCodeSuccessBusEvent())
                }
            }

            // Every non-success path only hides the loading indicator; no message or handler
            // reaches the view.
            override fun loginFailure() {
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
            }

            override fun error() {
                mView.hideLoading()
            }

            override fun noNet() {
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
            }
        })
    }

    /**
     * Runs with no loading indicator. The same first-entry rule as getToolRightsVip applies before
     * ToolRightUtil.save3dModelVip stores the result.
     */
    fun get3dModelRightsVip() {
        iVip.get3DRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                model as ToolRightsBean
                ToolRightUtil.save3dModelVip(model.data.first()) {

                }
            }

            override fun loginFailure() {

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
     * Same flow as get3dModelRightsVip, but it calls getDy3dRights and stores the result through
     * ToolRightUtil.saveDy3dVip.
     */
    fun getDy3dRightsVip() {
        iVip.getDy3dRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                model as ToolRightsBean
                ToolRightUtil.saveDy3dVip(model.data.first()) {

                }
            }

            override fun loginFailure() {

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
     * 获取一次 作者全部作品
     */
    fun getAuthorAllRoams() {
        mView.showLoading()
        // The author id comes from UserUtil as a string, the sort order from the stored user
        // config's homeDataSort, followed by the literal 1. This listener type has no loginFailure
        // callback, so only the four outcomes below are handled.
        mBiz.getAuthorAllRoams(UserUtil.getId().toString(), UserUtil.getUser().data.member.property.config.homeDataSort, 1, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getAuthorRomasSuccess(model as AuthorRoam)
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


}
