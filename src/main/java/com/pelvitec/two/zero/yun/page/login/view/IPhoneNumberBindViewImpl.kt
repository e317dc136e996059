/*
 * Declares what a phone-binding screen supplies: the captcha, region flag, number and action type.
 * It also declares the callbacks it receives for loading state, errors, lost network, maintenance
 * and SMS sending results.
 */
package com.pelvitec.two.zero.yun.page.login.view

interface IPhoneNumberBindViewImpl {

    /**
     * 获取验证码
     */
    fun getCaptcha():String

    /**
     * 是否为中国
     */
    fun getIsChina():Int

    /**
     * 获取手机号
     */
    fun getPhoneNumber():String

    /**
     * 获取验证码类型
     */
    fun getAction():Int

    /**
     * 出现错误后的处理
     */
    fun errorHandling()

    /**
     * 显示按钮loading
     */
    fun showButtonLoading()

    /**
     * 隐藏按钮loading
     */
    fun hideButtonLoading()

    /**
     * 无网络链接
     */
    fun noNetHandling()

    /**
     * 服务器维护
     */
    fun serverUpgradeHandling()

    /**
     * 发送验证码成功
     */
    fun sendSmsCodeSuccess()

    /**
     * 发送验证码失败
     */
    fun sendSmsCodeFailed(failedMsg: String)

    /**
     * Receives the response body as raw bytes, leaving decoding to the implementer.
     */
    fun getSignUpCodeSuccess(responseBody: ByteArray)
}
