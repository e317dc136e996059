/*
 * Callbacks a presenter uses on the code-exchange screen: one delivers refreshed member data and
 * one signals that an exchange succeeded.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult

interface IExchangeCodeImpl : IBaseUserViewImpl {
    /**
     * 更新用户信息
     */
    fun updateUserInfo(userInfo: LoginResult.Data.Member)

    /**
     * 兑换成功
     */
    fun exchangeCodeSuccess()
}
