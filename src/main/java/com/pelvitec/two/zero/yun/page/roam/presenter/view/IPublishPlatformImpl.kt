/*
 * View contract that adds loading show/hide, a publish success signal with no data and delivery of
 * the channel list to IBaseUserViewImpl.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean

import java.util.ArrayList

interface IPublishPlatformImpl: IBaseUserViewImpl {

    fun showLoadingView()

    fun hideLoadingView()

    fun publishPlatformSuccess()

    fun getChannelDataSuccess(channels: ArrayList<RoamChannelsBean>)
}
