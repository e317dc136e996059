/*
 * Runs the two actions of the settings screen: an app update check and logout. Both show the
 * loading indicator and call ApiBiz asynchronously. Each callback hides the indicator before
 * passing the outcome to the view.
 */
package com.pelvitec.two.zero.yun.page.set.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.page.set.view.ISetViewImpl

/**
 * 设置的P层
 */
class ISetPresenter(iSetViewImpl: ISetViewImpl) {

    //V对象
    private val mSetView = iSetViewImpl

    //Model对象
    private val mSetBiz = ApiBiz()

    fun checkForUpdate() {
        mSetView.showLoading()
        // The update check uses IBaseApiResultListener, so unlike logout it receives no
        // loginFailure callback.
        mSetBiz.checkForUpdate(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mSetView.hideLoading()

                // The cast assumes ApiBiz delivers a CheckForUpdateResult; deciding whether an
                // update exists is left to the view.
                mSetView.checkForUpdateAppSuccess(model as CheckForUpdateResult)
            }

            override fun failed(failedMsg: String) {
                mSetView.hideLoading()
                mSetView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mSetView.hideLoading()
                mSetView.errorHandling()
            }

            override fun noNet() {
                mSetView.hideLoading()
                mSetView.noNetHandling()
            }

            override fun serverUpgrade() {
                mSetView.hideLoading()
                mSetView.serverUpgradeHandling()
            }
        })
    }

    /**
     * app退出登录
     * */
    fun loginOut() {
        mSetView.showLoading()
        // The success model is ignored, and loginOutSuccess is called with no data.
        mSetBiz.loginOut(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mSetView.hideLoading()
                mSetView.loginOutSuccess()
            }

            override fun failed(failedMsg: String) {
                mSetView.hideLoading()
                mSetView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mSetView.hideLoading()
                // A login failure during logout goes to loginOutFailed instead of the loginFailure
                // handler the other presenters use, so the view decides how an expired session
                // ends the logout.
                mSetView.loginOutFailed()
            }

            override fun error() {
                mSetView.hideLoading()
                mSetView.errorHandling()
            }

            override fun noNet() {
                mSetView.hideLoading()
                mSetView.noNetHandling()
            }

            override fun serverUpgrade() {
                mSetView.hideLoading()
                mSetView.serverUpgradeHandling()
            }

        })
    }
}
