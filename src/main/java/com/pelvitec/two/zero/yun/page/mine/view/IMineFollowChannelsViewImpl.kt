/*
 * Declares one callback through which an implementing view receives a Channel result.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Channel

interface IMineFollowChannelsViewImpl:IBaseUserViewImpl {

    /**
     * 获取全部频道列表
     */
    fun getChannelsSucces(channel: Channel)

}
