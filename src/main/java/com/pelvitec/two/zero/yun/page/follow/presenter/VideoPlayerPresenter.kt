/*
 * Requests the video JSON for a vid and hands the parsed VideoPlayerBean to the view. Only a
 * successful response reaches the view; the other four outcomes end in empty callbacks.
 */
package com.pelvitec.two.zero.yun.page.follow.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.follow.bean.VideoPlayerBean
import com.pelvitec.two.zero.yun.page.follow.view.IVideoPlayerViewImpl

class VideoPlayerPresenter(val mView: IVideoPlayerViewImpl) {

    private val mBiz = ApiBiz()

    fun getVideoJson(vid: String) {
        mBiz.getVideoJson(vid, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                // The model is cast directly, so a response of another type would throw
                // ClassCastException.
                mView.getVideoJsonSuccess(model as VideoPlayerBean)
            }

            override fun error() {}

            override fun failed(failedMsg: String) {}

            override fun noNet() {}

            override fun serverUpgrade() {
            }

        })
    }

}
