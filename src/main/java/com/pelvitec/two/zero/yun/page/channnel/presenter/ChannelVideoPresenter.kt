/*
 * Fetches channels and pages of videos through ApiBiz and reports them to an
 * IChannelVideoViewImpl, as the product presenter does for products. getChannels shows loading and
 * requests the channel list. getVideos, called separately, pulls the view's current channel id and
 * page number and requests that page. Every getVideos callback hides loading, while getChannels
 * hides it only on its non-success paths. Errors go to the view's failed-message, error,
 * no-network and server-upgrade handlers.
 */
package com.pelvitec.two.zero.yun.page.channnel.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelVideoProduct
import com.pelvitec.two.zero.yun.page.channnel.view.IChannelVideoViewImpl

class ChannelVideoPresenter(private val channelView: IChannelVideoViewImpl) {

    /**
     * Created with the presenter and shared by getChannels and getVideos.
     */
    private val mChannelBiz: ApiBiz = ApiBiz()

    fun getChannels() {

        channelView.showLoading()

        // Passes 0 as the first argument, where the product presenter passes 1; the rest of the
        // flow is the same.
        mChannelBiz.getChannels(0, object : IBaseApiResultListener {

            override fun successful(model: Any) {
                // Unchecked cast: a model of another type throws ClassCastException inside the
                // callback.
                val channel = model as Channel
                // The success branch does not hide loading, so the indicator persists until
                // getVideos or a failure path hides it.
                if (channel.success == 1) {
                    channelView.setChannel(channel)
                } else {
                    channelView.hideLoading()
                    channelView.showFailedMsg(channel.message)
                }
            }

            override fun failed(failedMsg: String) {
                channelView.hideLoading()
                channelView.showFailedMsg(failedMsg)
            }

            override fun error() {
                channelView.hideLoading()
                channelView.errorHandling()
            }

            override fun noNet() {
                channelView.hideLoading()
                channelView.noNetHandling()
            }

            override fun serverUpgrade() {
                channelView.hideLoading()
                channelView.serverUpgradeHandling()
            }
        })
    }

    fun getVideos() {
        // Read at call time, so paging works by the view advancing its page number, for example
        // from 1 to 2, before it calls getVideos again.
        val channelId = channelView.getChannelId()
        val pageNo = channelView.getPageNo()

        // getVideos shows no indicator itself; the hideLoading calls in its callbacks only clear
        // one shown elsewhere.
        mChannelBiz.getVideos(channelId, pageNo, object : IBaseApiResultListener {

            override fun successful(model: Any) {
                val channelProduct = model as ChannelVideoProduct
                // The model is cast without checking, so getVideos must always deliver a
                // ChannelVideoProduct. Only success == 1 updates items; other values show the
                // message. Both hide loading.
                if (channelProduct.success == 1) {
                    channelView.hideLoading()
                    channelView.updateProductItem(channelProduct)
                } else {
                    channelView.hideLoading()
                    channelView.showFailedMsg(channelProduct.message)
                }
            }

            override fun failed(failedMsg: String) {
                channelView.hideLoading()
                channelView.showFailedMsg(failedMsg)
            }

            override fun error() {
                channelView.hideLoading()
                channelView.errorHandling()
            }

            override fun noNet() {
                channelView.hideLoading()
                channelView.noNetHandling()
            }

            override fun serverUpgrade() {
                channelView.hideLoading()
                channelView.serverUpgradeHandling()
            }
        })
    }
}
