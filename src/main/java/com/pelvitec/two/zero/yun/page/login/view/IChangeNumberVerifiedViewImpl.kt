/*
 * Declares what a phone-number-change verification screen provides: the entered code, region flag,
 * number, action type and captcha, plus callbacks for verification success, SMS sending and
 * keyboard hiding.
 */
package com.pelvitec.two.zero.yun.page.login.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.SecurityAccountResult

interface IChangeNumberVerifiedViewImpl : IBaseUserViewImpl {

    /**
     * 获取验证码
     */
    fun getCode(): String

    /**
     * 是否为中国
     */
    fun getIsChina(): Int

    /**
     * 获取手机号
     */
    fun getPhoneNumber(): String

    /**
     * 获取验证码类型
     */
    fun getAction(): Int

    /**
     * 获取captcha
     */
    fun getCaptcha(): String

    /**
     * 安全验证成功
     */
    fun securityAccountSuccess(result: SecurityAccountResult)

    /**
     * 发送验证码成功
     */
    fun sendSmsCodeSuccess()

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard()

    /**
     * Receives the response body as raw bytes, leaving any decoding to the implementer.
     */
    fun getSignUpCodeSuccess(responseBody: ByteArray)
}
