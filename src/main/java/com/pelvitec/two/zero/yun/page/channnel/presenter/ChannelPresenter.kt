/*
 * Drives the channel screen by fetching data through ApiBiz and pushing results or errors into an
 * IChannelViewImpl. getChannels shows the loading indicator and requests the channel list.
 * getProducts reads the current channel id and page from the view and requests that page of
 * products. A successful getChannels leaves loading visible, and every getProducts callback hides
 * it, so the indicator clears once getProducts answers. Each failure path (failed, error, noNet,
 * serverUpgrade) hides loading before handing off to the matching view handler.
 */
package com.pelvitec.two.zero.yun.page.channnel.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelProduct
import com.pelvitec.two.zero.yun.page.channnel.view.IChannelViewImpl

class ChannelPresenter(private val channelView: IChannelViewImpl) {

    /**
     * A single ApiBiz is created with the presenter and reused by both requests.
     */
    private val mChannelBiz: ApiBiz = ApiBiz()

    fun getChannels() {

        channelView.showLoading()

        // The first argument is 1 here, while the video presenter passes 0 to the same call.
        mChannelBiz.getChannels(1, object : IBaseApiResultListener {

            override fun successful(model: Any) {
                // The cast is unchecked, so any other model type makes it throw
                // ClassCastException.
                val channel = model as Channel
                // Loading is not hidden on success here; it stays visible until a later call
                // or failure hides it.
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

    fun getProducts() {
        // Both values are read at call time, so the view must update its channel id or page before
        // calling. For example, it moves to page 2 before loading the next page.
        val channelId = channelView.getChannelId()
        val pageNo = channelView.getPageNo()

        // No showLoading here; the indicator seen is whatever getChannels or the caller showed.
        mChannelBiz.getProducts(channelId, pageNo, object : IBaseApiResultListener {

            override fun successful(model: Any) {
                val channelProduct = model as ChannelProduct
                // A success flag other than 1 hides loading and shows the server message.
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
