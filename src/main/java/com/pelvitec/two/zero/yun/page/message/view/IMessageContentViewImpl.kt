/*
 * View contract for one message list: it supplies the message type to request, and receives the
 * raw payload, the mark-read success signal and a follow result.
 */
package com.pelvitec.two.zero.yun.page.message.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Basic

interface IMessageContentViewImpl : IBaseUserViewImpl {
    /**
     * 获取消息类型
     */
    fun getMessageType(): String

    /**
     * 消息设置为已读成功
     */
    fun setMessagesReadSuccess()

    /**
     * 跟新Item
     */
    fun updateItem(data: String)

    /**
     * 关注成功
     */
    fun followAuthorSuccess(basic: Basic)
}
