/*
 * Presenter for publishing an item to a platform channel. getChannelData loads the channel list
 * for the view to choose from, and publishPlatform saves the chosen channel on the item identified
 * by tid. Both check connectivity first and return early when offline, then call ApiRoam
 * asynchronously and route each listener outcome to the IPublishPlatformImpl view. The two methods
 * use different loading indicators: showLoading/hideLoading for the list and
 * showLoadingView/hideLoadingView for the save.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IPublishPlatformImpl

/**
 * 发布至平台
 */
class PublishPlatformPresenter(private val mView: IPublishPlatformImpl) {
    private val iRoam: ApiRoam = ApiRoam()

    // 频道列表
    fun getChannelData() {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }

        mView.showLoading()
        iRoam.getDetailChannels(object: IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getChannelDataSuccess(model as ArrayList<RoamChannelsBean>)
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

    // 发布至栏目
    fun publishPlatform(tid: String, channelId: Int, subChannel: String = "", keywords: String? = null) {
        // Offline is reported here as a plain failure message rather than through noNetHandling,
        // the same way the noNet and error callbacks below surface as showFailedMsg text.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.showFailedMsg("网络连接失败")
            return
        }

        mView.showLoadingView()
        // Form fields for the save: publishPlatform is always "1", channelId is sent as its
        // decimal string, and subChannel is always included, as an empty string when the caller
        // omits it.
        val params = RequestParams()
        params.put("publishPlatform", "1")
        params.put("channelId", channelId.toString())
        params.put("subChannel", subChannel)

        // keywords is added only when non-null. A null leaves the field out entirely, while an
        // empty string still sends an empty value.
        if (keywords != null) {
            params.put("keywords", keywords)
        }
        iRoam.saveRoamProductData(tid, params, object: IBaseUserApiResultListener {
            // The response model is ignored; success only tells the view that publishing finished.
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.publishPlatformSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("error")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }
}
