/*
 * View contract for channel products: it supplies page number and channel id, and receives a
 * channel and single updated product items.
 */
package com.pelvitec.two.zero.yun.page.channnel.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelProduct

interface IChannelViewImpl : IBaseViewImpl {
    fun getPageNo(): Int
    fun getChannelId(): Int
    fun setChannel(channels: Channel)
    fun updateProductItem(product: ChannelProduct)
}
