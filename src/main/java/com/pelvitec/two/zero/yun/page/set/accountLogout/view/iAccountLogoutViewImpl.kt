package com.pelvitec.two.zero.yun.page.set.accountLogout.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

/**
 * 注销账号页面：图片验证码、短信验证码、注销结果。每个页面只实现自己用到的回调。
 */
interface iAccountLogoutViewImpl : IBaseUserViewImpl {

    /**
     * 图片验证码获取成功
     */
    fun getImageCodeSuccess(responseBody: ByteArray) {
    }

    /**
     * 短信验证码已发送
     */
    fun getSmsCodeSuccess(captcha: String) {
    }

    /**
     * 账号已注销
     */
    fun accountLogoutSuccess(data: String) {
    }
}
