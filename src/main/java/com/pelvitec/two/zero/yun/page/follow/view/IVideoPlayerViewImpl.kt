/*
 * Callbacks for loaded video data; getVideoOneDataSuccess has an empty default body, so
 * implementers may leave it out.
 */
package com.pelvitec.two.zero.yun.page.follow.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.follow.bean.VideoOneBean
import com.pelvitec.two.zero.yun.page.follow.bean.VideoPlayerBean

interface IVideoPlayerViewImpl : IBaseViewImpl {

    fun getVideoJsonSuccess(video: VideoPlayerBean)

    fun getVideoOneDataSuccess(video: VideoOneBean){
    }
}
